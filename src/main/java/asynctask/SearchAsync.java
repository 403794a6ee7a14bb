/*
 * Runs a profile search for one page on behalf of Tab2Fragment, using the string set through
 * setSearchString, which must be called before execute. Parsed results are appended to the shared
 * DataFactory.searchList. The whole accumulated list is returned, not just this page, and it is
 * copied into a new list for the fragment.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.Tab2Fragment;

import downloaders.BaseDownloader;

import handlers.SearchHandler;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class SearchAsync extends AsyncTask<Void, Void, ArrayList<FollowDao>>
{
	Tab2Fragment act;
	String searchString,pageNum;
	
	public SearchAsync()
	{
		
	}
	
	public SearchAsync(Tab2Fragment act,String pageNum)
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
			
			// A null search string makes encode throw, so the task returns null. For example,
			// "ann" on page "1" gives
			// SearchProfiles?SearchString=ann&CurrentUserID=...&PageSize=10&PageNumber=1.
			String url="SearchProfiles?SearchString="+URLEncoder.encode(getSearchString(), "UTF-8")+"&CurrentUserID="+DataFactory.sysUser.getUser_id()+"&PageSize=10&PageNumber="+pageNum;
			
			
			String response=down.getResponseFromGet(url);
        	
        	
        	 System.out.println("Search Response "+response);
        	
        	 // Here the handler is built with the fragment, where the follower task passes an
        	 // endpoint string.
        	 SearchHandler handler=new SearchHandler(act);
        	SAXParserFactory factory = SAXParserFactory.newInstance();
        	factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();
            StringReader strReader = new StringReader(response);
            InputSource inputSource = new InputSource(strReader);
            saxParser.parse(inputSource, handler);
           
        	   DataFactory.searchList.addAll(handler.getAllSearches());
        	ArrayList<FollowDao> allSearches=handler.getAllSearches();
        	System.out.println("Total Searches "+allSearches.size());
        	// Returning the shared list means that page 2 delivers pages 1 and 2 together.
        	return DataFactory.searchList;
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
			 // progBar is static on Tab2Fragment and is hidden before the result is checked, so it
			 // also disappears on failure.
			 Tab2Fragment.progBar.setVisibility(View.GONE);
			 if(allSearches==null){
				 Toast.makeText(act.getActivity(), "Request failed, Please try again", Toast.LENGTH_LONG).show();
				 return;
			 }
			
			 // The copy gives the fragment its own list, apart from DataFactory.searchList, which
			 // later pages keep extending.
			 ArrayList<FollowDao> searchListA=new ArrayList<FollowDao>();
			 searchListA.addAll(allSearches);
			 
			act.setAllSearhces(searchListA);
			
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}
