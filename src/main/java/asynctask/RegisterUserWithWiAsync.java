/*
 * Registers an account together with a Wi selection taken from DataFactory.wiDao. On success it
 * saves the derived credentials in obscured shared preferences and opens MainActivity.
 * doInBackground turns the server reply into "true", "false", the text of a boolean element, or
 * null. onPostExecute checks only for "true", ignoring case, and both of its branches open
 * MainActivity unless an exception is thrown first.
 */
package asynctask;

import Utilities.DataFactory;
import Utilities.ObscureddSharedPreferences;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.altaro.dao.SysUser;
import com.tallanor.mypass.MainActivity;

import downloaders.BaseDownloader;

import handlers.LoginHandler;

import java.io.File;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RegisterUserWithWiAsync extends AsyncTask<Void, Void, String>
{
	Context act;
	ProgressDialog pg;
	String searchString;
	
	public RegisterUserWithWiAsync(Context act)
	{
		this.act=act;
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
protected String doInBackground(Void... params) 
{
	String Response = null;
	try
	{
		BaseDownloader down=new BaseDownloader();
		Log.e("aw","country code Lenght: "+DataFactory.wiDao.getCountryCode().trim().length());
		// The country code is cut to its trimmed length minus one: "+44-" has trimmed length 4 and
		// becomes "+44". A code that is empty after trimming makes substring throw, so the task
		// returns null. UserName and Password use the one-argument encode, which uses the platform
		// default charset. userOrigin is appended as it is, after SelectedWi.
		String url="RegisterUserWithWi?UserName="+URLEncoder.encode(DataFactory.userName)+"&email="+URLEncoder.encode(DataFactory.email, "UTF-8")+"&Password="+URLEncoder.encode(DataFactory.password)+"&RegType="+DataFactory.regType+"&CountryID="+DataFactory.countryid+"&CountryCode="+URLEncoder.encode(DataFactory.wiDao.getCountryCode().substring(0,DataFactory.wiDao.getCountryCode().trim().length()-1), "UTF-8")+"&WIExchangeText="+URLEncoder.encode(DataFactory.wiDao.getWIExchangeText().trim(), "UTF-8")+"&SelectedWi="+URLEncoder.encode(DataFactory.wiDao.getWI().trim(), "UTF-8")+DataFactory.userOrigin;

		String r1=down.getResponseFromGet(url);
		// A non-empty reply is read as a user record, and the result is "true" only when the
		// parsed user has a user id.
		if(r1!=null && r1.length()>0)
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();
            LoginHandler userHandler = new LoginHandler();

            StringReader strReader = new StringReader(r1);
            InputSource inputSource = new InputSource(strReader);
            saxParser.parse(inputSource, userHandler);
           
            SysUser sys1=userHandler.getSysUser();
           
            DataFactory.sysUser=sys1;
          
			// If the handler gives back a null user, this call throws and the task returns null.
			return sys1.getUser_id()!=null ? "true" : "false";
		}
		else
		{
		
			Response = r1;
	System.out.println("Password Response "+Response);

	 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
   	  DocumentBuilder db = dbf.newDocumentBuilder();
   	  InputSource is = new InputSource();
   	  is.setCharacterStream(new StringReader(Response));

   	 org.w3c.dom.Document doc = db.parse(is); 
  
   	 ArrayList<String> wiList=new ArrayList<String>();
     
  
   	 // The result is the trimmed text of the first boolean element found, or null when no such
   	 // node is an element.
   	 NodeList nl =doc.getElementsByTagName("boolean");
    
   	
   	for (int i = 0; i < nl.getLength(); i++) 
       {
    
      if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) 
         {
         org.w3c.dom.Element el = (org.w3c.dom.Element)nl.item(i);
         Response = el.getFirstChild().getNodeValue().trim();
         
         System.out.println("***" + Response);
         return Response;
    }
         
       }
   	
   	
         	return null;
		}

		
	}catch(Exception ex)
	{
		ex.printStackTrace();
	}
	return null;
}

@Override
protected void onPostExecute(String result)
{
	
	try
	{
		
	// Only "true" counts as success; "false", null or any other text shows the failure toast.
	if("true".equalsIgnoreCase(result))
	{
		Toast.makeText(act, "Please verify your email", Toast.LENGTH_LONG).show();
		File file = new File(act.getDir("filesdir", Context.MODE_PRIVATE) + "/"		+ "mywi.txt");

		// The stored user name drops the last character of the country code
		DataFactory.user=DataFactory.wiDao.getCountryCode().substring(0,DataFactory.wiDao.getCountryCode().trim().length()-1)+DataFactory.wiDao.getWIExchangeText()+DataFactory.wiDao.getWI();
		DataFactory.pass=DataFactory.password;
		// Both values are written through ObscureddSharedPreferences over the "mywi.txt"
		// preferences, and each put is committed on its own.
		SharedPreferences prefs = new ObscureddSharedPreferences(act, act.getSharedPreferences("mywi.txt", act.MODE_PRIVATE));
		prefs.edit().putString("username", DataFactory.user).commit();
		prefs.edit().putString("password",DataFactory.pass).commit();
		System.out.println("Username" + prefs.getString("username", null));
		
		
			Intent intent=new Intent(act, MainActivity.class);
			act.startActivity(intent);
		
	}else
	{
		Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
		
		Intent intent=new Intent(act, MainActivity.class);
		act.startActivity(intent);
	}
	
	}catch(Exception ex)
	{
		ex.printStackTrace();
	}
}
}
