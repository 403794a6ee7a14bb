/*
 * Posts an XML document built by the caller, describing the system user, to the UpdateSysUser
 * service and reports the outcome to an EditProfileActivity. doInBackground sends the string as a
 * UTF-8 text/xml POST and reads the whole reply into stringBuffer for logging only. It returns an
 * empty list to mark success, or null on any exception. onPostExecute shows a failure toast on
 * null and otherwise calls act.sysUserUpdated("").
 */
package asynctask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.IdWalletDao;
import com.tallanor.mypass.EditProfileActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class SysUserAsync extends AsyncTask<Void, Void, ArrayList<IdWalletDao>> {

	String playcount = "empty";
	/**
	 * XML request body, sent exactly as given.
	 */
	String sys;
	EditProfileActivity act;
	/**
	 * Holds the reply text with each line ending in "\n"; it is only printed and never parsed.
	 */
	StringBuilder stringBuffer = new StringBuilder();
	String ind;

	public SysUserAsync(String sys, EditProfileActivity context, String ind) {
		super();
		this.sys = sys;
		this.act = context;
		this.ind = ind;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ArrayList<IdWalletDao> doInBackground(Void... params) {
		try {

			String url = downloaders.BaseDownloader.server("http://mywi.example/") + "Services/MyPassDP.svc/UpdateSysUser";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			System.out.println(url);
			// The entity is encoded as UTF-8 and the header declares the same charset, so the two
			// must stay in step.
			StringEntity se = new StringEntity(sys, "UTF-8");
			System.out.println("request***" + sys);
			se.setContentType("text/xml");
			httppost.setHeader("Content-Type", "text/xml;charset=UTF-8");
			httppost.setEntity(se);
			HttpResponse response = httpClient.execute(httppost);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			// The first line is read on its own so it can be logged alone; a null here means the
			// reply body was empty.
			String first = bufferedReader.readLine();
			System.out.println("response***" + first);
			if (first != null) stringBuffer.append(first + "\n");
			String line;
			try {
				while ((line = bufferedReader.readLine()) != null) {
					stringBuffer.append(line + "\n");
				}
			} catch (IOException e) {
				// An IOException partway through keeps the lines already read and still counts as
				// success, because the return below is still reached.
				e.printStackTrace();
			} finally {
				try {
					// The finally closes the reader whether or not the read loop failed.
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			System.out.println("sb" + stringBuffer.toString());
			// The list is always empty and acts only as a non-null success marker that matches the
			// task's result type.
			return new ArrayList<IdWalletDao>();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	@Override
	protected void onPostExecute(ArrayList<IdWalletDao> result) {
		try {
			if (result == null) {
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
			} else {
				// Reached for any reply the server sent, because the reply content is never
				// checked.
				act.sysUserUpdated("");
				System.out.println("Sys user updated successfully");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
