/*
 * Fetches the current user's profile off the UI thread, turns the XML reply into a UserProfileDao
 * and hands it to the owning Tab1Fragment. doInBackground builds a GET query from
 * DataFactory.sysUser, downloads it with BaseDownloader and runs a namespace-aware SAX parse with
 * a UserProfileHandler. It returns the handler's dao, or null if any step throws. onPostExecute
 * runs on the UI thread: null shows a failure toast, anything else goes to the fragment's setDao.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.UserProfileDao;
import com.tallanor.mypass.Tab1Fragment;

import downloaders.BaseDownloader;

import handlers.UserProfileHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class UserpProfileAsync extends
		AsyncTask<Void, Void, UserProfileDao> {

	Tab1Fragment act;
	public UserpProfileAsync(Tab1Fragment act) {
		super();
		this.act=act;
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
	
	}

	@Override
	protected UserProfileDao doInBackground(Void... params) {
        
		UserProfileDao dao=null;
		try {
			BaseDownloader loader = new BaseDownloader();
			// The same user id fills both UserID and LoggedInUserID, so the request is for the
			// caller's own profile.
			String url = "GetUserProfile?UserID="+DataFactory.sysUser.getUser_id()+"&LoggedInUserID="+DataFactory.sysUser.getUser_id();

			String response = loader.getResponseFromGet(url);
			System.out.println("Countires Response " + response);

			// The handler gets the fragment and collects the parsed values; its dao is read only
			// after parse returns.
			UserProfileHandler handler = new UserProfileHandler(act);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// Do not resolve external entities from the server response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			StringReader reader = new StringReader(response);
			InputSource is = new InputSource(reader);
			parser.parse(is,handler);

				 dao = handler.getDao();
				 // If the handler yields no dao, getName throws a NullPointerException here; the
				 // catch below turns that into a null result.
				 System.out.println("dao l"+dao.getName());

		}
		 catch (Exception e) {
				e.printStackTrace();
				// Any failure in download, parser setup or parsing ends as null, the one value
				// onPostExecute treats as a failed request.
				dao = null;
			}
		return dao;

	}

	@Override
	protected void onPostExecute(final UserProfileDao userProfileDao) {
		try
		{
		// On null the method returns before setDao, so the fragment keeps whatever dao it held
		// before.
		if(userProfileDao==null){
		Toast.makeText(act.getActivity(), "Request failed, Please try again", Toast.LENGTH_LONG).show();
		return;
		}
		System.out.println("dao le"+userProfileDao.getName());
		act.setDao(userProfileDao);
		}
		catch(Exception e)
		{
		e.printStackTrace();
		}
	}

}
