/*
 * Fetches one user's profile from GetUserProfile, parses it with UserProfileHandler through a
 * namespace-aware SAX parser, and passes it to the activity's setMainDao. setFollowDao must be
 * called before execute. Otherwise followDao.getUserID() throws, the task yields null, and the
 * failure toast appears.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.FollowDao;
import com.altaro.dao.UserProfileDao;
import com.tallanor.mypass.ProfileDetailActivity;

import downloaders.BaseDownloader;

import handlers.UserProfileHandler;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class UserProfileContactAsync extends AsyncTask<Void, Void, UserProfileDao> {

	FollowDao followDao;
	ProfileDetailActivity act;
	
	public ProfileDetailActivity getAct() {
		return act;
	}

	public void setAct(ProfileDetailActivity act) {
		this.act = act;
	}

	public FollowDao getFollowDao() {
		return followDao;
	}

	public void setFollowDao(FollowDao followDao) {
		this.followDao = followDao;
	}

	public UserProfileContactAsync(ProfileDetailActivity act) {
		this.act = act;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected UserProfileDao doInBackground(Void... arg0) {

		UserProfileDao dao;
		try {
			// "0" is sent as LoggedInUserID when nobody is signed in, meaning DataFactory.sysUser
			// is null.
			String user = "0";
			if(DataFactory.sysUser!=null){
				user = DataFactory.sysUser.getUser_id();
			}
			BaseDownloader bd = new BaseDownloader();
			String url="GetUserProfile?UserID="+followDao.getUserID()+"&LoggedInUserID="+user;
			String response = bd.getResponseFromGet(url);
			System.out.println("Countires Response "+response);

			UserProfileHandler handler = new UserProfileHandler();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			StringReader sr =new StringReader(response);

			InputSource is = new InputSource(sr);
			sp.parse(is, handler);
			dao = handler.getDao();
			// Dereferencing the parsed dao means a null result from the handler throws here. The
			// catch then maps it to null, and the caller sees a failure.
			System.out.println("dao l"+dao.getName());
		} catch (Exception e) {
			e.printStackTrace();
			dao=null;
		}

		return dao;
	}

	@Override
	protected void onPostExecute(UserProfileDao result) {
		try{
			if(result==null){
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			System.out.println("dao le"+result.getName());
			act.setMainDao(result);
		}
		catch(Exception ex){

			ex.printStackTrace();
		}

	}

}
