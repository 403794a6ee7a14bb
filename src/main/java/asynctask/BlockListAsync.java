/*
 * Loads the current user's block list from the server and hands it to BlockListActivity. The XML
 * reply is parsed by SearchHandler through a namespace-aware SAX parser, and the handler's
 * collected FollowDao list is returned. Any failure yields null, which onPostExecute reports with
 * a toast instead of updating the activity.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.BlockListActivity;

import downloaders.BaseDownloader;

import handlers.SearchHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class BlockListAsync extends AsyncTask<Void, Void, ArrayList<FollowDao>>{

BlockListActivity act;
ProgressDialog pg;
String str;
	public BlockListAsync(BlockListActivity a) {
		act = a;
		
	}

	@Override
	protected void onPreExecute() {
		
		pg = new ProgressDialog(act);
		pg.setMessage("Loading...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<FollowDao> doInBackground(Void... params) {
		ArrayList<FollowDao> allSearches = null;
		try {
			BaseDownloader loader = new BaseDownloader();
			// Every request sends PageSize=0 and PageNumber=0 as fixed values.
			String url = "GetBlockList?UserId="+DataFactory.sysUser.getUser_id()+"&PageSize=0&PageNumber=0";
			String response = loader.getResponseFromGet(url);
			System.out.println("Search Response "+response);
			SearchHandler handler = new SearchHandler("");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			StringReader sr = new StringReader(response);
			InputSource is = new InputSource(sr);
			sp.parse(is, handler);
			 allSearches = handler.getAllSearches();	
			 System.out.println("Total Searches "+allSearches.size());
		} catch (Exception e) {
			e.printStackTrace();
			// Also discards a list already obtained if the size print throws, so onPostExecute
			// sees a failure.
			allSearches = null;
		}
		return allSearches;
	}
	
	@Override
	protected void onPostExecute(ArrayList<FollowDao> allSearches) {
			try {
				pg.dismiss();
				if (allSearches == null) {
					Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
					return;
				}
				// Runs only with a non-null list; an empty list is still passed on.
				act.setAllBlock(allSearches);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
