/*
 * Asks the server to unblock user_id on behalf of the logged-in DataFactory.sysUser, shows the
 * outcome, and opens TabsFragmentActivity on success. doInBackground only sends the GET and logs
 * the reply, and always returns null. onPostExecute decides success from the shared
 * DataFactory.approveRet flag, not from the task's result. setUser_id must be called before
 * execute.
 */
package asynctask;

import Utilities.DataFactory;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tallanor.mypass.TabsFragmentActivity;

import downloaders.BaseDownloader;

public class UnBlockAsync extends AsyncTask<Void, Void, String> {

	String user_id;
	Context act;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public UnBlockAsync(Context act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {

		try {
			BaseDownloader loader = new BaseDownloader();
			// CurrentUserID, UnblockUserID
			String url = "Unblock?CurrentUserID=" + DataFactory.sysUser.getUser_id() + "&UnblockUserID=" + user_id;
			String response = loader.getResponseFromGet(url);
			System.out.println("Approve Response " + response);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String response) {
		try {
			// Success means approveRet equals "true" in any letter case. A null approveRet throws
			// and is caught here, so neither toast is shown.
			if (DataFactory.approveRet.equalsIgnoreCase("true")) {
				Toast.makeText(act, "User UnBlocked successfully", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(act, TabsFragmentActivity.class);
				// The tabs screen is started only on success, after the toast is shown.
				act.startActivity(intent);
			} else {
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
