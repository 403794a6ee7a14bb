/*
 * Loads the list of wis available to the logged-in user and delivers it to a SelectWi activity.
 * doInBackground builds a GET query from DataFactory.sysUser's id, parses the XML reply with a
 * WiHandler and returns the handler's list. onPostExecute either shows a failure toast or hands
 * the list to the activity.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.WiDao;
import com.tallanor.mypass.SelectWi;

import downloaders.BaseDownloader;

import handlers.WiHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class SelectWiAsync extends AsyncTask<Void, Void, ArrayList<WiDao>> {

	SelectWi act;

	public SelectWiAsync(SelectWi act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ArrayList<WiDao> doInBackground(Void... params) {

		ArrayList<WiDao> allWi;
		try {

			BaseDownloader loader = new BaseDownloader();
			// sysUser must be set before execute, because a null user throws here and the task
			// yields null.
			String url = "GetAvailableWis?UserID=" + DataFactory.sysUser.getUser_id();
			String response = loader.getResponseFromGet(url);
			System.out.println("wi Response " + response);
			WiHandler wiHandler = new WiHandler(act);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);

			SAXParser parser = factory.newSAXParser();

			StringReader reader = new StringReader(response);
			InputSource is = new InputSource(reader);

			parser.parse(is, wiHandler);

			allWi = wiHandler.getAllWi();

			// If getAllWi returns null, size() throws here, and the catch turns the result into
			// null as well.
			System.out.println("Total wi are " + allWi.size());
		} catch (Exception e) {
			e.printStackTrace();
			allWi = null;
		}
		return allWi;
	}

	@Override
	protected void onPostExecute(ArrayList<WiDao> allWi) {
		try {
			// Null stands for any failure in doInBackground, while an empty list is still
			// delivered as a valid result.
			if (allWi == null) {
				Toast.makeText(act, "Request failed, Please try again", Toast.LENGTH_LONG).show();
				return;
			}
			act.setAllWi(allWi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
