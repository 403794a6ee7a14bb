/*
 * Turns country records in an XML response into CountryDao objects as a SAX handler. startDocument
 * resets the state, startElement clears the text buffer, characters appends to it, and endElement
 * stores the buffer in the field named by the closing element. In each record Code must close
 * first, because it creates the CountryDao, and NumericCode must close last, because it appends
 * the record to countries. Call getCountries after the parse.
 */
package handlers;

import com.altaro.dao.CountryDao;
import com.tallanor.mypass.RegsiterActivity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class CountryHandler extends DefaultHandler
{
	RegsiterActivity act;
	public CountryHandler(RegsiterActivity act)
	{
		this.act=act;
	}
	
	 /**
	  * Holds the text gathered since the most recent startElement.
	  */
	 String builder;
	 ArrayList<CountryDao> countries;
	 CountryDao dao;
	public ArrayList<CountryDao> getCountries() {
		return countries;
	}
	public void setCountries(ArrayList<CountryDao> countries) {
		this.countries = countries;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// The parser may split an element's text over several calls, so the pieces are joined.
		builder += new String(ch, start, length);
	}	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		System.out.println("Local Name " + localName + " Value is" + builder.toString());
		super.endElement(uri, localName, name);
		// Names are compared without regard to case, so "code" and "CODE" both start a record.
		// Elements not listed here are ignored.
		if (localName.equalsIgnoreCase("Code")) 
		{
			dao = new CountryDao();
			dao.setCountryCode(builder);
		}else if (localName.equalsIgnoreCase("CountryID")) 
		{
			dao.setCountry_id(builder);
		} else if (localName.equalsIgnoreCase("Latitude"))
		{
			dao.setLatitude(builder);
		} else if (localName.equalsIgnoreCase("Longitude")) 
		{
			dao.setLogitude(builder);
		} else if (localName.equalsIgnoreCase("Name"))
		{
			dao.setName(builder);
		} else if (localName.equalsIgnoreCase("NumericCode"))
		{
			dao.setNumericCode((builder));
			// A record is added only here, so a record without NumericCode never reaches the list.
			countries.add(dao);
		}
	}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		builder = new String();
		countries = new ArrayList<CountryDao>();
		dao = new CountryDao();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException 
	{
		super.startElement(uri, localName, name, attributes);
		builder = new String();
	}
	
	@Override
	public void error(SAXParseException e) {

	}

	@Override
	public void fatalError(SAXParseException e) {

	}
}
