/*
 * Holds one contact entry as strings, with plain getters and setters. Two setters, setDetail and
 * setDetailEmail, also print the value they receive to standard output before storing it. Every
 * other setter stores its argument unchanged, null included.
 */
package com.altaro.dao;

public class SocialDao
{
	
	String ContactTypeID;
	String Detail;
	String DetailEmail;
	/**
	 * Field declarations are split around these accessors. Their position has no effect on
	 * behaviour.
	 */
	public String getDetailEmail() {
		return DetailEmail;
	}
	public void setDetailEmail(String detailEmail) {
		// Prints every value passed in, including null, which appears as the text "null". The
		// value is then stored unchanged.
		System.out.println("DetailEmail12345 "+detailEmail);
		DetailEmail = detailEmail;
	}
	String PriorityInd;
	String PrivacyID;
	String SortOrder;
	String ThumbnailPath;
	String Title;
	String URL;
	String UserContacts;
	String UserID;
	
	public String getContactTypeID() {
		return ContactTypeID;
	}
	public void setContactTypeID(String contactTypeID) {
		ContactTypeID = contactTypeID;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		// Logs each incoming value the same way, then stores it unchanged.
		System.out.println("Detail12345 "+detail);
		Detail = detail;
	}
	public String getPriorityInd() {
		return PriorityInd;
	}
	public void setPriorityInd(String priorityInd) {
		PriorityInd = priorityInd;
	}
	public String getPrivacyID() {
		return PrivacyID;
	}
	public void setPrivacyID(String privacyID) {
		PrivacyID = privacyID;
	}
	public String getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(String sortOrder) {
		SortOrder = sortOrder;
	}
	public String getThumbnailPath() {
		return ThumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		ThumbnailPath = thumbnailPath;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public String getUserContacts() {
		return UserContacts;
	}
	public void setUserContacts(String userContacts) {
		UserContacts = userContacts;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	
	

}
