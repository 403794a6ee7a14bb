package handlers;

import android.util.Log;

import com.altaro.dao.UserProfileDao;
import com.tallanor.mypass.Tab1Fragment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one UserProfileDao from a user profile document. It also reads BlockStatus and
 * FollowStatus. Unknown and container elements leave the profile unchanged, and a repeated name
 * keeps its last value.
 */
public class UserProfileHandler extends DefaultHandler
{
	UserProfileDao dao;
	String handler;
	Tab1Fragment act;

	/**
	 * act is only stored. No callback here reads it.
	 */
	public UserProfileHandler(Tab1Fragment act)
	{
		super();
		this.act = act;
	}

	/**
	 * Leaves act null.
	 */
	public UserProfileHandler()
	{
	}

	/**
	 * The profile built by the last parse, or null before startDocument.
	 */
	public UserProfileDao getDao()
	{
		return dao;
	}

	/**
	 * Overwritten with a new object at the next startDocument.
	 */
	public void setDao(UserProfileDao dao)
	{
		this.dao = dao;
	}

	public String getHandler()
	{
		return handler;
	}

	public void setHandler(String handler)
	{
		this.handler = handler;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// The text is appended, so an element's text split over several calls is kept whole.
		super.characters(ch, start, length);
		handler += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		// Credentials are not written to the log
		boolean secret = localName.equalsIgnoreCase("Password") || localName.equalsIgnoreCase("ActivationCode");
		// Values other than the two masked ones go to standard output in full.
		System.out.println("Local Name " + localName + " Value is" + (secret ? "***" : handler.toString()));
		super.endElement(uri, localName, name);
		// Matching ignores case and uses localName, which the parser reports because every
		// SAXParserFactory here is namespace-aware (Android's reader is so by default).
		if (localName.equalsIgnoreCase("Hotline"))
			dao.setHotline(handler);
		else if (localName.equalsIgnoreCase("Latitude"))
			dao.setLatitude(handler);
		else if (localName.equalsIgnoreCase("Longitude"))
			dao.setLongitude(handler);
		else if (localName.equalsIgnoreCase("MobileApp"))
			dao.setMobileApp(handler);
		else if (localName.equalsIgnoreCase("BlockStatus"))
			dao.setBlockStatus(handler);
		else if (localName.equalsIgnoreCase("FollowStatus"))
			dao.setFollowStatus(handler);
		else if (localName.equalsIgnoreCase("ParentCompany"))
			dao.setParentCompany(handler);
		else if (localName.equalsIgnoreCase("UserID"))
			dao.setUserId(handler);
		else if (localName.equalsIgnoreCase("WebSite"))
			dao.setWebsite(handler);
		else if (localName.equalsIgnoreCase("ActorThumb"))
			dao.setActorThumb(handler);
		else if (localName.equalsIgnoreCase("BookThumb"))
			dao.setBookThumb(handler);
		else if (localName.equalsIgnoreCase("BrandThumb"))
			dao.setBrandThumb(handler);
		else if (localName.equalsIgnoreCase("CarThumb"))
		{
			// This value is also written to the Android log under tag "aw", at error level, for
			// every CarThumb element.
			Log.e("aw", "Car thumb\t: " + handler);
			dao.setCarThumb(handler);
		}
		else if (localName.equalsIgnoreCase("CityThumb"))
			dao.setCityThumb(handler);
		else if (localName.equalsIgnoreCase("ClubThumb"))
			dao.setClubThumb(handler);
		else if (localName.equalsIgnoreCase("FoodThumb"))
			dao.setFoodThumb(handler);
		else if (localName.equalsIgnoreCase("FriendThumb"))
			dao.setFriendThumb(handler);
		else if (localName.equalsIgnoreCase("HangoutThumb"))
			dao.setHangoutThumb(handler);
		else if (localName.equalsIgnoreCase("HomeThumb"))
			dao.setHomeThumb(handler);
		else if (localName.equalsIgnoreCase("HoroscopeThumb"))
			dao.setHoroscopeThumb(handler);
		else if (localName.equalsIgnoreCase("LeaderThumb"))
			dao.setLeaderThumb(handler);
		else if (localName.equalsIgnoreCase("LuckyNumberThumb"))
			dao.setLuckyNumber(handler);
		else if (localName.equalsIgnoreCase("MovieThumb"))
			dao.setMovieThumb(handler);
		else if (localName.equalsIgnoreCase("PetThumb"))
			dao.setPetThumb(handler);
		else if (localName.equalsIgnoreCase("PlayerThumb"))
			dao.setPlayerThumb(handler);
		else if (localName.equalsIgnoreCase("PoliticalThumb"))
			dao.setPoliticalThumb(handler);
		else if (localName.equalsIgnoreCase("RolemodelThumb"))
			dao.setRoleModelThumb(handler);
		else if (localName.equalsIgnoreCase("SingerThumb"))
			dao.setSingerThumb(handler);
		else if (localName.equalsIgnoreCase("SongThumb"))
			dao.setSongThumb(handler);
		else if (localName.equalsIgnoreCase("SportThumb"))
			dao.setSportThumb(handler);
		else if (localName.equalsIgnoreCase("StatusMessage"))
			dao.setStatusMessage(handler);
		else if (localName.equalsIgnoreCase("StatusThumb"))
			dao.setStatusThumb(handler);
		else if (localName.equalsIgnoreCase("BirthPrvID"))
			dao.setBirthPrvI(handler);
		else if (localName.equalsIgnoreCase("Birthdate"))
			dao.setBirthdate(handler);
		else if (localName.equalsIgnoreCase("GenderID"))
			dao.setGenderID(handler);
		else if (localName.equalsIgnoreCase("GenderPrvID"))
			dao.setGenderPrvID(handler);
		else if (localName.equalsIgnoreCase("JobPrvID"))
			dao.setJobPrvID(handler);
		else if (localName.equalsIgnoreCase("JobTitle"))
			dao.setJobTitle(handler);
		else if (localName.equalsIgnoreCase("MaritalStatusID"))
			dao.setMaritalStatusID(handler);
		else if (localName.equalsIgnoreCase("MaritalStatusPrvID"))
			dao.setMaritalStatusPrvID(handler);
		else if (localName.equalsIgnoreCase("YearPrvID"))
			dao.setYearPrvID(handler);
		else if (localName.equalsIgnoreCase("AccStatus"))
			dao.setAccStatus(handler);
		else if (localName.equalsIgnoreCase("ActivationCode"))
			dao.setActivationCode(handler);
		else if (localName.equalsIgnoreCase("CityID"))
			dao.setCityID(handler);
		else if (localName.equalsIgnoreCase("CityName"))
			dao.setCityName(handler);
		else if (localName.equalsIgnoreCase("CountryCode"))
			dao.setCountryCode(handler);
		else if (localName.equalsIgnoreCase("CountryID"))
			dao.setCountryID(handler);
		else if (localName.equalsIgnoreCase("CountryName"))
			dao.setCountryName(handler);
		else if (localName.equalsIgnoreCase("CoverPhoto"))
			dao.setCoverPhoto(handler);
		else if (localName.equalsIgnoreCase("FlagPath"))
			dao.setFlagPath(handler);
		else if (localName.equalsIgnoreCase("IsAuthentic"))
			dao.setIsAuthentic(handler);
		else if (localName.equalsIgnoreCase("LikesCount"))
			dao.setLikesCount(handler);
		else if (localName.equalsIgnoreCase("Name"))
			dao.setName(handler);
		else if (localName.equalsIgnoreCase("NickName"))
			dao.setNickName(handler);
		else if (localName.equalsIgnoreCase("NickPrivacyID"))
			dao.setNickPrivacyID(handler);
		else if (localName.equalsIgnoreCase("Password"))
			dao.setPassword(handler);
		else if (localName.equalsIgnoreCase("ProfilePicture"))
			dao.setProfilePicture(handler);
		else if (localName.equalsIgnoreCase("UserTypeID"))
			dao.setUserTypeID(handler);
		else if (localName.equalsIgnoreCase("VisitorsCount"))
			dao.setVisitorsCount(handler);
		else if (localName.equalsIgnoreCase("WEI"))
			dao.setWEI(handler);
		else if (localName.equalsIgnoreCase("WIExchangeDsc"))
			dao.setWIExchangeDsc(handler);

	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// Keeps the log line in endElement off null if an element closes before any text.
		handler = new String();
		// One new profile per document, so a reused handler never mixes results.
		dao = new UserProfileDao();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		// Clearing here gives an empty element such as <Name/> an empty value rather than the text
		// of the element before it.
		handler = new String();
	}

	@Override
	public void error(SAXParseException e)
	{

	}

	/**
	 * This does not rethrow as DefaultHandler would. Stopping is left to the parser, and dao may
	 * be half filled.
	 */
	@Override
	public void fatalError(SAXParseException e)
	{

	}
}
