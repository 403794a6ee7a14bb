/*
 * Lazily creates one shared ImageLoader. Only the first call's Context builds it, and later calls
 * ignore the Context they pass.
 */
package imageloader;

import android.content.Context;

public class ImageLoaderManager {
	private static ImageLoader imageLoaderObj;
	 
    static {
    	imageLoaderObj = null;
    }
    public static ImageLoader getImageLoaderObj(Context context) {
        if (imageLoaderObj == null) {
        	imageLoaderObj = new ImageLoader(context);
        }
        return imageLoaderObj;
    } 
}
