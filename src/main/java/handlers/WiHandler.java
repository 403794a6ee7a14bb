/*
 * Turns a SAX parse into a list of WiDao entries held in the static allWi. Values from the
 * CountryCode, CountryID, FlagPath, WIExchangeID and WIExchangeText elements are remembered. Each
 * "string" element closes one entry, which copies the latest of those values and takes its own
 * text as the WI value.
 */
package handlers;

import com.altaro.dao.WiDao;
import com.tallanor.mypass.SelectWi;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WiHandler extends DefaultHandler
{
	/**
	 * Static, so every WiHandler shares one list. startDocument on any instance swaps in a new
	 * list, and getAllWi on every instance then returns that list.
	 */
	public static ArrayList<WiDao> allWi;
	WiDao dao;
	/**
	 * startDocument does not clear these remembered values. With a reused handler, new entries can
	 * carry the previous document's values until each element is seen again.
	 */
	String builder, countryId, countryCode, flagPath, wiExchangeId, wiExchange;
	SelectWi act;

	public WiHandler(SelectWi act)
	{
		super();
		this.act = act;
	}

	public ArrayList<WiDao> getAllWi()
	{
		return allWi;
	}

	public void setAllWi(ArrayList<WiDao> allWi)
	{
		WiHandler.allWi = allWi;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		builder += new String(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		builder = new String();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{

		System.out.println("Local Name " + localName + " Value is" + builder.toString());
		super.endElement(uri, localName, name);
		if (localName.equalsIgnoreCase("CountryCode"))
			countryCode = builder;
		else if (localName.equalsIgnoreCase("CountryID"))
			countryId = builder;
		else if (localName.equalsIgnoreCase("FlagPath"))
			flagPath = builder;
		else if (localName.equalsIgnoreCase("WIExchangeID"))
			wiExchangeId = builder;
		else if (localName.equalsIgnoreCase("WIExchangeText"))
			wiExchange = builder;
		else if (localName.equalsIgnoreCase("string"))
		{
			// Each "string" element yields an entry carrying the country values read so far
			dao = new WiDao();
			dao.setCountryCode(countryCode);
			dao.setCountryID(countryId);
			dao.setFlagPath(flagPath);
			dao.setWIExchangeID(wiExchangeId);
			dao.setWIExchangeText(wiExchange);
			dao.setWI(builder);
			allWi.add(dao);
		}

	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		allWi = new ArrayList<WiDao>();

	}

}
