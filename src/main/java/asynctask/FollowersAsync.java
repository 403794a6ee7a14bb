/*
 * Loads the followers of the user held in DataFactory.selectedDao, as seen by the signed-in user.
 * It calls GetFollowers and SAX-parses the reply with a SearchHandler, and the parsed list becomes
 * the task's result. onPostExecute has an empty body, so the list reaches no screen from this
 * class.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.Tab3Fragment;

import downloaders.BaseDownloader;

import handlers.SearchHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class FollowersAsync extends AsyncTask<Void, Void, ArrayList<FollowDao>>{

	String searchString;
	Tab3Fragment act;
	
	public FollowersAsync(Tab3Fragment a){
		act=a;
	}
	
	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<FollowDao> doInBackground(Void... params) {
		// Stays null when the request or the parse throws.
		ArrayList<FollowDao> followers = null;
		
		try {
			BaseDownloader download = new BaseDownloader();
			
			String url ="GetFollowers?UserID="+DataFactory.selectedDao.getUserID()+"&CurrentUserID="+DataFactory.sysUser.getUser_id()+"&PageSize=0&PageNumber=0";
			
			
			
			String response =download.getResponseFromGet(url);
			
			System.out.println("Search Response "+response);
			
			// Built with an empty string; the searchString field is not read anywhere in this
			// task.
			SearchHandler handler = new SearchHandler("");
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			saxPF.setNamespaceAware(true);
			SAXParser saxP = saxPF.newSAXParser();
			StringReader sr = new StringReader(response);  
			InputSource is = new InputSource(sr);
			saxP.parse(is, handler);
			
			followers = handler.getAllSearches();
			System.out.println("Total Searches "+followers.size());

			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return followers;
	}

	
	@Override
	protected void onPostExecute(ArrayList<FollowDao> result) {
	}
}
