/*
 * Deletes one wallet by its ID and reports the outcome with a toast on the given Context.
 * doInBackground resets DataFactory.deleteWallet, calls DeleteWallet with the UserWalletID query
 * parameter, DOM-parses the reply and copies the trimmed text of each boolean element into that
 * shared field. onPostExecute ignores its null argument and shows success only when the field
 * equals "true" in any letter case.
 */
package asynctask;

import Utilities.DataFactory;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.IdWalletDao;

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

public class DeleteWalletAsync extends AsyncTask<Void, Void, ArrayList<IdWalletDao>>{

	String userWalletID;
	
	Context act;
	
	
	public DeleteWalletAsync(Context a,String rowWallet){
		act=a;
		userWalletID=rowWallet;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<IdWalletDao> doInBackground(Void... params) {
		
		try {
			BaseDownloader download = new BaseDownloader();
			
			// For example, an ID of 42 gives DeleteWallet?UserWalletID=42.
			String url ="DeleteWallet?UserWalletID="+userWalletID;
			
			// Reset before the request so that an exception anywhere below leaves null, and
			// onPostExecute then shows the failure toast.
			DataFactory.deleteWallet=null;
			String response =download.getResponseFromGet(url);
			System.out.println("IDWallet Response "+response);
			
			   DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			   DocumentBuilder db = dbf.newDocumentBuilder();
			   InputSource inStream = new InputSource(); 
			   inStream.setCharacterStream(new StringReader(response));
			   Document doc = db.parse(inStream);

			   ArrayList<IdWalletDao> imageList = new ArrayList<IdWalletDao>();
			   NodeList nl = doc.getElementsByTagName("boolean");
			   String reply=null;
			   
			   for(int i=0;i<nl.getLength();i++){
				  
				   if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					     Element nameElement = (Element) nl.item(i);
					     // An empty boolean element has no first child, so this throws; the catch
					     // ends the loop and the field keeps whatever this run last stored.
					     reply = nameElement.getFirstChild().getNodeValue().trim();
					     DataFactory.deleteWallet=reply;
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
			
			
			if(DataFactory.deleteWallet!=null && DataFactory.deleteWallet.equalsIgnoreCase("true")){
						
				Toast.makeText(act, "Wallet deleted successfully", Toast.LENGTH_LONG).show();
			
			}else
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
