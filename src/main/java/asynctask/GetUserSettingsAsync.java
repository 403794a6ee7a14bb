package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tallanor.mypass.PrivacyActivity;

import downloaders.BaseDownloader;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Loads the two privacy flags into DataFactory.getHide / getNotifications ("true"/"false") and
 * the PrivacyActivity toggles.
 */
public class GetUserSettingsAsync extends AsyncTask<Void, Void, String>{

	PrivacyActivity act;
	ProgressDialog pg;

	public GetUserSettingsAsync(PrivacyActivity a) {
		act = a;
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
	protected String doInBackground(Void... params) {
		try {
			BaseDownloader loader = new BaseDownloader();
			String response = loader.getResponseFromGet("GetUserSettings?UserID="+DataFactory.sysUser.getUser_id());
			System.out.println("User settings response "+response);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			Document doc = db.parse(inStream);
			NodeList hide = doc.getElementsByTagName("HideProfile");
			NodeList notifications = doc.getElementsByTagName("GetNotifications");
			if (hide.getLength() > 0 && notifications.getLength() > 0) {
				DataFactory.getHide = hide.item(0).getTextContent().trim();
				DataFactory.getNotifications = notifications.item(0).getTextContent().trim();
				return "true";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		try {
			pg.dismiss();
			if (result != null) {
				PrivacyActivity.hide.setChecked(DataFactory.getHide.equalsIgnoreCase("true"));
				PrivacyActivity.notify.setChecked(DataFactory.getNotifications.equalsIgnoreCase("true"));
			} else
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
