/*
 * Sends an XML string as a POST body to the UpdateIndividual service and reports the outcome on
 * the UI thread. onPreExecute shows a progress dialog the user cannot dismiss. doInBackground
 * collects the whole response body into stringBuffer and returns it, or returns null on any
 * failure. onPostExecute closes the dialog and shows a failure toast for null. Otherwise it moves
 * to TabsFragmentActivity, but only when the context is exactly an EditProfileActivity.
 */
package asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.tallanor.mypass.EditProfileActivity;
import com.tallanor.mypass.TabsFragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateIndividualAsync extends AsyncTask<Void, Void, String>{
	
	Context act;
	ProgressDialog pg;
	String individualString;
	/**
	 * Holds the response text for this one run; an AsyncTask instance can only be executed once,
	 * so this never carries over between requests.
	 */
	StringBuilder stringBuffer = new StringBuilder();
	
	public UpdateIndividualAsync(String str,Context context) {
		individualString = str;
		act = context;
	}
	
	
	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		pg.setCancelable(false);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		try {
			// The service path is appended to whatever BaseDownloader.server returns for the given
			// default base address.
			String url = downloaders.BaseDownloader.server("http://service.example/") + "Services/MyPassDP.svc/UpdateIndividual";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			
			System.out.println(url);
			
			StringEntity se = new StringEntity(individualString,"UTF-8");
			
			System.out.println("request***"+individualString);
			Log.e("request",individualString);
			se.setContentType("text/xml");
			
			// The header is set explicitly with the charset, because the entity's content type on
			// its own carries no charset.
			httppost.setHeader("Content-Type","text/xml;charset=UTF-8");
			httppost.setEntity(se);
			
			HttpResponse response = httpClient.execute(httppost);
			
			// The InputStreamReader has no charset argument, so the body is decoded with the
			// platform default rather than UTF-8.
			BufferedReader reader = 
					new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			
			String first = reader.readLine();
			System.out.println("response***"+first);
			// An empty body makes first null and the loop reads nothing, so the method returns an
			// empty string, which onPostExecute treats as success.
			if(first!=null) stringBuffer.append(first + "\n");
			
			try {
				
				String line = "";
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line + "\n");
				}
				// The finally block closes the reader before this value reaches the caller.
				return stringBuffer.toString();
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// This is reached only when the read loop throws an IOException; the method then falls
			// through to return null.
			System.out.println("sb"+stringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			pg.dismiss();	
			if(result==null){
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			// This compares exact classes, so a subclass of EditProfileActivity gets no
			// navigation.
			if(act.getClass()==EditProfileActivity.class){
				
				Intent i = new Intent(act, TabsFragmentActivity.class);
				act.startActivity(i);
				
			}
			System.out.println("Status updated successfully " + result);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
