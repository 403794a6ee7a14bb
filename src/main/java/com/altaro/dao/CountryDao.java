package com.altaro.dao;

/**
 * One country of the GetCountries reply, filled by CountryHandler.
 */
public class CountryDao {

	String countryCode;
	String country_id;
	String latitude;
	String logitude;
	String name;
	String numericCode;

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getCountry_id() {
		return country_id;
	}
	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLogitude(String logitude) {
		this.logitude = logitude;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumericCode(String numericCode) {
		this.numericCode = numericCode;
	}
}
