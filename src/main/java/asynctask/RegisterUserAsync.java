/*
 * Registers a new account from the fields held in DataFactory, parses the XML reply into a SysUser
 * and sends the RegsiterActivity on according to it. The parsed user is stored in
 * DataFactory.sysUser before the UI sees it, so later screens read the new account from there. A
 * cancellable progress dialog spans the request.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.SysUser;
import com.tallanor.mypass.RegsiterActivity;

import downloaders.BaseDownloader;

import handlers.LoginHandler;

import java.io.StringReader;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class RegisterUserAsync extends AsyncTask<Void, Void, SysUser>
{
	RegsiterActivity act;
	ProgressDialog pg;
	public RegisterUserAsync(RegsiterActivity act)
	{
		this.act=act;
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
	protected SysUser doInBackground(Void... params) 
	{
		SysUser sys1=null;
		try
		{
			BaseDownloader down=new BaseDownloader();
			
			// The user name, email and password are URL-encoded as UTF-8, while regType and
			// countryid are appended raw. Trimming a null userName throws, and the task then
			// returns null.
			String url="RegisterUser?UserName="+URLEncoder.encode(DataFactory.userName.trim(), "UTF-8")+"&email="+URLEncoder.encode(DataFactory.email, "UTF-8")+"&Password="+URLEncoder.encode(DataFactory.password, "UTF-8")+"&RegType="+DataFactory.regType+"&CountryID="+DataFactory.countryid;

			String response=down.getResponseFromGet(url);
			// A null or empty response skips parsing and returns null, which shows the retry
			// toast.
			if(response!=null && response.length()>0)
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
	            SAXParser saxParser = factory.newSAXParser();
	            LoginHandler userHandler = new LoginHandler();

	            StringReader strReader = new StringReader(response);
	            InputSource inputSource = new InputSource(strReader);
	            saxParser.parse(inputSource, userHandler);
	           
	            sys1=userHandler.getSysUser();
	           
	            DataFactory.sysUser=sys1;
	           
				return sys1;
			}
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(SysUser result)
	{
		try
		{
			
			pg.dismiss();
			
			// There are three outcomes. A user with a non-empty user id counts as success and
			// opens the Wi screen. Null means the request or the parse failed. A parsed user with
			// no id is treated as an email that is already registered.
			if(result!=null && result.getUser_id()!=null && result.getUser_id().length()>0)
			{
				act.showWiScreen();
			}else if(result==null)
			{
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
			}else
			{
				Toast.makeText(act, "A user is already registered with the email id provided, try any other", Toast.LENGTH_LONG).show();
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}
