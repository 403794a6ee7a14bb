/*
 * Fetches the country list with a GET request and parses the XML reply with a SAX parser that
 * drives a CountryHandler. The resulting list is handed to the registration activity and then
 * returned.
 */
package repo;

import com.altaro.dao.CountryDao;
import com.tallanor.mypass.RegsiterActivity;

import downloaders.BaseDownloader;

import handlers.CountryHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class CountryRepo {
	RegsiterActivity act;
	 public CountryRepo(RegsiterActivity act) {
		this.act = act;
	}
	// Passes the parsed countries to the activity and returns them; returns null on failure.
	public ArrayList<CountryDao> getCountries(){
		 try{
	    		BaseDownloader loader = new BaseDownloader();
	    		String url = "GetCountries?AddDefaultItem=false";
	    		String response = loader.getResponseFromGet(url);
	    		System.out.println("Countires Response "+response);
	    		CountryHandler countryHandler = new CountryHandler(act);
		    	  SAXParserFactory factory = SAXParserFactory.newInstance();
		    	  factory.setNamespaceAware(true);
		    	  SAXParser parser = factory.newSAXParser();
		    	  StringReader reader = new StringReader(response); 
		    	  InputSource is = new InputSource(reader); 
		    	  // Parsing fires the handler's callbacks, and those callbacks build the list that
		    	  // is read back on the next line.
		    	  parser.parse(is,          
		    	  countryHandler);          
		    	  ArrayList<CountryDao> countries = countryHandler.getCountries();
		    	  // If the handler yields a null list, size() throws here. The catch then prints
		    	  // the trace, and the method returns null without updating the activity.
		    	  System.out.println("Total Countrues "+countries.size());
		    	  act.setCountries(countries);
		    	  return countries;
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
		 return null;
	}
}
