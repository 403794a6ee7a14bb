/*
 * Holds six string values for one record, each with a plain getter and setter that does no checks,
 * so every value stays null until it is set.
 */
package com.altaro.dao;

public class WiDao {
	
	/**
	 * These fields are package-private, so other classes in com.altaro.dao can read and write them
	 * without going through the accessors.
	 */
	String CountryCode;
	String CountryID;
	String FlagPath;
	String WI;
	String WIExchangeID;
	String WIExchangeText;
	
	public String getCountryCode() {
		return CountryCode;
	}
	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	public String getCountryID() {
		return CountryID;
	}
	public void setCountryID(String countryID) {
		CountryID = countryID;
	}
	public String getFlagPath() {
		return FlagPath;
	}
	public void setFlagPath(String flagPath) {
		FlagPath = flagPath;
	}
	public String getWI() {
		return WI;
	}
	public void setWI(String wI) {
		WI = wI;
	}
	public String getWIExchangeID() {
		return WIExchangeID;
	}
	public void setWIExchangeID(String wIExchangeID) {
		WIExchangeID = wIExchangeID;
	}
	public String getWIExchangeText() {
		return WIExchangeText;
	}
	public void setWIExchangeText(String wIExchangeText) {
		WIExchangeText = wIExchangeText;
	}
	

}
