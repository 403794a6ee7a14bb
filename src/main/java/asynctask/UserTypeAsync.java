/*
 * Loads the user types from GetUserTypes with AddDefaultItem=false and parses them with
 * UserTypeHandler through a namespace-aware SAX parser. The list is passed to
 * RegsiterActivity.setUserTypes. No progress dialog is shown. A null list from the handler or any
 * exception becomes null, and the result is a failure toast.
 */
package asynctask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.UserTypedao;
import com.tallanor.mypass.RegsiterActivity;

import downloaders.BaseDownloader;

import handlers.UserTypeHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class UserTypeAsync extends AsyncTask<Void, Void, ArrayList<UserTypedao>>{

	
	RegsiterActivity act;
	
	public UserTypeAsync(RegsiterActivity act2) {
		act = act2;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ArrayList<UserTypedao> doInBackground(Void... arg0) {

		ArrayList<UserTypedao> allTypes;
		try {
			BaseDownloader bd = new BaseDownloader();
			String response = bd.getResponseFromGet("GetUserTypes?AddDefaultItem=false");
			System.out.println("Countires Response "+response);

			UserTypeHandler handler = new UserTypeHandler(act);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			StringReader sr =new StringReader(response);
			
			InputSource is = new InputSource(sr);
			sp.parse(is, handler);
			allTypes = handler.getAllTypes();
			// Calling size() makes a null list from the handler throw here, so the catch turns it
			// into null.
			System.out.println("Total User Types "+allTypes.size());
		} catch (Exception e) {
			e.printStackTrace();
			allTypes=null;
		}

		return allTypes;
	}

	@Override
	protected void onPostExecute(ArrayList<UserTypedao> result) {
		try{
			if(result==null){
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			act.setUserTypes(result);
		}
		catch(Exception ex){
			
			ex.printStackTrace();
		}

	}

	
}
