/*
 * Loads a list of social entries from whatever path setUrlPath supplied, then hands it to one of
 * two owners. One constructor takes a Tab1Fragment, the other an EditProfileActivity, and each
 * sets only its own field. The progress dialog, the parser handler and the result delivery all
 * check which owner field is non-null. setUrlPath must be called before execute. A successful list
 * is also stored in two static DataFactory fields.
 */
package asynctask;

import Utilities.DataFactory;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.SocialDao;
import com.tallanor.mypass.EditProfileActivity;
import com.tallanor.mypass.Tab1Fragment;

import downloaders.BaseDownloader;

import handlers.UserScialHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class UserSocialAsync extends AsyncTask<Void, Void, ArrayList<SocialDao>>{

	Tab1Fragment act;
	EditProfileActivity context;
	ProgressDialog pg;
	
	String urlPath;
	
	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public UserSocialAsync(Tab1Fragment act2) {
		act = act2;
	}

	public UserSocialAsync(EditProfileActivity context2) {
		context = context2;
	}

	@Override
	protected void onPreExecute() {
		
		if(act!=null){
			// The fragment itself is not a Context, so the dialog is built from its host activity.
			pg = new ProgressDialog(act.getActivity());
		}
		if(context!=null){
			pg = new ProgressDialog(context);
		}
		
		pg.setMessage("Updating data...");
		pg.setCancelable(true);
		pg.show();
		super.onPreExecute();
	}

	@Override
	protected ArrayList<SocialDao> doInBackground(Void... arg0) {

		ArrayList<SocialDao> allSocial;
		try {
			BaseDownloader bd = new BaseDownloader();
			String response = bd.getResponseFromGet(urlPath);
			System.out.println("User Social Response "+response);

			// When the task was built for an EditProfileActivity, act is null here, so the handler
			// receives null.
			UserScialHandler handler = new UserScialHandler(act);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			StringReader sr =new StringReader(response);
			
			InputSource is = new InputSource(sr);
			sp.parse(is, handler);
			allSocial = handler.getAllSocial();
			// A null list from the handler throws here and is mapped to null, which leads to the
			// failure toast.
			System.out.println("dao l"+allSocial.size());
		} catch (Exception e) {
			e.printStackTrace();
			allSocial=null;
		}

		return allSocial;
	}

	@Override
	protected void onPostExecute(ArrayList<SocialDao> result) {
		try{
			pg.dismiss();
			if(result==null){
				// The dialog's context is used because it works for either kind of owner.
				Toast.makeText(pg.getContext(), "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			System.out.println("dao le"+result.size());
			DataFactory.userSocial = result;
			// Both static fields refer to the same list object.
			DataFactory.selectedUserSocial = result;
			if(act!=null){
				act.setAllSocial(result);
			}
			if(context!=null){
				context.setAllSocial(result);
			}
		}
		catch(Exception ex){
			
			ex.printStackTrace();
		}

	}

}
