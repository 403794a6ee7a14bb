/*
 * Runs a search for AnonymousSearchActivity, one page at a time, without sending a current user
 * id. Each page is appended to DataFactory.searchList. doInBackground returns only the new page,
 * but onPostExecute hands the activity the whole shared list, so the screen shows every page
 * loaded so far.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.AnonymousSearchActivity;

import downloaders.BaseDownloader;

import handlers.SearchHandler;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class SearchAsyncAnon extends AsyncTask<Void, Void, ArrayList<FollowDao>>
{
	AnonymousSearchActivity act;
	String searchString,pageNum;
	
	public SearchAsyncAnon()
	{
		
	}
	
	public SearchAsyncAnon(AnonymousSearchActivity act,String pageNum)
	{
		this.act=act;
		this.pageNum=pageNum;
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
	protected ArrayList<FollowDao> doInBackground(Void... params) 
	{
		
		try
		{
			BaseDownloader down=new BaseDownloader();
			
			// Only the search string is encoded, and a null one throws, so the task returns null.
			// For example, "bob" on page "3" gives
			// AnonymousSearch?SearchString=bob&PageSize=10&PageNumber=3.
			String url="AnonymousSearch?SearchString="+URLEncoder.encode(searchString, "UTF-8")+"&PageSize=10&PageNumber="+pageNum;
			
			String response=down.getResponseFromGet(url);
        	
        	
        	 System.out.println("Search Response "+response);
        	
        	 // The handler gets an empty string here, where the follower task passes its endpoint.
        	 SearchHandler handler=new SearchHandler("");
        	SAXParserFactory factory = SAXParserFactory.newInstance();
        	factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();
            StringReader strReader = new StringReader(response);
            InputSource inputSource = new InputSource(strReader);
            saxParser.parse(inputSource, handler);
           
        	   DataFactory.searchList.addAll(handler.getAllSearches());
        	ArrayList<FollowDao> allSearches=handler.getAllSearches();
        	System.out.println("Total Searches "+allSearches.size());
        	// The returned page only tells onPostExecute success (non-null) from failure (null);
        	// its entries are never shown directly.
        	return allSearches;
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;	
	}

	@Override
	protected void onPostExecute(ArrayList<FollowDao> allSearches)
	{
		try
		{
			 AnonymousSearchActivity.progBar.setVisibility(View.GONE);
			 if(allSearches==null){
				 Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				 return;
			 }
			
			 // The activity gets the shared list itself, not a copy as SearchAsync makes.
			 act.setAllSearhces(DataFactory.searchList);
			
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}
