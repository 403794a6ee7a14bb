/*
 * Parses an XML list of a user's contact entries into SocialDao objects collected in allSocial.
 * Text is gathered per element as in the profile handlers, but endElement uses element order to
 * mark where entries begin and end. A ContactTypeID end tag starts a new SocialDao, later fields
 * fill it, and a UserID end tag adds it to the list. Read getAllSocial after the parse.
 */
package handlers;

import com.altaro.dao.SocialDao;
import com.tallanor.mypass.Tab1Fragment;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class UserScialHandler extends DefaultHandler
{
	SocialDao dao;
	String builder;
	ArrayList<SocialDao> allSocial;
	Tab1Fragment act;

	public UserScialHandler(Tab1Fragment act2)
	{
		super();
		act = act2;
	}

	public UserScialHandler()
	{
	}

	public SocialDao getDao()
	{
		return dao;
	}

	public void setDao(SocialDao dao)
	{
		this.dao = dao;
	}

	public ArrayList<SocialDao> getAllSocial()
	{
		return allSocial;
	}

	public void setAllSocial(ArrayList<SocialDao> allSocial)
	{
		this.allSocial = allSocial;
	}

	public Tab1Fragment getAct()
	{
		return act;
	}

	public void setAct(Tab1Fragment act)
	{
		this.act = act;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{

		super.characters(ch, start, length);
		// The chunks of an element's text are joined. startElement clears them, so an empty element
		// gets an empty value.
		builder += new String(ch, start, length);

	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{

		System.out.println("Local Name5 " + localName + " Value is " + builder.toString());
		super.endElement(uri, localName, name);

		// ContactTypeID opens a new entry, UserID closes it
		if (localName.equalsIgnoreCase("ContactTypeID"))
		{
			dao = new SocialDao();
			dao.setContactTypeID(builder);
		}
		else if (localName.equalsIgnoreCase("Detail"))
		{
			dao.setDetail(builder);
			System.out.println("Local Detail1 " + builder.toString());
		}
		else if (localName.equalsIgnoreCase("PriorityInd"))
			dao.setPriorityInd(builder);
		else if (localName.equalsIgnoreCase("PrivacyID"))
			dao.setPrivacyID(builder);
		else if (localName.equalsIgnoreCase("SortOrder"))
			dao.setSortOrder(builder);
		else if (localName.equalsIgnoreCase("ThumbnailPath"))
			dao.setThumbnailPath(builder);
		else if (localName.equalsIgnoreCase("Title"))
			dao.setTitle(builder);
		else if (localName.equalsIgnoreCase("URL"))
			dao.setURL(builder);
		else if (localName.equalsIgnoreCase("UserContactsID"))
			dao.setUserContacts(builder);
		else if (localName.equalsIgnoreCase("UserID"))
		{
			dao.setUserID(builder);
			// Adds the object itself, so fields that arrive after UserID and before the next
			// ContactTypeID still change the entry already in the list. Two UserID tags with no
			// ContactTypeID between them add the same object twice.
			allSocial.add(dao);
		}

	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		builder = new String();

		// A new list per parse, so a reused handler does not keep the previous document's entries.
		allSocial = new ArrayList<SocialDao>();
		// Receives any fields that come before the first ContactTypeID. For ContactTypeID 2,
		// Detail x, UserID 9, this object is replaced at ContactTypeID and never listed, and the
		// list ends with one entry.
		dao = new SocialDao();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		builder = new String();
	}

	@Override
	public void error(SAXParseException e)
	{

	}

	@Override
	public void fatalError(SAXParseException e)
	{

	}

}
