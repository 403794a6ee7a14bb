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

	public SelectWiAdapter(Activity activity, List<WiDao> profileObjLis) {
		super(activity, R.layout.cell_item_selectwi, profileObjLis);
		this.list = profileObjLis;
		this.activity = activity;
		
	}
	class ViewHolder {
		protected RelativeLayout cellbg;
		protected TextView descriptiop;
		
	}

	 
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if (view==null) {
			LayoutInflater layoutInflater=activity.getLayoutInflater();
			view=layoutInflater.inflate(R.layout.cell_item_selectwi, null);
			viewHolder=new ViewHolder();
			viewHolder.descriptiop	= (TextView) view.findViewById(R.id.text1);
			view.findViewById(R.id.text2).setVisibility(View.GONE);
			view.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) view.getTag();
		}
		WiDao localProfileObj = (WiDao) this.list.get(position);
		String desc="Your Country Code: " +localProfileObj.getCountryCode()+"Available Wi -> " +localProfileObj.getWI() ;
		viewHolder.descriptiop.setText(desc);
		return view;
	}

	 
}
