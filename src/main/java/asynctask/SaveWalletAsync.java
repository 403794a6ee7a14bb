/*
 * Posts a wallet XML document built by the caller to the SaveWallet service and, on success,
 * closes the add or edit wallet screen that started it. The caller passes the XML together with a
 * Context. onPreExecute shows a cancellable dialog, and onPostExecute dismisses it before checking
 * the result.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.IdWalletDao;
import com.tallanor.mypass.AddWalletActivtiy;
import com.tallanor.mypass.EditWalletActivtiy;
import com.tallanor.mypass.Tab3Fragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class SaveWalletAsync extends AsyncTask<Void, Void, ArrayList<IdWalletDao>>
{
	Context actc;
	Tab3Fragment act;
	String xml;
	ProgressDialog pg;
	
	
	public SaveWalletAsync(Context actvty,String xm)
	{
		xml=xm;
		actc=actvty;
	}
	
	@Override
	protected void onPreExecute() {
		try
		{
			pg=new ProgressDialog(actc);
			pg.setMessage("Request Processing...");
			pg.setCancelable(true);
			pg.show();
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<IdWalletDao> doInBackground(Void... params) 
	{
		try
		{
			// The base address is whatever BaseDownloader.server returns for the given string, and
			// the SaveWallet path is appended to it.
			String url = downloaders.BaseDownloader.server("http://wallet-service.example/") + "Services/MyPassDP.svc/SaveWallet";
		    StringBuffer stringBuffer = new StringBuffer() ;
		    HttpClient httpClient = new DefaultHttpClient() ;
		    HttpPost httppost = new HttpPost(url) ;
		    System.out.println(url);
		    // The body is sent as UTF-8 with content type text/xml, and the reply is then read
		    // line by line.
		    StringEntity se = new StringEntity( xml,"UTF-8");
		    			System.out.println("request***"+ xml);
		    se.setContentType("text/xml");
                      httppost.setEntity(se);
                      HttpResponse response = httpClient.execute(httppost);
	    	
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			// The first line is printed but never appended, so stringBuffer holds only the lines
			// from the second one on.
			String buf = bufferedReader.readLine();
			System.out.println("response***"+ buf);
			String LineSeparator = System.getProperty("line.separator");
	    	while ((buf = bufferedReader.readLine()) != null)
			{
	    		stringBuffer.append(buf+LineSeparator);
			}
			bufferedReader.close() ;
			System.out.println(stringBuffer.toString());
			// Cleared once saved so the next wallet starts without a type; a failed save keeps it for a retry.
			DataFactory.strWalletTypeId = "";
			// A non-null empty list signals success. No wallet data is parsed from the reply, and
			// any HTTP status counts as success as long as nothing throws.
			return new ArrayList<IdWalletDao>();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;	
	}

	@Override
	protected void onPostExecute(ArrayList<IdWalletDao> result) 
	{
		
		
		try
		{
			// Dismissal has its own try, so a failure there does not stop the result handling
			// below.
			pg.dismiss();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		try
		{
			if(result==null)
			Toast.makeText(actc, "Request failed, Please try again", Toast.LENGTH_LONG).show();
			else if(actc.getClass()==EditWalletActivtiy.class || actc.getClass()==AddWalletActivtiy.class)
			((Activity) actc).finish();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	
	
	
}
