/*
 * Sends an identity approval request for the current user, with phone, full name and email taken
 * from DataFactory, while a progress dialog is shown. The background step stores the text of every
 * boolean element in the XML reply into DataFactory.approveRet, so the last such element wins. It
 * always returns null, and onPostExecute reads approveRet instead. On "true" it shows a success
 * toast and finishes the launching Activity; otherwise it shows a failure toast.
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

public class ApproveIdentityAsync extends AsyncTask<Void, Void, ArrayList<FollowDao>>{

Context act;
ProgressDialog pg;
String searchString;
	public ApproveIdentityAsync(Context a) {
		act = a;
		
	}
	
	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	@Override
	protected void onPreExecute() {
		
		pg = new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<FollowDao> doInBackground(Void... params) {
		try {
			BaseDownloader loader = new BaseDownloader();
			// Phone, full name and email are URL-encoded as UTF-8, while the user id is appended
			// as is. A null field throws inside encode and is caught below, so nothing is sent.
			String url = "AurthorizationRequest?UserID="+DataFactory.sysUser.getUser_id()+"&Phone="+URLEncoder.encode(DataFactory.phone, "UTF-8")+"&FullName="+URLEncoder.encode(DataFactory.fullname, "UTF-8")+"&Email="+URLEncoder.encode(DataFactory.emailApprove, "UTF-8");
			String response = loader.getResponseFromGet(url);
			System.out.println("Approve Response "+response);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			Document doc = db.parse(inStream);
			ArrayList<FollowDao> serialArray = new ArrayList<FollowDao>();
			NodeList nl = doc.getElementsByTagName("boolean");
			for (int i = 0; i < nl.getLength(); i++) {
				if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) nl.item(i);
					// An element with no child text throws here, which ends the loop through the
					// outer catch.
					String reply = el.getFirstChild().getNodeValue().trim();
					DataFactory.approveRet =  reply;
					System.out.println("***"+reply);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(ArrayList<FollowDao> allSearches) {
			try {
				pg.dismiss();
				// If the request fails before parsing, approveRet keeps whatever an earlier run
				// stored. If nothing was ever stored, this call throws and is caught after the
				// dialog has already been dismissed.
				if (DataFactory.approveRet.equalsIgnoreCase("true")) {
					Toast.makeText(act, "Approved Identity successfully", Toast.LENGTH_LONG).show();
					((Activity) act).finish();
				} else {
					
					Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
