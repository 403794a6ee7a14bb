/*
 * Sends a follow or unfollow request for one user and updates the profile screen to match. The
 * caller sets the target with setUser_id before execute, because doInBackground builds the URL
 * from it and from the signed-in user in DataFactory.sysUser. A progress dialog shows from
 * onPreExecute until onPostExecute. The first boolean element in the XML reply becomes the task's
 * result. A "true" result flips the follow button text and the profile's follow status, and an
 * alert then confirms the change.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tallanor.mypass.ProfileDetailActivity;

import downloaders.BaseDownloader;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FollowAsync extends AsyncTask<Void, Void, String>{

	/**
	 * Server method name; onPostExecute compares it, ignoring case, against "Follow" and
	 * "UnFollow" to pick the screen update.
	 */
	String endpoint;
	Context act;
	ProgressDialog pg;
	ProfileDetailActivity pda;
	String user_id;	
	
	
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public FollowAsync(Context a,String str){
		act=a;
		endpoint=str;
		System.out.println("str***"+endpoint);
	}
	
	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(Void... params) {
		
		try {
			BaseDownloader download = new BaseDownloader();
			
			// For example, endpoint Follow, signed-in user 7 and user_id 12 give
			// Follow?FollowerID=7&BeingFollowed=12; an unset user_id is appended as the text null.
			String url =endpoint+"?FollowerID="+DataFactory.sysUser.getUser_id()+"&BeingFollowed="+user_id;
			
			String response =download.getResponseFromGet(url);
			
			
			System.out.println("Approve Response "+response);
			
			 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			   DocumentBuilder db = dbf.newDocumentBuilder();
			   InputSource inStream = new InputSource(); 
			   inStream.setCharacterStream(new StringReader(response));
			   Document doc = db.parse(inStream);

			   ArrayList<String> imageList = new ArrayList<String>();
			   NodeList nl = doc.getElementsByTagName("boolean");
			   String reply;
			   
			   // Returns on the first element node, so later boolean elements are ignored; no
			   // boolean element, or any exception, gives null.
			   for(int i=0;i<nl.getLength();i++){
				  
				   if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					     Element nameElement = (Element) nl.item(i);
					     reply = nameElement.getFirstChild().getNodeValue().trim();
					     System.out.println("***"+reply);
					     return reply;
				   }
			   }
			
		
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}

	
	@Override
	protected void onPostExecute(String result) {
	try {
		
		// Dismissed before anything else so the dialog closes even when the reply is a failure.
		pg.dismiss();
		
		if(result!=null && result.equalsIgnoreCase("true")){
			
			if(endpoint.equalsIgnoreCase("Follow")){
				
				// The static button and DAO on ProfileDetailActivity are touched only when this
				// task was started from that activity.
				if(act instanceof ProfileDetailActivity)
				ProfileDetailActivity.publicButton.setText("Unfollow");
				
				if(act instanceof ProfileDetailActivity)
					ProfileDetailActivity.mainDao.setFollowStatus("1");
				
				AlertDialog.Builder builder=new AlertDialog.Builder(act);
				builder.setTitle("Following");
				builder.setMessage("Now you are following "+DataFactory.namelist+" :)");
				builder.setCancelable(true);
				
				builder.setPositiveButton("Thanks", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				AlertDialog aDialog=builder.create();
				aDialog.show();
				
			}else if(endpoint.equalsIgnoreCase("UnFollow")){
				if(act instanceof ProfileDetailActivity)
				ProfileDetailActivity.publicButton.setText("Follow");
				
				if(act instanceof ProfileDetailActivity)
					ProfileDetailActivity.mainDao.setFollowStatus("0");
				
				AlertDialog.Builder builder=new AlertDialog.Builder(act);
				builder.setTitle("Following");
				builder.setMessage("Now you are not following "+DataFactory.namelist);
				builder.setCancelable(true);
				
				builder.setPositiveButton("Thanks", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				AlertDialog aDialog=builder.create();
				aDialog.show();
			
			}
			
									
		}else{
			Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();		
		}
		
	} catch (Exception e) {
		
		e.printStackTrace();
	}
	}
}
