/*
 * Binds each SocialDao in the list to a socialrow view, with its detail as the title and a
 * thumbnail loaded from the server.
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

public class SocialAdapter extends ArrayAdapter<SocialDao>
{
	    private final Context context;
	    private final ArrayList<SocialDao> allSocial;
	   

	    public SocialAdapter(Context context, ArrayList<SocialDao> allSocial) 
	    {
	        super(context, R.layout.socialrow, allSocial);
	        this.context = context;
	        this.allSocial = allSocial;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View rowView = inflater.inflate(R.layout.socialrow, parent, false);


	        TextView rowtitle = (TextView) rowView.findViewById(R.id.rowtitle);
	        ImageView rowimage = (ImageView) rowView.findViewById(R.id.rowimage);

	     	// The constructor gives this list to ArrayAdapter as its backing list, so the position
	     	// here indexes the same objects the adapter holds.
	     	SocialDao social = allSocial.get(position);
	        rowtitle.setText(social.getDetail());
	        
	        ImageLoaderManager.getImageLoaderObj(context).DisplayImage(downloaders.BaseDownloader.server("http://service.example/")+social.getThumbnailPath().substring(Math.min(1, social.getThumbnailPath().length())), rowimage);
	        return rowView;
	    }
}
