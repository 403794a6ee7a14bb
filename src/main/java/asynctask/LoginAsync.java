/*
 * Runs LoginRepo.GetUserInfo for the given activity on a background thread. doInBackground always
 * returns null and onPostExecute is empty, so this task passes nothing back itself.
 */
package asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.altaro.dao.SysUser;

import repo.LoginRepo;

public class LoginAsync extends AsyncTask<Void, Void, SysUser>
{
	Activity act;
	

	public LoginAsync(Activity act)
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
		LoginRepo resp=new LoginRepo(act);
		resp.GetUserInfo();
		return null;
	}
	
	@Override
	protected void onPostExecute(SysUser result) 
	{
	}
}
