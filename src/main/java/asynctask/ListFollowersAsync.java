/*
 * Fetches one page of followers or followings for DataFactory.currentUserID, parses the XML reply,
 * appends it to the shared DataFactory lists and refreshes the ContactsList screen. The endpoint
 * string chooses both the target list and the UI branch, and results are stored only when it
 * equals "GetFollowers?" or "GetFollowing?", ignoring case. On page 1, a finished followers load
 * starts a followings load itself, so one execute fills both lists and both counters.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.ContactsList;

import downloaders.BaseDownloader;

import handlers.SearchHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ListFollowersAsync extends AsyncTask<Void, Void, ArrayList<FollowDao>>
{
	ContactsList act;
	ProgressDialog pg;

	String endpoint;
	String pageNum;
	String pageSize;
	
	public ListFollowersAsync(ContactsList act, String get, String page)
	{
		this.act=act;
		endpoint=get;
		pageNum=page;
	}
	
	@Override
	protected void onPreExecute() {
		pg=new ProgressDialog(act);
		pg.setMessage("Loading...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<FollowDao> doInBackground(Void... params) 
	{
		try
		{
			BaseDownloader down=new BaseDownloader();
			
			// The endpoint ends with "?" so the query follows it directly: endpoint
			// "GetFollowers?" and page "2" give
			// GetFollowers?UserID=...&CurrentUserID=...&PageSize=10&PageNumber=2.
			String url=endpoint+"UserID="+DataFactory.currentUserID+"&CurrentUserID="+DataFactory.sysUser.getUser_id()+"&PageSize=10&PageNumber="+pageNum;
			
			System.out.println("url1 "+url);
			String response=down.getResponseFromGet(url);
        	
        	
        	 System.out.println("Search Response "+response);
        	
        	 SearchHandler handler=new SearchHandler(endpoint);
        	SAXParserFactory factory = SAXParserFactory.newInstance();
        	factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();
            StringReader strReader = new StringReader(response);
            InputSource inputSource = new InputSource(strReader);
            // Parsing runs to completion before the next line, so getAllSearches below already
            // holds the whole page.
            saxParser.parse(inputSource, handler);
           if(endpoint.equalsIgnoreCase("GetFollowers?"))
           {
        	   // Each page is appended to the shared list and never replaces it, so the list grows
        	   // with every page loaded.
        	   DataFactory.followerList.addAll(handler.getAllSearches());
           }else if(endpoint.equalsIgnoreCase("GetFollowing?"))
           {
        	   DataFactory.followingList.addAll(handler.getAllSearches());
           }
        	ArrayList<FollowDao> allSearches=handler.getAllSearches();
        	System.out.println("Total Searches "+allSearches.size());
        	return allSearches;
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Any failure in the download or the parse returns null, which onPostExecute reports as a
		// connection timeout.
		return null;
		
	}
	
	@Override
	protected void onPostExecute(ArrayList<FollowDao> result) 
	{
		try
		{
			
			pg.dismiss();
			
			System.out.println("get str"+endpoint);
			
			// Any non-null list takes this branch, even an empty page, so the else branch is
			// reached only with null.
			if(result!=null && result.size()>=0)
			{
			
				if(pageNum.equalsIgnoreCase("1"))
				{
				if(endpoint.equalsIgnoreCase("GetFollowers?"))
				{
					// Starts the followings request with ContactsList.pageNumFollowings as its
					// page and shows the followers list straight away.
					ListFollowersAsync getFollPersList=new ListFollowersAsync(act, "GetFollowing?", ContactsList.pageNumFollowings+"");
					getFollPersList.execute();
					act.setFollowList(DataFactory.followerList, 1);
				}else if(endpoint.equalsIgnoreCase("GetFollowing?"))
				{
					
					if(DataFactory.recordCountFollowers==-1)
							act.setFollowList(null, 1);
					
					if(DataFactory.recordCountFollowers>0 || DataFactory.recordCountFollowings>0)
					{
						ContactsList.followers.setText(DataFactory.recordCountFollowers+"\nFollowers");
						ContactsList.followers.setGravity(Gravity.CENTER);
						
						ContactsList.followings.setText(DataFactory.recordCountFollowings+"\nFollowings");
						ContactsList.followings.setGravity(Gravity.CENTER);
						
						// On page 1 of followings the followers list is shown in mode 1, and later
						// pages show followings in mode 2.
						if(ContactsList.pageNumFollowings==1)
						{
						act.setFollowList(DataFactory.followerList, 1);
						}else
						{
						act.setFollowList(DataFactory.followingList, 2);
						}
					}
				
					
				}
				}
				else
				{
					  // After page 1 nothing is chained, and the list that matches the endpoint is
					  // shown: mode 1 for followers, 2 for followings.
					  if(endpoint.equalsIgnoreCase("GetFollowers?"))
						{
					  act.setFollowList(DataFactory.followerList, 1);
						}else
						{
					  act.setFollowList(DataFactory.followingList, 2);
						}
				
			    }
			}else
			{
				if(result==null)
				 Toast.makeText(act, "Connection timeout", Toast.LENGTH_LONG).show();
				else if(result.size()<0)
				{
				
					if(endpoint.equalsIgnoreCase("GetFollowers?"))
					{
						ListFollowersAsync getFollPersList=new ListFollowersAsync(act, "GetFollowing?", ContactsList.pageNumFollowings+"");
						getFollPersList.execute();
					}else if(endpoint.equalsIgnoreCase("GetFollowing?"))
					{
						act.setFollowList(null, 1);	
					
					}
				}
			}
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}
