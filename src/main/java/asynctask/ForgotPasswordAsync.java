/*
 * Submits a forgot-password request for an email address and reacts to the numeric status the
 * server returns. The background step URL-encodes the email, calls ForgetPassword, DOM-parses the
 * reply and stores the trimmed text of the short element in the reply field. onPostExecute parses
 * that field as an int. On 1 it shows a success toast, sets result 1 on the hosting Activity and
 * finishes it.
 */
package asynctask;

import android.app.Activity;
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

public class ForgotPasswordAsync extends AsyncTask<Void, Void, ArrayList<FollowDao>>{

	Context act;
	/**
	 * Starts as "0", so a failed request or a reply without a short element is read as status 0,
	 * the failure branch.
	 */
	String reply="0",email;
	
	public ForgotPasswordAsync(Context a,String str){
		act=a;
		email=str;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<FollowDao> doInBackground(Void... params) {
		
		try {
			System.out.println("Password Request "+email);
			BaseDownloader download = new BaseDownloader();
			
			String url ="ForgetPassword?Email="+URLEncoder.encode(email, "UTF-8");
			
			
			
			String response =download.getResponseFromGet(url);
			
			System.out.println("Password Response "+response);
			
			   DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			   DocumentBuilder db = dbf.newDocumentBuilder();
			   InputSource inStream = new InputSource(); 
			   inStream.setCharacterStream(new StringReader(response));
			   Document doc = db.parse(inStream);

			   ArrayList<FollowDao> imageList = new ArrayList<FollowDao>();
			   NodeList nl = doc.getElementsByTagName("short");
			   
			   for(int i=0;i<nl.getLength();i++){
				  
				   if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					     Element nameElement = (Element) nl.item(i);
					     reply = nameElement.getFirstChild().getNodeValue().trim();
					     System.out.println("***"+reply);					     
				   }
			   }
		
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}

	
	@Override
	protected void onPostExecute(ArrayList<FollowDao> result) {
	try {
		
		
		// A non-numeric reply throws here and the exception is only printed, so no toast appears.
		int status=Integer.parseInt(reply);
		
		if(status==1){
			Toast.makeText(act, "Password changed successfully", Toast.LENGTH_LONG).show();
			((Activity)act).setResult(1);
			((Activity)act).finish();
			
		}else{
			Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
		}
		
	} catch (Exception e) {
		
		e.printStackTrace();
	}
	}
}
