/*
 * Fetches the country list off the UI thread and hands it to the registration screen.
 * doInBackground requests GetCountries, runs a namespace-aware SAX parse of the XML reply with
 * CountryHandler, and returns the handler's list; onPostExecute then passes that list to
 * setCountries on the UI thread.
 */
package asynctask;

import android.os.AsyncTask;

import com.altaro.dao.CountryDao;
import com.tallanor.mypass.RegsiterActivity;

import downloaders.BaseDownloader;

import handlers.CountryHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class CountryAsync extends AsyncTask<Void, Void, ArrayList<CountryDao>>{

	RegsiterActivity act;	
	
	public CountryAsync(RegsiterActivity a){
		act=a;		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<CountryDao> doInBackground(Void... params) {
		// Stays null if the request or the parse throws, so setCountries can receive null.
		ArrayList<CountryDao> countries = null;
		
		try {
			BaseDownloader download = new BaseDownloader();
			
			String url ="GetCountries?AddDefaultItem=false";
			
			String response =download.getResponseFromGet(url);
			
			System.out.println("Countires Response "+response);
			
			CountryHandler handler = new CountryHandler(act);
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			saxPF.setNamespaceAware(true);
			SAXParser saxP = saxPF.newSAXParser();
			StringReader sr = new StringReader(response);  
			InputSource is = new InputSource(sr);
			saxP.parse(is, handler);
			
			countries = handler.getCountries();
			System.out.println("Total Countrues "+countries.size());

			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return countries;
	}

	
	@Override
	protected void onPostExecute(ArrayList<CountryDao> result) {
	try {
		
		// Any exception from setCountries is printed and swallowed here.
		act.setCountries(result);
		

	} catch (Exception e) {
		
		e.printStackTrace();
	}
	}
}
