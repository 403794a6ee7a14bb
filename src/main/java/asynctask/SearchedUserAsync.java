/*
 * Fetches the profile of the user held in DataFactory.selectedDao, as seen by the logged-in
 * DataFactory.sysUser, and hands it to a CompanyDetailActivity. doInBackground sends a GET, parses
 * the XML reply with a SearchedProfileHandler and returns that handler's dao. onPostExecute then
 * passes the dao to the activity on the UI thread. Both DataFactory fields must be set before
 * execute.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;

import com.altaro.dao.UserProfileDao;
import com.tallanor.mypass.CompanyDetailActivity;

import downloaders.BaseDownloader;

import handlers.SearchedProfileHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class SearchedUserAsync extends AsyncTask<Void, Void, UserProfileDao> {

	/**
	 * Activity that both feeds the parse handler and receives the result.
	 */
	CompanyDetailActivity act;

	public SearchedUserAsync(CompanyDetailActivity act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected UserProfileDao doInBackground(Void... params) {

		UserProfileDao dao;
		try {
			BaseDownloader loader = new BaseDownloader();
			// If selectedDao or sysUser is null, this line throws and the catch below turns the
			// result into null.
			String url = "GetUserProfile?UserID=" + DataFactory.selectedDao.getUserID() + "&LoggedInUserID="
					+ DataFactory.sysUser.getUser_id();
			String response = loader.getResponseFromGet(url);
			System.out.println("Countires Response " + response);
			SearchedProfileHandler handler = new SearchedProfileHandler(act);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			StringReader reader = new StringReader(response);
			InputSource is = new InputSource(reader);
			parser.parse(is, handler);
			dao = handler.getDao();

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether network, empty reply or malformed XML, becomes a null result
			// instead of an exception.
			dao = null;
		}
		return dao;
	}

	@Override
	protected void onPostExecute(UserProfileDao userProfileDao) {
		try {
			// A null from a failed fetch is passed on unchanged, and no failure toast is shown.
			act.setProfileDao(userProfileDao);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
