/*
 * Holds one wallet entry as strings, with setters that store values as given, null included.
 * WalletIconAsync returns a freshly built instance with every field null, only to signal success.
 */
package com.altaro.dao;

public class IdWalletDao {
	
	String user_id;
	String UserWalletID;
	String FieldValue;
	String Description;
	String WalletTitle;
	String WalletTypeId;
	String IconPath;
	
	public String getIconPath() {
		return IconPath;
	}
	public void setIconPath(String iconPath) {
		IconPath = iconPath;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUserWalletID() {
		return UserWalletID;
	}
	public void setUserWalletID(String userWalletID) {
		UserWalletID = userWalletID;
	}
	public String getWalletTitle() {
		return WalletTitle;
	}
	public void setWalletTitle(String walletTitle) {
		WalletTitle = walletTitle;
	}
	public String getWalletTypeId() {
		return WalletTypeId;
	}
	public void setWalletTypeId(String walletTypeId) {
		WalletTypeId = walletTypeId;
	}
	
	public String getFieldValue() {
		return FieldValue;
	}
	public void setFieldValue(String field){
		this.FieldValue = field;
	}
	/**
	 * The getDesc and setDesc pair reads and writes the Description field. The names differ, so
	 * look up that field by these accessor names.
	 */
	public String getDesc() {
		return Description;
	}
	public void setDesc(String desc){
		this.Description = desc;
	}

}
