/*
 * Fetches a list of social entries from a URL path supplied by the caller, parses the XML reply
 * with UserScialHandler and hands the list to a ProfileDetailActivity. setUrlPath must be called
 * before execute. If the path is unset, the null is passed to the downloader, and any exception
 * that follows makes the task yield null. On success the list is also stored in the shared
 * DataFactory.selectedUserSocial.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.SocialDao;
import com.tallanor.mypass.ProfileDetailActivity;

import downloaders.BaseDownloader;

import handlers.UserScialHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class SelectedIndividualSocialAsync extends AsyncTask<Void, Void, ArrayList<SocialDao>> {

	/**
	 * Relative request path for BaseDownloader, including any query string, built entirely by the
	 * caller.
	 */
	String urlPath;
	ProfileDetailActivity act;

	public SelectedIndividualSocialAsync(ProfileDetailActivity act) {
		this.act = act;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ArrayList<SocialDao> doInBackground(Void... params) {

		ArrayList<SocialDao> allSocial;
		try {

			BaseDownloader loader = new BaseDownloader();
			String response = loader.getResponseFromGet(urlPath);
			System.out.println("User Social Response " + response);
			// This handler is built without an activity, unlike the wi handlers.
			UserScialHandler handler = new UserScialHandler();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);

			SAXParser parser = factory.newSAXParser();

			StringReader reader = new StringReader(response);
			InputSource is = new InputSource(reader);

			parser.parse(is, handler);

			allSocial = handler.getAllSocial();
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception collapses into a null result, which onPostExecute reports with a
			// toast.
			allSocial = null;
		}
		return allSocial;
	}

	@Override
	protected void onPostExecute(ArrayList<SocialDao> socials) {
		try {
			if (socials == null) {
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			// The activity is updated before the shared field, so if setAllSocials throws,
			// DataFactory.selectedUserSocial keeps its previous value.
			act.setAllSocials(socials);
			DataFactory.selectedUserSocial = socials;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
