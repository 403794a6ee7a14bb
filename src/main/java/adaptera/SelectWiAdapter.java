/*
 * Binds a list of WiDao items to list rows and shows each item's country code and getWI value in
 * one text view, with the row's second text view hidden. Rows are recycled through a ViewHolder
 * stored in the view tag, so inflation and the findViewById lookups only run for new rows.
 */
package adaptera;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaro.dao.WiDao;
import com.tallanor.mypass.R;

import java.util.List;

public class SelectWiAdapter extends ArrayAdapter<WiDao>{

	List<WiDao> list = null;
	Activity activity=null;

	public SelectWiAdapter(Activity activity, List<WiDao> wiList) {
		super(activity, R.layout.cell_item_selectwi, wiList);
		this.list = wiList;
		this.activity = activity;
		
	}
	class ViewHolder {
		protected RelativeLayout cellbg;
		protected TextView description;
		
	}

	 
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if (view==null) {
			LayoutInflater layoutInflater=activity.getLayoutInflater();
			view=layoutInflater.inflate(R.layout.cell_item_selectwi, null);
			viewHolder=new ViewHolder();
			viewHolder.description	= (TextView) view.findViewById(R.id.text1);
			// The second text view is hidden only when the row is inflated; recycled rows keep it
			// hidden because the tag branch never shows it again.
			view.findViewById(R.id.text2).setVisibility(View.GONE);
			view.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) view.getTag();
		}
		// Reads from the list passed to the constructor, so position must be within that list's
		// size.
		WiDao wi = this.list.get(position);
		String desc="Your Country Code: " +wi.getCountryCode()+"Available Wi -> " +wi.getWI() ;
		viewHolder.description.setText(desc);
		return view;
	}

	 
}
