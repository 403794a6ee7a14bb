/*
 * Performs the same login flow as LoginRepo but reports to MainActivity. It sends trimmed,
 * URL-encoded credentials from DataFactory, parses the reply into a SysUser stored in DataFactory,
 * and treats a non-null user id as success. On success the credentials are saved in obscured
 * shared preferences and the profile is shown. Otherwise a toast is posted to the UI thread.
 */
package repo;

import Utilities.DataFactory;
import Utilities.ObscureddSharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.altaro.dao.SysUser;
import com.tallanor.mypass.MainActivity;

import downloaders.BaseDownloader;

import handlers.LoginHandler;

import java.io.File;
import java.io.StringReader;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class LoginRepo2 {
	MainActivity act;
	 public LoginRepo2(Activity act) {
		// The cast throws ClassCastException for any activity that is not a MainActivity.
		this.act = (MainActivity)act;
	}
	
	public void GetUserInfo(){
		 try{
	    		System.out.println("In Get user info");
	    		BaseDownloader down = new BaseDownloader();
	    		// When either credential is null, nothing happens: there is no request, no toast
	    		// and no activity callback.
	    		if(DataFactory.user!=null && DataFactory.pass!=null){
	    			String loginurl = "LoginUser?UserName="+URLEncoder.encode(DataFactory.user.trim(), "UTF-8")+"&Password="+URLEncoder.encode(DataFactory.pass.trim(), "UTF-8");
	    			String response = down.getResponseFromGet(loginurl);
	    		  SAXParserFactory factory = SAXParserFactory.newInstance();
	    		  factory.setNamespaceAware(true);
		    	  SAXParser parser = factory.newSAXParser();
		    	  LoginHandler handler = new LoginHandler();
		    	  StringReader reader = new StringReader(response); 
		    	  InputSource is = new InputSource(reader); 
		    	  parser.parse(is,          
		    	  handler);          
		    	  SysUser sys = handler.getSysUser();
		    	  // The stored user is replaced on every parsed reply, including one without a
		    	  // user id.
		    	  DataFactory.sysUser = sys;
		    	  System.out.println("User Id"+sys.getUser_id());
		    	  if(sys.getUser_id()!=null){
		    		  File file = new File(act.getDir("filesdir", Context.MODE_PRIVATE) + "/mywi.txt");
		    		  SharedPreferences prefs = new ObscureddSharedPreferences(act,act.getSharedPreferences("mywi.txt",Context.MODE_PRIVATE));
		    		 
		    		    // Each value uses its own editor and commit, so the two writes are saved
		    		    // one after the other rather than together.
		    		    prefs.edit().putString("username", DataFactory.user).commit();
		    		    prefs.edit().putString("password", DataFactory.pass).commit();
		    		    
		    		    System.out.println("Username"+prefs.getString("username", null));
		    	    
		    		    act.showProfile();
		    	  }else{
		    		  act.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(act,"Invalid credentials",Toast.LENGTH_LONG).show();
							}
						} );
		    	  }
		    	  
	    		}
	    	} catch (Exception e) {
	    		Log.e("Error : ",
	  			      "Error on soapPrimitiveData() " + e.getMessage());
				// The activity is notified before the failure toast is posted, and the toast is
				// posted through runOnUiThread so it appears on the UI thread.
				act.loadingException();
				e.printStackTrace();
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(act,"Request failed, Please try again",Toast.LENGTH_LONG).show();
					}
				} );
	    		
			}
		 
	}
}
