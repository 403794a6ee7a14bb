/*
 * Fetches the signed-in user's listings and mirrors them into two shared lists in DataFactory.
 * parentList gets the text of every Title element and parentIDList the text of every UserID
 * element, in document order. Both lists are cleared first and filled from the same DOM parse, so
 * the nth title lines up with the nth ID only when the reply pairs them one to one. The task
 * returns null and onPostExecute is empty, so callers read the DataFactory lists once it
 * completes.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.EditProfileActivity;

import downloaders.BaseDownloader;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GetParentAsync extends AsyncTask<Void, Void, ArrayList<FollowDao>>{

	String searchString;
	EditProfileActivity act;
	
	
	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<FollowDao> doInBackground(Void... params) {
		
		try {
			BaseDownloader download = new BaseDownloader();
			
			// UserType and UserID come from DataFactory.sysUser, so a user must be signed in
			// before execute.
			String url ="GetUserListings?UserType="+DataFactory.sysUser.getUsertype()+"&UserID="+DataFactory.sysUser.getUser_id();
			
			
			String response =download.getResponseFromGet(url);
			
			System.out.println("User messages response "+response);
			
			
			 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			   DocumentBuilder db = dbf.newDocumentBuilder();
			   InputSource inStream = new InputSource(); 
			   inStream.setCharacterStream(new StringReader(response));
			   
			   
			   Document doc = db.parse(inStream);
			   ArrayList<FollowDao> imageList = new ArrayList<FollowDao>();
			   
			   String value="empty";
			   NodeList nl = doc.getElementsByTagName("Title");
			   
			   // The add below needs the list to exist; with a null list the first add throws and
			   // the catch ends the fill.
			   if(DataFactory.parentList!=null)
				   DataFactory.parentList.clear();
			   
			   
			   for(int i=0;i<nl.getLength();i++){
				  
				   if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					     Element nameElement = (Element) nl.item(i);
					     value = nameElement.getFirstChild().getNodeValue().trim();
					     DataFactory.parentList.add(value);
					     System.out.println("***"+value);					     
				   }
			   }
			   
			   // Reuses nl and value for the second pass, over UserID elements.
			   nl = doc.getElementsByTagName("UserID");
			   if(DataFactory.parentIDList!=null)
				   DataFactory.parentIDList.clear();
			   
			   
			   for(int i=0;i<nl.getLength();i++){
				  
				   if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					     Element nameElement = (Element) nl.item(i);
					     value = nameElement.getFirstChild().getNodeValue().trim();
					     DataFactory.parentIDList.add(value);
					     System.out.println("***"+value);					     
				   }
			   }
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}

	
	@Override
	protected void onPostExecute(ArrayList<FollowDao> result) {
		
	}
}
