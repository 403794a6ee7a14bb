/*
 * Downloads one image by relative path, scales it to 70 by 70 pixels and sets it on whichever view
 * the caller registered. Callers set the path and one target through the setters before execute.
 * onPostExecute checks, in order, the ImageButton, the ImageView set by setImage, the Button, and
 * the ImageView set by setImg. Only the first non-null target receives the picture.
 */
package asynctask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tallanor.mypass.Tab1Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader extends AsyncTask<Void, Void, Bitmap>{
	String path;
	Button bn;
	ImageView view;
	ImageButton button;
	Tab1Fragment act;
	ImageView button1;
	Bitmap bitmap;
	
	public ImageButton getButton() {
		return button;
	}

	public void setButton(ImageButton button) {
		this.button = button;
	}

	public void setButtons(Button btn) {
		this.bn = btn;
	}

	public void setImage(ImageView view){
		this.view=view;
	}

	public void setImg(ImageView btn){
		this.button1=btn;
	}

	public Tab1Fragment getAct() {
		return act;
	}

	public void setAct(Tab1Fragment act) {
		this.act = act;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		System.out.println("img downloader path"+path);
		this.path=path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}	

	
	public ImageDownloader(Tab1Fragment a){
		act=a;		
	}
	
	/**
	 * This form leaves act null; onPostExecute never reads act.
	 */
	public ImageDownloader(){
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		
		try {

			InputStream in=null;
			
			// Connection failures are printed here and leave in null, and the task still goes on
			// to the decode below.
			try {
				// path starts with a separator that the base URL already ends with
				URL url = new URL(downloaders.BaseDownloader.server("http://media.example/")+path.substring(1));
				
				URLConnection urlConn = url.openConnection();
				HttpURLConnection httpConn = (HttpURLConnection) urlConn;
				httpConn.connect();
				in = httpConn.getInputStream();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			bitmap =BitmapFactory.decodeStream(in);
			
			// Only a decoded bitmap is scaled; for example, a 400 by 300 image becomes 70 by 70
			// with filtering, and its aspect ratio is not kept.
			if(bitmap!=null){
				int height = 70;
				int width = 70;
				
				bitmap=Bitmap.createScaledBitmap(bitmap, width, height, true);
				
			}
			
			
			return bitmap;
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return null;
	}

	
	@Override
	protected void onPostExecute(Bitmap bm) {
	try {
		
		BitmapDrawable drawable = new BitmapDrawable(bm);
		
		// The first three targets get the picture as a background drawable; the setImg target gets
		// it as its image content instead.
		if(button!=null){
			button.setBackgroundResource(android.R.drawable.gallery_thumb);
			button.setBackgroundDrawable(drawable);	
		}else if(view!=null){
			view.setBackgroundResource(android.R.drawable.gallery_thumb);
			view.setBackgroundDrawable(drawable);	
		}else if(bn!=null){
			bn.setBackgroundDrawable(drawable);
			
		}else if(button1!=null){
			button1.setImageBitmap(bm);
		}
		
		
	} catch (Exception e) {
		
		e.printStackTrace();
	}
	}
}
