/*
 * Fills one UserProfileDao from a SAX parse of profile XML, for use with CompanyDetailActivity.
 * startDocument creates a fresh dao and an empty text buffer, and startElement clears the buffer.
 * characters appends each text chunk, and endElement compares the closing tag's local name,
 * ignoring case, against a fixed list and passes the collected text to the matching setter.
 * Elements not in the list are only logged. The caller reads the result through getDao once
 * parsing has finished.
 */
package handlers;

import com.altaro.dao.UserProfileDao;
import com.tallanor.mypass.CompanyDetailActivity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchedProfileHandler extends DefaultHandler
{
	/**
	 * The profile being filled. startDocument replaces it, so a dao given to setDao before parsing
	 * is dropped, and getDao only means something after the parse.
	 */
	UserProfileDao dao;
	/**
	 * Text gathered since the most recent start tag. startElement resets it, characters extends it
	 * and endElement reads it.
	 */
	String builder;
	CompanyDetailActivity act;

	public SearchedProfileHandler(CompanyDetailActivity act2)
	{
		super();
		act = act2;
	}

	/**
	 * Returns the profile built by the last parse, or null if no document has been started, since
	 * the field starts as null.
	 */
	public UserProfileDao getDao()
	{
		return dao;
	}

	public void setDao(UserProfileDao dao)
	{
		this.dao = dao;
	}

	public String getBuilder()
	{
		return builder;
	}

	/**
	 * Any value set here lasts only until the next startDocument or startElement, which both
	 * overwrite it.
	 */
	public void setBuilder(String builder)
	{
		this.builder = builder;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// Each call appends to the text, so an element's text split over several calls reaches
		// endElement whole. Whitespace between tags also lands here.
		super.characters(ch, start, length);
		// Example: for <JobTitle>A &amp; B</JobTitle> a parser may report "A ", "&" and " B" as
		// three calls, and the appends give "A & B".
		builder += new String(ch, start, length);
	}

	/**
	 * Runs after every characters call for the element has been made, so builder then holds the
	 * element's complete text.
	 */
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		// Credentials are not written to the log
		boolean secret = localName.equalsIgnoreCase("Password") || localName.equalsIgnoreCase("ActivationCode");
		// For a container element this prints the whitespace before its end tag, since builder
		// keeps the last text seen.
		System.out.println("Local Name " + localName + " Value is" + (secret ? "***" : builder.toString()));
		super.endElement(uri, localName, name);
		// Values are stored as raw, untrimmed text: <LikesCount> 12 </LikesCount> stores " 12 ".
		// An empty <Hotline/> stores "" because startElement cleared the buffer and no characters
		// call followed. Each test is a whole-name comparison, so Name and NickName never match
		// each other, and only the first matching branch runs. A tag that is not listed changes
		// nothing in the dao.
		if (localName.equalsIgnoreCase("Hotline"))
			dao.setHotline(builder);
		else if (localName.equalsIgnoreCase("Latitude"))
			dao.setLatitude(builder);
		else if (localName.equalsIgnoreCase("Longitude"))
			dao.setLongitude(builder);
		else if (localName.equalsIgnoreCase("MobileApp"))
			dao.setMobileApp(builder);
		else if (localName.equalsIgnoreCase("ParentCompany"))
			dao.setParentCompany(builder);
		else if (localName.equalsIgnoreCase("UserID"))
			dao.setUserId(builder);
		else if (localName.equalsIgnoreCase("WebSite"))
			dao.setWebsite(builder);
		else if (localName.equalsIgnoreCase("ActorThumb"))
			dao.setActorThumb(builder);
		else if (localName.equalsIgnoreCase("BookThumb"))
			dao.setBookThumb(builder);
		else if (localName.equalsIgnoreCase("BrandThumb"))
			dao.setBrandThumb(builder);
		else if (localName.equalsIgnoreCase("CarThumb"))
			dao.setCarThumb(builder);
		else if (localName.equalsIgnoreCase("CityThumb"))
			dao.setCityThumb(builder);
		else if (localName.equalsIgnoreCase("ClubThumb"))
			dao.setClubThumb(builder);
		else if (localName.equalsIgnoreCase("FoodThumb"))
			dao.setFoodThumb(builder);
		else if (localName.equalsIgnoreCase("FriendThumb"))
			dao.setFriendThumb(builder);
		else if (localName.equalsIgnoreCase("HangoutThumb"))
			dao.setHangoutThumb(builder);
		else if (localName.equalsIgnoreCase("HomeThumb"))
			dao.setHomeThumb(builder);
		else if (localName.equalsIgnoreCase("HoroscopeThumb"))
			dao.setHoroscopeThumb(builder);
		else if (localName.equalsIgnoreCase("LeaderThumb"))
			dao.setLeaderThumb(builder);
		else if (localName.equalsIgnoreCase("LuckyNumberThumb"))
			dao.setLuckyNumber(builder);
		else if (localName.equalsIgnoreCase("MovieThumb"))
			dao.setMovieThumb(builder);
		else if (localName.equalsIgnoreCase("PetThumb"))
			dao.setPetThumb(builder);
		else if (localName.equalsIgnoreCase("PlayerThumb"))
			dao.setPlayerThumb(builder);
		else if (localName.equalsIgnoreCase("PoliticalThumb"))
			dao.setPoliticalThumb(builder);
		else if (localName.equalsIgnoreCase("RolemodelThumb"))
			dao.setRoleModelThumb(builder);
		else if (localName.equalsIgnoreCase("SingerThumb"))
			dao.setSingerThumb(builder);
		else if (localName.equalsIgnoreCase("SongThumb"))
			dao.setSongThumb(builder);
		else if (localName.equalsIgnoreCase("SportThumb"))
			dao.setSportThumb(builder);
		else if (localName.equalsIgnoreCase("StatusMessage"))
			dao.setStatusMessage(builder);
		else if (localName.equalsIgnoreCase("StatusThumb"))
			dao.setStatusThumb(builder);
		else if (localName.equalsIgnoreCase("BirthPrvID"))
			dao.setBirthPrvI(builder);
		else if (localName.equalsIgnoreCase("Birthdate"))
			dao.setBirthdate(builder);
		else if (localName.equalsIgnoreCase("GenderID"))
			dao.setGenderID(builder);
		else if (localName.equalsIgnoreCase("GenderPrvID"))
			dao.setGenderPrvID(builder);
		else if (localName.equalsIgnoreCase("JobPrvID"))
			dao.setJobPrvID(builder);
		else if (localName.equalsIgnoreCase("JobTitle"))
			dao.setJobTitle(builder);
		else if (localName.equalsIgnoreCase("MaritalStatusID"))
			dao.setMaritalStatusID(builder);
		else if (localName.equalsIgnoreCase("MaritalStatusPrvID"))
			dao.setMaritalStatusPrvID(builder);
		else if (localName.equalsIgnoreCase("YearPrvID"))
			dao.setYearPrvID(builder);
		else if (localName.equalsIgnoreCase("AccStatus"))
			dao.setAccStatus(builder);
		else if (localName.equalsIgnoreCase("ActivationCode"))
			dao.setActivationCode(builder);
		else if (localName.equalsIgnoreCase("CityID"))
			dao.setCityID(builder);
		else if (localName.equalsIgnoreCase("CityName"))
			dao.setCityName(builder);
		else if (localName.equalsIgnoreCase("CountryCode"))
			dao.setCountryCode(builder);
		else if (localName.equalsIgnoreCase("CountryID"))
			dao.setCountryID(builder);
		else if (localName.equalsIgnoreCase("CountryName"))
			dao.setCountryName(builder);
		else if (localName.equalsIgnoreCase("CoverPhoto"))
			dao.setCoverPhoto(builder);
		else if (localName.equalsIgnoreCase("FlagPath"))
			dao.setFlagPath(builder);
		else if (localName.equalsIgnoreCase("IsAuthentic"))
			dao.setIsAuthentic(builder);
		else if (localName.equalsIgnoreCase("LikesCount"))
			dao.setLikesCount(builder);
		else if (localName.equalsIgnoreCase("Name"))
			dao.setName(builder);
		else if (localName.equalsIgnoreCase("NickName"))
			dao.setNickName(builder);
		else if (localName.equalsIgnoreCase("NickPrivacyID"))
			dao.setNickPrivacyID(builder);
		else if (localName.equalsIgnoreCase("Password"))
			dao.setPassword(builder);
		else if (localName.equalsIgnoreCase("ProfilePicture"))
			dao.setProfilePicture(builder);
		else if (localName.equalsIgnoreCase("UserTypeID"))
			dao.setUserTypeID(builder);
		else if (localName.equalsIgnoreCase("VisitorsCount"))
			dao.setVisitorsCount(builder);
		else if (localName.equalsIgnoreCase("WEI"))
			dao.setWEI(builder);
		else if (localName.equalsIgnoreCase("WIExchangeDsc"))
			dao.setWIExchangeDsc(builder);

	}

	/**
	 * SAX calls this once, before any element event, so each parse starts from a new dao and one
	 * handler can be reused without earlier values being merged in.
	 */
	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// Keeps builder non-null from the first event on, so the string appends never produce a
		// leading "null".
		builder = new String();
		// Because endElement reaches the dao only after this runs, every setter call during a
		// parse has a non-null target.
		dao = new UserProfileDao();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		// Clearing at the start tag rather than the end tag means a container's end tag sees the
		// last child's text plus the whitespace after it. Example: for <a><b>x</b>\n</a>, the
		// value at </a> is "x\n".
		builder = new String();
	}

	/**
	 * Empty, like DefaultHandler's version, so recoverable errors reported here are dropped and
	 * parsing goes on.
	 */
	@Override
	public void error(SAXParseException e)
	{

	}

	/**
	 * DefaultHandler rethrows a fatal error, but this override does not. The handler itself
	 * therefore raises nothing, and what the caller sees depends on the parser.
	 */
	@Override
	public void fatalError(SAXParseException e)
	{

	}
}
