/*
 * Shows each SocialDao in the given list as one socialrow view, with its detail text as the title
 * and a thumbnail that ImageLoaderManager loads into the row's image view. The thumbnail URL is
 * the host from BaseDownloader.server, which returns the mypass.server system property when it is
 * set, followed by the thumbnail path without its first character. Math.min keeps an empty path
 * from throwing, because substring(0) returns the empty string.
 */
package customadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaro.dao.SocialDao;
import com.tallanor.mypass.R;

import imageloader.ImageLoaderManager;

import java.util.ArrayList;

public class SearchAdapter extends ArrayAdapter<SocialDao>
{
	    private final Context context;
	    private final ArrayList<SocialDao> allSocial;
	   

	    public SearchAdapter(Context context, ArrayList<SocialDao> allSocial) 
	    {
	        super(context, R.layout.socialrow, allSocial);
	        this.context = context;
	        this.allSocial = allSocial;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Each call inflates a new row. attachToRoot is false, so the row is returned for the
	        // list to attach.
	        View rowView = inflater.inflate(R.layout.socialrow, parent, false);


	        TextView rowtitle = (TextView) rowView.findViewById(R.id.rowtitle);
	        ImageView rowimage = (ImageView) rowView.findViewById(R.id.rowimage);

	     	SocialDao social = allSocial.get(position);
	        rowtitle.setText(social.getDetail());
	        // thumbnail paths start with a separator that is dropped before joining with the host
	        ImageLoaderManager.getImageLoaderObj(context).DisplayImage(downloaders.BaseDownloader.server("http://service.example/")+social.getThumbnailPath().substring(Math.min(1, social.getThumbnailPath().length())), rowimage);
	        return rowView;
	    }
}
