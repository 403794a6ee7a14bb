/*
 * Asks the server to delete one message and, on success, reloads the message list. The background
 * step clears the shared DataFactory.deleteMessage flag, sends the GET URL supplied by the caller,
 * DOM-parses the reply and stores the text of each boolean element in that flag. onPostExecute
 * reads the flag rather than its own result, which is always null. It shows a toast through
 * DataFactory.tab4, and when the flag is "true" it also starts GetMessagesAsync on that fragment.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.IdWalletDao;
import com.tallanor.mypass.Tab4Fragment;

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

public class DeleteMessageAsync extends AsyncTask<Void, Void, ArrayList<IdWalletDao>>{

	Tab4Fragment act;
	int pos;
	String url;
	
	
	public DeleteMessageAsync(Tab4Fragment a,String str,int position){
		act=a;
		url=str;
		pos=position;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<IdWalletDao> doInBackground(Void... params) {
		
		try {
			BaseDownloader download = new BaseDownloader();
			// Cleared first so a failed request or parse leaves null, which onPostExecute reports
			// as failure instead of reading the outcome of an earlier delete.
			DataFactory.deleteMessage=null;			
			String response =download.getResponseFromGet(url);
			System.out.println("Delete Message Response "+response);
			
			   DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			   DocumentBuilder db = dbf.newDocumentBuilder();
			   InputSource inStream = new InputSource(); 
			   inStream.setCharacterStream(new StringReader(response));
			   Document doc = db.parse(inStream);

			   ArrayList<IdWalletDao> imageList = new ArrayList<IdWalletDao>();
			   NodeList nl = doc.getElementsByTagName("boolean");
			   String reply=null;
			   
			   // With several boolean elements the last one wins.
			   for(int i=0;i<nl.getLength();i++){
				  
				   if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					     Element nameElement = (Element) nl.item(i);
					     reply = nameElement.getFirstChild().getNodeValue().trim();
					     DataFactory.deleteMessage=reply;
					     System.out.println("***"+reply);
				   }
			   }
			
		} catch (Exception e) {			
			e.printStackTrace();
			
		}
		return null;
	}

	
	@Override
	protected void onPostExecute(ArrayList<IdWalletDao> result) {
		
		try {
			
			
			// The comparison ignores case, so a reply of "True" also counts as success.
			if(DataFactory.deleteMessage!=null && DataFactory.deleteMessage.equalsIgnoreCase("true")){
						
				
				System.out.println("act is"+act.getActivity());
				Toast.makeText(DataFactory.tab4.getActivity(), "Message deleted successfully", Toast.LENGTH_LONG).show();

				
				GetMessagesAsync gma	= new GetMessagesAsync(DataFactory.tab4);
				gma.execute();
			
			} else
				Toast.makeText(DataFactory.tab4.getActivity(), "Request failed, Please try again", Toast.LENGTH_LONG).show();
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
