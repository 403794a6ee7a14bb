/*
 * Follows the same fetch, parse and deliver flow as the user-based wi list, but is keyed by
 * country and registration type. doInBackground queries with DataFactory.countryid and
 * DataFactory.regType, parses the reply with WiHandlerNew and returns its list. onPostExecute
 * gives the list to a SelectWiNew activity or shows a failure toast. Both DataFactory values are
 * read on the background thread, so they must be set before execute.
 */
package asynctask;

import Utilities.DataFactory;

import android.os.AsyncTask;
import android.widget.Toast;

import com.altaro.dao.WiDao;
import com.tallanor.mypass.SelectWiNew;

import downloaders.BaseDownloader;

import handlers.WiHandlerNew;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class SelectWiAsyncNew extends AsyncTask<Void, Void, ArrayList<WiDao>> {

	SelectWiNew act;

	public SelectWiAsyncNew(SelectWiNew act) {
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
			// The values are concatenated as they are, with no URL encoding applied.
			String url = "GetCountryWi?CountryID=" + DataFactory.countryid + "&UserTypeID=" + DataFactory.regType;
			String response = loader.getResponseFromGet(url);
			System.out.println("wi Response " + response);
			WiHandlerNew wiHandler = new WiHandlerNew(act);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);

			SAXParser parser = factory.newSAXParser();

			StringReader reader = new StringReader(response);
			InputSource is = new InputSource(reader);

			parser.parse(is, wiHandler);

			allWi = wiHandler.getAllWi();

			// A null list from the handler throws here and ends up as a null result through the
			// catch.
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
			// Only null is treated as failure; an empty list still reaches setAllWi.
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
