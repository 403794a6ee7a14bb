/*
 * Runs LoginRepo2.GetUserInfo for the given activity on a background thread. doInBackground always
 * returns null and onPostExecute is empty, so this task passes nothing back itself.
 */
package asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.altaro.dao.SysUser;

import repo.LoginRepo2;

public class LoginAsync2 extends AsyncTask<Void, Void, SysUser>
{
	Activity act;
	

	public LoginAsync2(Activity act)
	{
		this.act=act;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected SysUser doInBackground(Void... params) 
	{
		LoginRepo2 resp=new LoginRepo2(act);
		resp.GetUserInfo();
		return null;
	}
	
	@Override
	protected void onPostExecute(SysUser result) 
	{
	}
}
