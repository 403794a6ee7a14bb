package com.altaro.dao;

/**
 * One user type of the GetUserTypes reply, filled by UserTypeHandler.
 */
public class UserTypedao {

	String title;
	String userType;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
