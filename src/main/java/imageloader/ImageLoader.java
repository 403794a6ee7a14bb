package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import downloaders.BaseDownloader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads pictures over HTTP. DisplayImage works in the background and sets the picture on the
 * main thread; getBitmap blocks and returns null on any failure. Nothing is cached.
 */
public class ImageLoader {

	Context context;
	ExecutorService executorService = Executors.newFixedThreadPool(5);
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * context is only stored, so a null one (see AllImagesdownloader) does no harm.
	 */
	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}

	public Bitmap getBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(BaseDownloader.MILLISECS_TIMEOUT);
			conn.setReadTimeout(BaseDownloader.MILLISECS_TIMEOUT);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception ex) {
			System.out.println("image load failed " + url + " " + ex);
			return null;
		}
	}
}
