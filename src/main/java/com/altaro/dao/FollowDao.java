/*
 * Holds one listed user's details as strings, with a getter and setter per field. Every setter
 * stores its argument exactly as given, null included, except the search-status setter. That
 * setter takes no argument and always writes "No". Nothing here parses or checks values. Counts,
 * flags and ids stay text, and callers convert them if needed.
 */
package com.altaro.dao;

public class FollowDao
{

	/**
	 * The fields are package-private. Any class in com.altaro.dao can read or write them directly
	 * without going through the accessors.
	 */
	String CompleteWi;
	String contact1;
	String contact2;
	String CountryCode;
	String FlagThumbnail;
	String FollowStatus;
	String IsAuthentic;
	String Likes;
	String Locality;
	String ProfilePicture;
	String Title;
	String UserID;
	String UserTypeID;
	String WEI;
	String WIExchangeDsc;
	String BlockStatus;
	/**
	 * This is a count stored as text like the other fields, so it must be parsed before any
	 * arithmetic.
	 */
	String totolrecords;

	/**
	 * Null until setSerchStatus is called. After that it can only be "No", because nothing else
	 * writes it.
	 */
	String searchStatus;

	public String getTotolrecords()
	{
		return totolrecords;
	}

	public void setTotolrecords(String totolrecords)
	{
		this.totolrecords = totolrecords;
	}

	public String getBlockStatus()
	{
		return BlockStatus;
	}

	public void setBlockStatus(String blockStatus)
	{
		BlockStatus = blockStatus;
	}

	public String getCompleteWi()
	{
		return CompleteWi;
	}

	public void setCompleteWi(String completeWi)
	{
		CompleteWi = completeWi;
	}

	public String getContact1()
	{
		return contact1;
	}

	public void setContact1(String contact1)
	{
		this.contact1 = contact1;
	}

	public String getContact2()
	{
		return contact2;
	}

	public void setContact2(String contact2)
	{
		this.contact2 = contact2;
	}

	public String getCountryCode()
	{
		return CountryCode;
	}

	public void setCountryCode(String countryCode)
	{
		CountryCode = countryCode;
	}

	public String getFlagThumbnail()
	{
		return FlagThumbnail;
	}

	public void setFlagThumbnail(String flagThumbnail)
	{
		FlagThumbnail = flagThumbnail;
	}

	public String getFollowStatus()
	{
		return FollowStatus;
	}

	public void setFollowStatus(String followStatus)
	{
		FollowStatus = followStatus;
	}

	public String getIsAuthentic()
	{
		return IsAuthentic;
	}

	public void setIsAuthentic(String isAuthentic)
	{
		IsAuthentic = isAuthentic;
	}

	public String getLikes()
	{
		return Likes;
	}

	public void setLikes(String likes)
	{
		Likes = likes;
	}

	public String getLocality()
	{
		return Locality;
	}

	public void setLocality(String locality)
	{
		Locality = locality;
	}

	public String getProfilePicture()
	{
		return ProfilePicture;
	}

	public void setProfilePicture(String profilePicture)
	{
		ProfilePicture = profilePicture;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String title)
	{
		Title = title;
	}

	public String getUserID()
	{
		return UserID;
	}

	public void setUserID(String userID)
	{
		UserID = userID;
	}

	public String getUserTypeID()
	{
		return UserTypeID;
	}

	public void setUserTypeID(String userTypeID)
	{
		UserTypeID = userTypeID;
	}

	public String getWEI()
	{
		return WEI;
	}

	public void setWEI(String wEI)
	{
		WEI = wEI;
	}

	public String getWIExchangeDsc()
	{
		return WIExchangeDsc;
	}

	public void setWIExchangeDsc(String wIExchangeDsc)
	{
		WIExchangeDsc = wIExchangeDsc;
	}

	/**
	 * Returns searchStatus. The accessor pair is spelled Serch, so callers must use these exact
	 * names.
	 */
	public String getSerchStatus()
	{
		return searchStatus;
	}

	/**
	 * Takes no value. Each call overwrites searchStatus with "No", and no setter here can change
	 * it to anything else.
	 */
	public void setSerchStatus()
	{
		this.searchStatus = "No";
	}

}
