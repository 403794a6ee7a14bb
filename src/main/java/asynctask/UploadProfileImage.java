/*
 * Uploads a bitmap through DataFactory.executeMultipartPost while a non-cancelable progress dialog
 * is shown. It then passes the returned path to the activity's ImageUploaded method. setBm must be
 * called before execute, because doInBackground reads bm.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tallanor.mypass.EditProfileActivity;

public class UploadProfileImage extends AsyncTask<Void, Void, String>{
	
	Bitmap bm;
	ProgressDialog pg;
	EditProfileActivity frag;
	String uploadedPath;
	
	public String getUploadedPath() {
		return uploadedPath;
	}
	public void setUploadedPath(String uploadedPath) {
		this.uploadedPath = uploadedPath;
	}
	public Bitmap getBm() {
		return bm;
	}
	public void setBm(Bitmap bm) {
		this.bm = bm;
	}
	public UploadProfileImage(EditProfileActivity activity) {
		frag=activity;
	}
	@Override
	protected void onPreExecute() {
		pg= new ProgressDialog(frag);
		pg.setMessage("Request Processing...");
		pg.setCancelable(false);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		try{
			uploadedPath=DataFactory.executeMultipartPost(bm);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		// If the upload throws, this returns the field's previous value. That value is null unless
		// setUploadedPath was called first.
		return uploadedPath;
	}
	
	@Override
	protected void onPostExecute(String result) {
		try{
			pg.dismiss();
			// Blank paths are rejected as well as null ones, so a whitespace-only reply counts as
			// a failure.
			if(result==null||result.trim().length()==0){
				Toast.makeText(frag, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			frag.ImageUploaded(result);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
}
