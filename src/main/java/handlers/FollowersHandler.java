/*
 * Collects follower records from an XML response into FollowDao objects as a SAX handler.
 * startDocument creates a new empty list, startElement clears the text buffer, characters fills
 * it, and endElement copies it into the matching FollowDao field. A record runs from BlockStatus,
 * which creates the FollowDao, to WIExchangeDsc, which appends it to allSearches. Fields that
 * close in between are set on that object.
 */
package handlers;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.ContactsList;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class FollowersHandler extends DefaultHandler
{
	/**
	 * Holds the finished records in document order. It is null before the first parse, and each
	 * startDocument replaces it with a new list.
	 */
	ArrayList<FollowDao> allSearches;
	/**
	 * Holds the record being filled. It stays null until the first BlockStatus closes.
	 */
	FollowDao dao;
	String builder;
	ContactsList act;
	
	
	
	public ContactsList getAct() {
		return act;
	}
	public void setAct(ContactsList act) {
		this.act = act;
	}
	public FollowersHandler(ContactsList act) {
		this.act=act;
	}
	/**
	 * act stays null unless setAct supplies it later.
	 */
	public FollowersHandler() {
		
	}
	public ArrayList<FollowDao> getAllSearches() {
		return allSearches;
	}
	public void setAllSearches(ArrayList<FollowDao> allSearches) {
		this.allSearches = allSearches;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// builder joins the text chunks since the element opened. endElement reads it as the value
		// of the element that just closed.
		builder += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		System.out.println("Local Name " + localName + " Value is" + builder.toString());
		super.endElement(uri, localName, name);

		// BlockStatus must be the first field of each record. A field that closes before it is
		// written to the previous record, which is already in the list, or throws
		// NullPointerException at the start of a document.
		if (localName.equalsIgnoreCase("BlockStatus")) 
		{
			dao = new FollowDao();
			System.out.println("block status in handler"+builder);
			dao.setBlockStatus(builder);
		} else if (localName.equalsIgnoreCase("CompleteWi")) 
		{
			dao.setCompleteWi(builder);
		} else if (localName.equalsIgnoreCase("CountryCode")) {
			dao.setCountryCode(builder);
		} else if (localName.equalsIgnoreCase("FlagThumbnail")) {
			dao.setFlagThumbnail(builder);
		} else if (localName.equalsIgnoreCase("FollowStatus")) {
			dao.setFollowStatus(builder);
		} else if (localName.equalsIgnoreCase("IsAuthentic")) {
			dao.setIsAuthentic(builder);
		} else if (localName.equalsIgnoreCase("Likes")) {
			dao.setLikes(builder);
		} else if (localName.equalsIgnoreCase("Locality")) {
			dao.setLocality(builder);
		} else if (localName.equalsIgnoreCase("ProfilePicture")) {
			dao.setProfilePicture(builder);
		} else if (localName.equalsIgnoreCase("Title")) {
			dao.setTitle(builder);
		} else if (localName.equalsIgnoreCase("Locality")) {
			dao.setLocality(builder);
		} else if (localName.equalsIgnoreCase("UserID")) {
			dao.setUserID(builder);
		} else if (localName.equalsIgnoreCase("UserTypeID")) {
			dao.setUserTypeID(builder);
		} else if (localName.equalsIgnoreCase("WEI")) {
			dao.setWEI(builder);
		} else if (localName.equalsIgnoreCase("WIExchangeDsc")) 
		{
			dao.setWIExchangeDsc(builder);
			// A record without WIExchangeDsc is never added, and the next BlockStatus replaces it.
			allSearches.add(dao);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		builder = new String();
		allSearches = new ArrayList<FollowDao>();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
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
