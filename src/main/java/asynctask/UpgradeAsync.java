/*
 * Sends the user's three upgrade preferences to the UpgradeWiRequest service with a GET request.
 * The outcome is passed through the static DataFactory.upgrateRet rather than through the task
 * result, because doInBackground returns null on every path. A "true" reply shows a success toast
 * and finishes the calling activity. Any other value, including a failed request, shows a failure
 * toast. The progress dialog can be cancelled by the user.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.FollowDao;

import downloaders.BaseDownloader;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UpgradeAsync extends AsyncTask<Void, Void, ArrayList<FollowDao>>{
	
	String searchString;
	ProgressDialog pg;
	public String getSearchString() {
		return searchString;
	}
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}
	
	
	Context act;

	public UpgradeAsync(Context act) {
		this.act = act;
	}
	
	
	@Override
	protected void onPreExecute() {
		pg=new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<FollowDao> doInBackground(Void... arg0) {
		try{
			BaseDownloader bd=new BaseDownloader();
			// Resetting the static value before each request stops a "true" from an earlier run
			// from being read as success when this request fails.
			DataFactory.upgrateRet="false";
			// A null DataFactory.pref1, pref2 or pref3 makes URLEncoder.encode throw. The catch
			// swallows it, so upgrateRet stays "false".
			String response=bd.getResponseFromGet("UpgradeWiRequest?UserID="+DataFactory.sysUser.getUser_id()+"&Preference1="+URLEncoder.encode(DataFactory.pref1, "UTF-8")+
					"&Preference2="+URLEncoder.encode(DataFactory.pref2, "UTF-8")+"&Preference3="+URLEncoder.encode(DataFactory.pref3, "UTF-8"));
			
			System.out.println("Password Response "+response);
			
			DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			DocumentBuilder db=dbf.newDocumentBuilder();
			
			InputSource inStream = new InputSource();
	        inStream.setCharacterStream(new StringReader(response));
	        
	        Document doc=db.parse(inStream);
	        ArrayList<FollowDao>myPlayCounts=new ArrayList<FollowDao>();
	        NodeList nl = doc.getElementsByTagName("boolean");
	        
	        for (int i = 0; i < nl.getLength(); i++) {
	            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
	                Element el = (Element)nl.item(i);
	                String reply = el.getFirstChild().getNodeValue().trim();
	                // Each boolean element overwrites the shared value, so the last one in the
	                // response decides the outcome.
	                DataFactory.upgrateRet=reply;
	                System.out.println("***"+reply);
	            }
	        }
		} 
		catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<FollowDao>  result) {
		try{
			pg.dismiss();
			if(DataFactory.upgrateRet.equalsIgnoreCase("true")){
				Toast.makeText(act, "Preferences changed successfully", Toast.LENGTH_LONG).show();
				((Activity) act).finish();
			}
			else{
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
			}
			
			
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
