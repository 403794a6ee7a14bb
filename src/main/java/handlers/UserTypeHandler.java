/*
 * Builds a list of user types from XML as a SAX parser reports it. startDocument sets up an empty
 * list and text buffer, and startElement empties the buffer. characters adds text to the buffer,
 * and endElement reads it when a Title or UserTypeID element closes. Each entry needs its Title
 * before its UserTypeID, and getAllTypes is meant to be read after parsing ends.
 */
package handlers;

import com.altaro.dao.UserTypedao;
import com.tallanor.mypass.RegsiterActivity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for GetUserTypes: Title starts a UserTypedao and UserTypeID completes and adds it.
 */
public class UserTypeHandler extends DefaultHandler
{
	RegsiterActivity act;
	public UserTypeHandler(RegsiterActivity act)
	{
		this.act=act;
	}

	String builder;
	ArrayList<UserTypedao> allTypes;
	UserTypedao dao;
	public ArrayList<UserTypedao> getAllTypes() {
		return allTypes;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may split one element's text over several calls, so each chunk is appended rather
		// than assigned.
		builder += new String(ch, start, length);
	}
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		builder = new String();
	}
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException
	{
		super.endElement(uri, localName, name);
		if (localName.equalsIgnoreCase("Title"))
		{
			dao = new UserTypedao();
			dao.setTitle(builder);
		} else if (localName.equalsIgnoreCase("UserTypeID"))
		{
			dao.setUserType(builder);
			// A second UserTypeID after one Title adds the same dao object again.
			allTypes.add(dao);
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		builder = new String();
		allTypes = new ArrayList<UserTypedao>();
		dao = new UserTypedao();
	}
}
