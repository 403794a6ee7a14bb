package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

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
		return uploadedPath;
	}
	
	@Override
	protected void onPostExecute(String result) {
		try{
			pg.dismiss();
			frag.ImageUploaded(result);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
}
