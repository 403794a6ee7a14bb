package com.altaro.dao;

/**
 * The signed-in user as the login and register replies give it. user_id stays null when the reply
 * holds no user.
 */
public class SysUser {

	String user_id;
	String usertype;
	String wei;

	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public String getWei() {
		return wei;
	}
	public void setWei(String wei) {
		this.wei = wei;
	}
}
