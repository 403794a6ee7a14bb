/*
 * Registers the user's Wi details with a GET request to UpdateUserWi. The country code, exchange
 * text and Wi all come from the shared DataFactory.wiDao. doInBackground returns the text of the
 * first boolean element in the response, or null when there is none or any step fails. On "true",
 * onPostExecute saves a username built from the same fields, plus DataFactory.pass, into
 * ObscureddSharedPreferences and opens MainActivity. On any other result it shows a failure toast
 * and still opens MainActivity. The progress dialog can be cancelled by the user.
 */
package asynctask;

import Utilities.DataFactory;
import Utilities.ObscureddSharedPreferences;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tallanor.mypass.MainActivity;

import downloaders.BaseDownloader;

import java.io.File;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UpdateUserWiAsync extends AsyncTask<Void, Void, String>{
	
	String searchString;
	ProgressDialog pg;
	public String getSearchString() {
		return searchString;
	}
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}
	
	
	Context act;

	public UpdateUserWiAsync(Context act) {
		this.act = act;
	}
	
	
	@Override
	protected void onPreExecute() {
		pg=new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		try{
			// Each value is trimmed and URL-encoded as UTF-8. An empty country code makes
			// substring(0, -1) throw, which the catch below turns into null.
			BaseDownloader bd=new BaseDownloader();
			// the country code is sent without its last character
			String response=bd.getResponseFromGet("UpdateUserWi?UserID="+DataFactory.sysUser.getUser_id()+"&CountryCode="+
					URLEncoder.encode(DataFactory.wiDao.getCountryCode().substring(0, DataFactory.wiDao.getCountryCode().length()-1).trim(), "UTF-8")+"&WIExchangeText="
					+URLEncoder.encode(DataFactory.wiDao.getWIExchangeText().trim(), "UTF-8")+"&Wi="+URLEncoder.encode(DataFactory.wiDao.getWI().trim(), "UTF-8")+"&Registration=true");
			
			System.out.println("Password Response "+response);
			DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			DocumentBuilder db=dbf.newDocumentBuilder();
			
			InputSource inStream = new InputSource();
	        inStream.setCharacterStream(new StringReader(response));
	        
	        Document doc=db.parse(inStream);
	        ArrayList<Object>myPlayCounts=new ArrayList<Object>();
	        NodeList nl = doc.getElementsByTagName("boolean");
	        
	        for (int i = 0; i < nl.getLength(); i++) {
	            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
	                Element el = (Element)nl.item(i);
	                String reply = el.getFirstChild().getNodeValue().trim();
	                System.out.println("***"+reply);
	                // Returns at the first element node, so any later boolean elements are
	                // ignored.
	                return reply;
	            }
	        }
		} 
		catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
		// Reached when the response contains no boolean element; this gives the same failure path
		// as an exception.
		return null;
	}

	@Override
	protected void onPostExecute(String  result) {
		try{
			pg.dismiss();
			// The literal is placed first, so a null result simply fails the check instead of
			// throwing.
			if("true".equalsIgnoreCase(result)){
				Toast.makeText(act, "Please verify your email", Toast.LENGTH_LONG).show();
				File f=new File(act.getDir("filesdir", Context.MODE_PRIVATE)+"/mywi.txt");
				// Unlike the request, this concatenation does not trim. For example, country
				// "12X", exchange "5" and Wi "678" give the username "125678".
				DataFactory.user=DataFactory.wiDao.getCountryCode().substring(0, DataFactory.wiDao.getCountryCode().length()-1)+
						DataFactory.wiDao.getWIExchangeText()+DataFactory.wiDao.getWI();
				SharedPreferences prefs= new ObscureddSharedPreferences(act, act.getSharedPreferences("mywi.txt", Context.MODE_PRIVATE));
				// Each put uses its own editor and a synchronous commit, so the username is
				// written before the password.
				prefs.edit().putString("username", DataFactory.user).commit();
				prefs.edit().putString("password", DataFactory.pass).commit();
				System.out.println("Username"+prefs.getString("username", null));
				Intent i=new Intent(act,MainActivity.class);
				act.startActivity(i);
			}
			else{
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				Intent i=new Intent(act,MainActivity.class);
				act.startActivity(i);
			}
			
			
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
