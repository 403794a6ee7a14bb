/*
 * Posts a company XML document built by the caller to the UpdateCompany service while a progress
 * dialog is shown, then opens TabsFragmentActivity on success. onPreExecute creates and shows the
 * dialog. doInBackground sends the UTF-8 text/xml POST and returns the full reply text, or null on
 * failure. onPostExecute dismisses the dialog before it acts on the result, so the dialog closes
 * on both paths.
 */
package asynctask;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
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

public class UpdateCompany extends AsyncTask<Void, Void, String> {

	/**
	 * XML request body, sent exactly as given.
	 */
	String companyString;
	EditProfileActivity act;
	StringBuilder stringBuffer = new StringBuilder();
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI thread.
	 */
	ProgressDialog pg;

	public UpdateCompany(String companyString, EditProfileActivity context) {
		super();
		this.companyString = companyString;
		this.act = context;
	}

	@Override
	protected void onPreExecute() {
		pg = new ProgressDialog(act);
		pg.setMessage("Request Processing...");
		// The dialog is cancelable, so Back can close it while the request itself keeps running.
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {

			String url = downloaders.BaseDownloader.server("http://mywi.example/") + "Services/MyPassDP.svc/UpdateCompany";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			System.out.println(url);
			StringEntity se = new StringEntity(companyString, "UTF-8");
			System.out.println("request***" + companyString);
			se.setContentType("text/xml");
			httppost.setHeader("Content-Type", "text/xml;charset=UTF-8");
			httppost.setEntity(se);
			HttpResponse response = httpClient.execute(httppost);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			String first = bufferedReader.readLine();
			System.out.println("response***" + first);
			// Each line gets "\n" added, so a reply made of the single line OK is returned as
			// "OK\n".
			if (first != null) stringBuffer.append(first + "\n");
			String line;
			try {
				while ((line = bufferedReader.readLine()) != null) {
					stringBuffer.append(line + "\n");
				}
				// Returning inside the try still runs the finally, so the reader is closed before
				// the text reaches onPostExecute.
				return stringBuffer.toString();
			} catch (IOException e) {
				// A read failure skips the return above and falls through to the null return, so a
				// partly read reply counts as a failure.
				e.printStackTrace();
			} finally {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This line runs only after an IOException in the read loop.
			System.out.println("sb" + stringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	@Override
	protected void onPostExecute(String response) {
		try {

			pg.dismiss();
			// Any non-null reply counts as success, including an empty string from an empty body;
			// its content is not checked.
			if (response == null) {
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(act, TabsFragmentActivity.class);
			act.startActivity(intent);
			System.out.println("Company updated successfully " + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
