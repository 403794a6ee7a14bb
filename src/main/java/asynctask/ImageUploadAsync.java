/*
 * Uploads the bitmap set through setBm on a background thread and gives the returned path to the
 * fragment. onPreExecute shows a progress dialog that cannot be cancelled, doInBackground posts
 * the image, and onPostExecute dismisses the dialog and then calls ImageUploaded with the result.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tallanor.mypass.Tab1Fragment;

public class ImageUploadAsync extends AsyncTask<Void, Void, String>
{
	Tab1Fragment frag;
	ProgressDialog pg;
	Bitmap bm;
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

	public ImageUploadAsync(Tab1Fragment frag)
	{
		this.frag=frag;
	}
	
	@Override
	protected void onPreExecute() {
		pg=new ProgressDialog(frag.getActivity());
		pg.setMessage("Request Processing...");
		pg.setCancelable(false);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
	
		try
		{
			// If the post throws, uploadedPath keeps its earlier value, which is null unless
			// setUploadedPath was called, and the fragment receives that value.
			uploadedPath=DataFactory.executeMultipartPost(bm);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return uploadedPath;
	}

	@Override
	protected void onPostExecute(String result) {
		try
		{
			pg.dismiss();
			frag.ImageUploaded(result);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
