/*
 * Fetches one image in the background through ImageLoaderManager and scales it to 70 by 70. When a
 * user id is set, it also stores PNG bytes in one of four Tab2Fragment maps, chosen by mapType. On
 * the UI thread it puts the result into the ImageView and, if a visible layout was given, adds it
 * there as a clickable wallet icon. Icons take consecutive ids from the static iconViewId counter,
 * and a click maps the id back to a DataFactory.walletTypeId entry and then resets the counter.
 * Call setPath, and then setImage or setLayout, before execute.
 */
package asynctask;

import Utilities.DataFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallanor.mypass.AddWalletActivtiy;
import com.tallanor.mypass.EditWalletActivtiy;
import com.tallanor.mypass.Tab2Fragment;

import imageloader.ImageLoaderManager;

import java.io.ByteArrayOutputStream;

public class AllImagesdownloader extends AsyncTask<Void, Void, Bitmap> {

	Context context;
	String path;
	Bitmap bitmap;
	ImageView image;
	LinearLayout ll = null;
	String UserID;
	int mapType;

	/**
	 * Shared by all instances and pre-incremented, so the first icon added gets id 10001, which
	 * the click handler maps to index 0.
	 */
	public static int iconViewId = 10000;

	public AllImagesdownloader() {

	}

	public AllImagesdownloader(Context context) {
		this.context = context;

	}

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;

	}

	public void setMap(String mapuser, int mapType) {
		this.UserID = mapuser;
		this.mapType = mapType;
	}

	/**
	 * Replaces any ImageView given through setImage with a new one, which onPostExecute later adds
	 * to ll.
	 */
	public void setLayout(LinearLayout ll, Context context) {
		this.ll = ll;
		image = new ImageView(context);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Void... arg0) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			try {
				// substring(1) drops the first character of path, so "/img/a.png" becomes
				// "img/a.png" before the server base is prepended. A null or empty path throws,
				// and the inner catch leaves bitmap as it was.
				System.out.println("url is :http://service.example/"
						+ path.substring(1));
				bitmap = ImageLoaderManager.getImageLoaderObj(context)
						.getBitmap(downloaders.BaseDownloader.server("http://service.example/") + path.substring(1));
				System.out.println("size" + options.outWidth + ","
						+ options.outHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				// Forces 70 by 70 whatever the source aspect ratio, with filtering on.
				bitmap = Bitmap.createScaledBitmap(bitmap, 70, 70, true);
				if (UserID != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument of 100 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

					// mapType 1 goes to profImg, 2 to flagImag, 3 to iv1 and 4 to iv2; any other
					// value stores nothing, but the scaled bitmap is still returned.
					if (mapType == 2) {
						Tab2Fragment.flagImag.put(UserID, stream.toByteArray());
					} else if (mapType == 1) {
						Tab2Fragment.profImg.put(UserID, stream.toByteArray());
					} else if (mapType == 3) {
						Tab2Fragment.iv1.put(UserID, stream.toByteArray());
					} else if (mapType == 4) {
						Tab2Fragment.iv2.put(UserID, stream.toByteArray());

					}

				}
			}

			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {

		try {

			// result is null after a failed fetch, which clears the image.
			image.setImageBitmap(result);

			// Without a visible layout the bitmap is only set on the image and is neither added
			// nor made clickable.
			if ((ll != null && ll.getVisibility() == View.VISIBLE)) {

				image.setId(++iconViewId);
				System.out.println("thats yy" + iconViewId);

				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The add screen's icon is checked first, so when both static icons are
						// non-null only the add screen receives the drawable.
						if (AddWalletActivtiy.ibIcon != null) {
							AddWalletActivtiy.ibIcon
									.setBackgroundDrawable(image.getDrawable());
							System.out.println("coming to add");
						} else if (EditWalletActivtiy.ibIcon != null) {

							if (EditWalletActivtiy.ibIcon.getDrawable() == image
									.getDrawable()) {
								System.out.println("thats y");
							}
							EditWalletActivtiy.ibIcon
									.setImageDrawable(null);
							EditWalletActivtiy.ibIcon
									.setBackgroundDrawable(image.getDrawable());
							System.out.println("coming to edit");
							EditWalletActivtiy.llrow1.setVisibility(View.VISIBLE);
						}
						ll.setVisibility(View.GONE);

						// Ids start at 10001, so clicking the first icon added selects
						// walletTypeId index 0 and the third selects index 2. Resetting the
						// counter afterwards lets the next icon set number from 10001 again.
						DataFactory.strWalletTypeId = DataFactory.walletTypeId
								.get(v.getId() - 10001);
						iconViewId = 10000;
						System.out.println("thats y"
								+ DataFactory.strWalletTypeId);

					}
				});
				ll.addView(image);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
