/*
 * Posts XML to the UpdateUserSocials service, then reloads the current user's socials if the
 * server confirms the update. The constructor writes strMode into the shared static
 * DataFactory.strMode at construction time, before the task runs. The outcome does not travel
 * through the AsyncTask result, because doInBackground returns null on every path. Instead, the
 * parsed boolean text is stored in the reply field, which onPostExecute reads. No progress dialog
 * is shown here; the UserSocialAsync started on success shows its own.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.IdWalletDao;
import com.tallanor.mypass.EditProfileActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UpdateUserSocialsAsync extends AsyncTask<Void, Void, ArrayList<IdWalletDao>> {

	String xml;
	EditProfileActivity act;
	/**
	 * Starts as "empty" so that any network or parse failure leaves a value that does not match
	 * "true", which leads to the failure toast.
	 */
	String reply = "empty";
	StringBuilder stringBuffer = new StringBuilder();

	public UpdateUserSocialsAsync(String str, EditProfileActivity context,String strMode) {
		xml = str;
		act = context;
		DataFactory.strMode=strMode;
		System.out.println("string mode"+DataFactory.strMode);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ArrayList<IdWalletDao> doInBackground(Void... params) {
		try {
			String url = downloaders.BaseDownloader.server("http://service.example/") + "Services/MyPassDP.svc/UpdateUserSocials";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);

			System.out.println(url);

			StringEntity se = new StringEntity(xml, "UTF-8");

			System.out.println("request***" + xml);
			se.setContentType("text/xml");

			httppost.setHeader("Content-Type", "text/xml;charset=UTF-8");
			httppost.setEntity(se);

			HttpResponse response = httpClient.execute(httppost);

			// The body is decoded with the platform default charset, since no charset is given to
			// the InputStreamReader.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			try {

				String line = "";
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			System.out.println("sb" + stringBuffer.toString());
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			InputSource inStream = new InputSource();
			// The body is parsed from the collected string, which has a newline appended after
			// each line.
			inStream.setCharacterStream(new StringReader(stringBuffer.toString()));
			Document doc = db.parse(inStream);
			ArrayList<IdWalletDao> myPlayCounts = new ArrayList<IdWalletDao>();
			NodeList nl = doc.getElementsByTagName("boolean");

			// Each boolean element overwrites reply, so the last one in the document decides the
			// outcome.
			for (int i = 0; i < nl.getLength(); i++) {
				if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) nl.item(i);
					// A boolean element with no text has no first child, so this throws; the outer
					// catch swallows it, and reply keeps its earlier value.
					reply = el.getFirstChild().getNodeValue().trim();
					System.out.println("***" + reply);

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
			if (reply.equalsIgnoreCase("true")) {
				String str = "";

				// Uses the activity constructor, so the reloaded list is delivered to
				// act.setAllSocial.
				UserSocialAsync socialAsync = new UserSocialAsync(act);
				// The same signed-in user id is used for both UserID and CurrentUserID. For an id
				// of 7 the path is "UserSocials?UserID=7&LoadAll=true&CurrentUserID=7".
				str = "UserSocials?UserID=" + DataFactory.sysUser.getUser_id() + "&LoadAll=true&CurrentUserID=" + DataFactory.sysUser.getUser_id();
				socialAsync.setUrlPath(str);
				socialAsync.execute(new Void[] {});
			} else
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();

		}catch (Exception e) {
				e.printStackTrace();
		}
	}
}
