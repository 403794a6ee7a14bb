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
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Sends DataFactory.getHide and getNotifications; the boolean reply goes to
 * DataFactory.setSettingsStatus.
 */
public class SetUserSettingsAsync extends AsyncTask<Void, Void, String>{

	PrivacyActivity act;
	ProgressDialog pg;

	public SetUserSettingsAsync(PrivacyActivity a) {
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
		// Reset first, so a failed request is not read as the previous reply.
		DataFactory.setSettingsStatus = null;
		try {
			BaseDownloader loader = new BaseDownloader();
			String url = "SetUserSettings?UserID="+DataFactory.sysUser.getUser_id()+"&HideProfile="+DataFactory.getHide+"&GetNotifications="+DataFactory.getNotifications;
			String response = loader.getResponseFromGet(url);
			System.out.println("Settings Response "+response);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			Document doc = db.parse(inStream);
			NodeList nl = doc.getElementsByTagName("boolean");
			for (int i = 0; i < nl.getLength(); i++) {
				if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) nl.item(i);
					String reply = el.getFirstChild().getNodeValue().trim();
					DataFactory.setSettingsStatus = reply;
					System.out.println("***"+reply);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DataFactory.setSettingsStatus;
	}
	
	@Override
	protected void onPostExecute(String retValue) {
		try {
			pg.dismiss();
			if (retValue != null && retValue.equalsIgnoreCase("true")) {
				Toast.makeText(act, "Settings changed successfully", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
