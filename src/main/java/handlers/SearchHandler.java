/*
 * Parses search, follower and following responses with SAX, building FollowDao records and storing
 * the response's RecordCount in DataFactory counters. startElement clears the text buffer and
 * characters fills it. BlockStatus opens a record and WIExchangeDsc appends it to allSearches.
 * Contacts yields two values: contact1 from the first text chunk read after it opens, and contact2
 * from the buffer when it closes. Which counter RecordCount fills depends on the constructor used.
 */
package handlers;

import Utilities.DataFactory;

import com.altaro.dao.FollowDao;
import com.tallanor.mypass.Tab2Fragment;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchHandler extends DefaultHandler
{
	ArrayList<FollowDao> allSearches;
	/**
	 * Created once per handler and, unlike allSearches, not reset by startDocument. Only
	 * setAllSearches1 adds to it.
	 */
	ArrayList<FollowDao> allSearches1 = new ArrayList<FollowDao>();
	String strStatus,strStatusContacts;
	FollowDao dao;
	String builder;
	/**
	 * stContacts is 1 from the opening of a Contacts element until its first text chunk that is
	 * not from a FlagThumbnail is taken.
	 */
	int stat=0,stContacts=0;
	Tab2Fragment act;
	
	public ArrayList<FollowDao> getAllSearches() {
		return allSearches;
	}
	
	public SearchHandler(String status)
	{
		strStatus=status;
	}
	
	public SearchHandler(Tab2Fragment act) {
		this.act=act;
	}

	public ArrayList<FollowDao> getAllSearches1() {
		return allSearches1;
	}

	public void setAllSearches(ArrayList<FollowDao> allSearches) {
		this.allSearches = allSearches;
	}
	/**
	 * Appends the record currently held in dao, which the latest BlockStatus created. Calling this
	 * twice adds the same object twice.
	 */
	public void setAllSearches1()
	{
		dao.getSerchStatus();
		
			allSearches1.add(dao);
	}
	public Tab2Fragment getAct() {
		return act;
	}
	public void setAct(Tab2Fragment act) {
		this.act = act;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder += new String(ch, start, length);
		// first text read after a Contacts element opens, unless it belongs to a FlagThumbnail
		if(stContacts==1 && !strStatusContacts.equalsIgnoreCase("FlagThumbnail"))
		{
			System.out.println("Contacts2"+builder);
			// Example: for <Contacts><Phone>1</Phone></Contacts>, the Phone start resets the
			// buffer, so contact1 becomes "1". For <Contacts>abc</Contacts> read in one chunk,
			// contact1 and contact2 are both "abc".
			dao.setContact1(builder);
			stContacts=0;
		}
	}	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		System.out.println("Local Name " + localName + " Value is" + builder.toString());
		super.endElement(uri, localName, name);
		if (localName.equalsIgnoreCase("RecordCount")) 
		{
			// Always updates recordCountSearchAnon, then at most one more counter, and only a
			// counter still at zero, so a later response does not overwrite it. Example: built
			// with "GetFollowers?" and given the text "42", act is null, so recordCountFollowers
			// becomes 42 if it was 0. Non-numeric or empty text throws NumberFormatException.
			DataFactory.recordCountSearchAnon=Integer.parseInt(builder);
			if(DataFactory.recordCountSearch==0 && act!=null)
				DataFactory.recordCountSearch=Integer.parseInt(builder);
			else if(DataFactory.recordCountFollowers==0 && strStatus!=null && strStatus.equalsIgnoreCase("GetFollowers?"))
				DataFactory.recordCountFollowers=Integer.parseInt(builder);
			else if(DataFactory.recordCountFollowings==0 && strStatus!=null && strStatus.equalsIgnoreCase("GetFollowing?"))
				DataFactory.recordCountFollowings=Integer.parseInt(builder);
			System.out.println("get values"+DataFactory.recordCountSearch+DataFactory.recordCountFollowers+DataFactory.recordCountFollowings+strStatus);
		}
		else 
			if (localName.equalsIgnoreCase("BlockStatus")) 
			{
				System.out.println("block status in handler in search"+builder);
				dao = new FollowDao();
				dao.setBlockStatus(builder);
			} 
			else if (localName.equalsIgnoreCase("CompleteWi")) 
			{
				dao.setCompleteWi(builder);
			} 
			else if (localName.equalsIgnoreCase("Contacts")) 
			{
				System.out.println("Contacts"+builder);
				dao.setContact2(builder);
			}
			else if (localName.equalsIgnoreCase("CountryCode")) 
			{
				dao.setCountryCode(builder);
			}
			else if (localName.equalsIgnoreCase("FlagThumbnail")) 
			{
				dao.setFlagThumbnail(builder);
			} 
			else if (localName.equalsIgnoreCase("FollowStatus")) 
			{
				dao.setFollowStatus(builder);
			} 
			else if (localName.equalsIgnoreCase("IsAuthentic")) 
			{
				dao.setIsAuthentic(builder);
			} 
			else if (localName.equalsIgnoreCase("Likes")) 
			{
				dao.setLikes(builder);
			} 
			else if (localName.equalsIgnoreCase("Locality")) 
			{
				dao.setLocality(builder);
			} 
			else if (localName.equalsIgnoreCase("ProfilePicture")) 
			{
				dao.setProfilePicture(builder);
			} 
			else if (localName.equalsIgnoreCase("Title")) 
			{
				dao.setTitle(builder);
			}
			else if (localName.equalsIgnoreCase("Locality")) 
			{
				dao.setLocality(builder);
			} 
			else if (localName.equalsIgnoreCase("UserID")) 
			{
				dao.setUserID(builder);
			} 
			else if (localName.equalsIgnoreCase("UserTypeID")) 
			{
				dao.setUserTypeID(builder);
			} 
			else if (localName.equalsIgnoreCase("WEI")) 
			{
				dao.setWEI(builder);
			} 
			else if (localName.equalsIgnoreCase("WIExchangeDsc")) 
			{
				dao.setWIExchangeDsc(builder);
				// Only WIExchangeDsc adds to allSearches, so a record without it is dropped when
				// the next BlockStatus replaces dao.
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
		// Every element updates strStatusContacts, so characters sees the most recently opened
		// element.
		strStatusContacts=localName;
		if(localName.equalsIgnoreCase("Contacts"))
		{
			stContacts=1;
		}
	}
	
	@Override
	public void error(SAXParseException e) {

	}

	@Override
	public void fatalError(SAXParseException e) {

	}
	@Override
	public void endDocument() 
	{
		new DataFactory();
	}
}
