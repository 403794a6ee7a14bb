/*
 * Holds one user profile as strings. UserpProfileAsync gets an instance from its parse handler,
 * logs getName and passes the instance to the fragment. Setters follow one of two rules. Plain
 * setters store their argument as given, null included. The thumbnail setters, plus luckyNumber,
 * hotline, cityThumb, statusThumb and ProfilePicture, turn null into "", so their getters return
 * "" rather than null once set. A field that was never set still returns null. getCityThumb and
 * setCityThumb also print the value to standard output.
 */
package com.altaro.dao;

public class UserProfileDao
{

	/**
	 * All fields are package-private. Classes in com.altaro.dao can write them directly and bypass
	 * the null-to-empty handling in the setters.
	 */
	String BirthPrvI;
	String Birthdate;
	String GenderID;
	String GenderPrvID;
	String JobPrvID;
	String JobTitle;
	String MaritalStatusID;
	String YearPrvID;
	String AccStatus;
	/**
	 * These accessors come before followStatus is declared further down. Java allows instance
	 * fields to be used above their declaration.
	 */
	public String getFollowStatus()
	{
		return followStatus;
	}

	public void setFollowStatus(String followStatus)
	{
		this.followStatus = followStatus;
	}

	String ActivationCode;
	String CityID;
	String CityName;
	String CountryCode;
	String CountryID;
	String CountryName;
	String CoverPhoto;
	String FlagPath;
	String IsAuthentic;
	String LikesCount;
	String Name;
	String NickName;
	String NickPrivacyID;
	String Password;
	String ProfilePicture;
	String UserTypeID;
	String VisitorsCount;
	String WEI;
	String WIExchangeDsc;
	String statusThumb;
	String hotline;
	/**
	 * The getter is getLongtude but the setter is setLongitude. Code that pairs accessors by name
	 * must use each spelling as written.
	 */
	String longtude;
	String latitude;
	String followStatus;

	String statusMessage;
	String mobileApp;
	String parentCompany;
	String website;
	String userId;
	String cityThumb;
	/**
	 * Every read prints the current value, so this getter writes to standard output as a side
	 * effect.
	 */
	public String getCityThumb()
	{
		System.out.println("city path get" + cityThumb);

		return cityThumb;

	}

	public void setCityThumb(String cityThumb)
	{
		// Example: setCityThumb(null) stores "" and prints "city path set" with nothing after it.
		// A later getCityThumb returns "".
		if (cityThumb != null)
		{
			this.cityThumb = cityThumb;
		} else
		{
			this.cityThumb = "";
		}
		System.out.println("city path set" + this.cityThumb);
	}

	public String getHotline()
	{
		return hotline;
	}

	public void setHotline(String hotline)
	{

		// Same rule for hotline: null becomes "", and any other value, even "", is kept as is.
		if (hotline != null)
		{
			this.hotline = hotline;
		} else
		{
			this.hotline = "";
		}
	}

	public String getLatitude()
	{
		return latitude;
	}

	public void setLatitude(String latitude)
	{
		// Unlike the thumbnail setters, latitude and longtude keep a null argument as null.
		this.latitude = latitude;
	}

	public String getLongtude()
	{
		return longtude;
	}

	public void setLongitude(String longtude)
	{
		this.longtude = longtude;
	}

	public String getMobileApp()
	{
		return mobileApp;
	}

	public void setMobileApp(String mobileApp)
	{
		this.mobileApp = mobileApp;
	}

	public String getParentCompany()
	{
		return parentCompany;
	}

	public void setParentCompany(String parentCompany)
	{
		this.parentCompany = parentCompany;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getWebsite()
	{
		return website;
	}

	public void setWebsite(String website)
	{
		this.website = website;
	}

	/**
	 * Every field in this block except blockStatus has a setter that replaces null with "".
	 * blockStatus is stored as given.
	 */
	String actorThumb;
	String blockStatus;
	String bookThumb;
	String brandThumb;
	String carThumb;
	String clubThumb;
	String foodThumb;
	String friendThumb;
	String hangoutThumb;
	String homeThumb;
	String horoscopeThumb;
	String leaderThumb;
	String luckyNumber;
	String movieThumb;
	String petThumb;
	String playerThumb;
	String politicalThumb;
	String roleModelThumb;
	String singerThumb;
	String songThumb;
	String sportThumb;

	public String getActorThumb()
	{
		return actorThumb;
	}

	public void setActorThumb(String actorThumb)
	{
		// Only the argument is checked. An empty string passes through unchanged, and a field
		// never set still returns null.
		if (actorThumb != null)
		{
			this.actorThumb = actorThumb;
		} else
		{
			this.actorThumb = "";
		}
	}

	public String getBookThumb()
	{
		return bookThumb;
	}

	public void setBookThumb(String bookThumb)
	{
		if (bookThumb != null)
		{
			this.bookThumb = bookThumb;
		} else
		{
			this.bookThumb = "";
		}
	}

	public String getBrandThumb()
	{
		return brandThumb;
	}

	public void setBrandThumb(String brandThumb)
	{
		if (brandThumb != null)
		{
			this.brandThumb = brandThumb;
		} else
		{
			this.brandThumb = "";
		}
	}

	public String getCarThumb()
	{
		return carThumb;
	}

	public void setCarThumb(String carThumb)
	{
		if (carThumb != null)
		{
			this.carThumb = carThumb;
		} else
		{
			this.carThumb = "";
		}
	}

	public String getClubThumb()
	{
		return clubThumb;
	}

	public void setClubThumb(String clubThumb)
	{
		if (clubThumb != null)
		{
			this.clubThumb = clubThumb;
		} else
		{
			this.clubThumb = "";
		}
	}

	public String getFoodThumb()
	{
		return foodThumb;
	}

	public void setFoodThumb(String foodThumb)
	{
		if (foodThumb != null)
		{
			this.foodThumb = foodThumb;
		} else
		{
			this.foodThumb = "";
		}
	}

	public String getFriendThumb()
	{
		return friendThumb;
	}

	public void setFriendThumb(String friendThumb)
	{
		if (friendThumb != null)
		{
			this.friendThumb = friendThumb;
		} else
		{
			this.friendThumb = "";
		}
	}

	public String getHangoutThumb()
	{
		return hangoutThumb;
	}

	public void setHangoutThumb(String hangoutThumb)
	{
		if (hangoutThumb != null)
		{
			this.hangoutThumb = hangoutThumb;
		} else
		{
			this.hangoutThumb = "";
		}
	}

	public String getHomeThumb()
	{
		return homeThumb;
	}

	public void setHomeThumb(String homeThumb)
	{
		if (homeThumb != null)
		{
			this.homeThumb = homeThumb;
		} else
		{
			this.homeThumb = "";
		}
	}

	public String getHoroscopeThumb()
	{
		return horoscopeThumb;
	}

	public void setHoroscopeThumb(String horoscopeThumb)
	{
		if (horoscopeThumb != null)
		{
			this.horoscopeThumb = horoscopeThumb;
		} else
		{
			this.horoscopeThumb = "";
		}
	}

	public String getLeaderThumb()
	{
		return leaderThumb;
	}

	public void setLeaderThumb(String leaderThumb)
	{
		if (leaderThumb != null)
		{
			this.leaderThumb = leaderThumb;
		} else
		{
			this.leaderThumb = "";
		}
	}

	public String getLuckyNumber()
	{
		return luckyNumber;
	}

	public void setLuckyNumber(String luckyNumber)
	{
		// The lucky number is kept as text. A null argument becomes "", so getLuckyNumber does not
		// return null after any set.
		if (luckyNumber != null)
		{
			this.luckyNumber = luckyNumber;
		} else
		{
			this.luckyNumber = "";
		}
	}

	public String getMovieThumb()
	{
		return movieThumb;
	}

	public void setMovieThumb(String movieThumb)
	{
		if (movieThumb != null)
		{
			this.movieThumb = movieThumb;

		} else
		{
			this.movieThumb = "";
		}

	}

	public String getPetThumb()
	{
		return petThumb;
	}

	public void setPetThumb(String petThumb)
	{
		if (petThumb != null)
		{
			this.petThumb = petThumb;
		} else
		{
			this.petThumb = "";
		}
	}

	public String getPlayerThumb()
	{
		return playerThumb;
	}

	public void setPlayerThumb(String playerThumb)
	{
		if (playerThumb != null)
		{
			this.playerThumb = playerThumb;
		} else
		{
			this.playerThumb = "";
		}
	}

	public String getPoliticalThumb()
	{
		return politicalThumb;
	}

	public void setPoliticalThumb(String politicalThumb)
	{
		if (politicalThumb != null)
		{
			this.politicalThumb = politicalThumb;
		} else
		{
			this.politicalThumb = "";
		}
	}

	public String getRoleModelThumb()
	{
		return roleModelThumb;
	}

	public void setRoleModelThumb(String roleModelThumb)
	{
		if (roleModelThumb != null)
		{
			this.roleModelThumb = roleModelThumb;
		} else
		{
			this.roleModelThumb = "";
		}
	}

	public String getSingerThumb()
	{
		return singerThumb;
	}

	public void setSingerThumb(String singerThumb)
	{
		if (singerThumb != null)
		{
			this.singerThumb = singerThumb;
		} else
		{
			this.singerThumb = "";
		}
	}

	public String getSongThumb()
	{
		return songThumb;
	}

	public void setSongThumb(String songThumb)
	{
		if (songThumb != null)
		{
			this.songThumb = songThumb;
		} else
		{
			this.songThumb = "";
		}

	}

	public String getSportThumb()
	{
		return sportThumb;
	}

	public void setSportThumb(String sportThumb)
	{
		if (sportThumb != null)
		{
			this.sportThumb = sportThumb;
		} else
		{
			this.sportThumb = "";
		}
	}

	public String getStatusMessage()
	{
		return statusMessage;
	}

	/**
	 * Plain setter: statusMessage can hold null, unlike statusThumb below.
	 */
	public void setStatusMessage(String statusMessage)
	{
		this.statusMessage = statusMessage;
	}

	public String getStatusThumb()
	{
		return statusThumb;
	}

	/**
	 * statusThumb follows the null-to-empty rule of the other thumbnail fields.
	 */
	public void setStatusThumb(String statusThumb)
	{
		if (statusThumb != null)
		{
			this.statusThumb = statusThumb;

		} else
		{
			this.statusThumb = "";
		}
	}

	public String getBirthPrvI()
	{
		return BirthPrvI;
	}

	public void setBirthPrvI(String birthPrvI)
	{
		BirthPrvI = birthPrvI;
	}

	public String getBirthdate()
	{
		return Birthdate;
	}

	public void setBirthdate(String birthdate)
	{
		Birthdate = birthdate;
	}

	public String getGenderID()
	{
		return GenderID;
	}

	public void setGenderID(String genderID)
	{
		GenderID = genderID;
	}

	public String getGenderPrvID()
	{
		return GenderPrvID;
	}

	public void setGenderPrvID(String genderPrvID)
	{
		GenderPrvID = genderPrvID;
	}

	public String getJobPrvID()
	{
		return JobPrvID;
	}

	public void setJobPrvID(String jobPrvID)
	{
		JobPrvID = jobPrvID;
	}

	public String getJobTitle()
	{
		return JobTitle;
	}

	public void setJobTitle(String jobTitle)
	{
		JobTitle = jobTitle;
	}

	public String getMaritalStatusID()
	{
		return MaritalStatusID;
	}

	public void setMaritalStatusID(String maritalStatusID)
	{
		MaritalStatusID = maritalStatusID;
	}

	public String getYearPrvID()
	{
		return YearPrvID;
	}

	public void setYearPrvID(String yearPrvID)
	{
		YearPrvID = yearPrvID;
	}

	public String getAccStatus()
	{
		return AccStatus;
	}

	public void setAccStatus(String accStatus)
	{
		AccStatus = accStatus;
	}

	public String getActivationCode()
	{
		return ActivationCode;
	}

	public void setActivationCode(String activationCode)
	{
		ActivationCode = activationCode;
	}

	public String getCityID()
	{
		return CityID;
	}

	public void setCityID(String cityID)
	{
		CityID = cityID;
	}

	public String getCityName()
	{
		return CityName;
	}

	public void setCityName(String cityName)
	{
		CityName = cityName;
	}

	public String getCountryCode()
	{
		return CountryCode;
	}

	public void setCountryCode(String countryCode)
	{
		CountryCode = countryCode;
	}

	public String getCountryID()
	{
		return CountryID;
	}

	public void setCountryID(String countryID)
	{
		CountryID = countryID;
	}

	public String getCountryName()
	{
		return CountryName;
	}

	public void setCountryName(String countryName)
	{
		CountryName = countryName;
	}

	public String getCoverPhoto()
	{
		return CoverPhoto;
	}

	public void setCoverPhoto(String coverPhoto)
	{
		CoverPhoto = coverPhoto;
	}

	public String getFlagPath()
	{
		return FlagPath;
	}

	public void setFlagPath(String flagPath)
	{
		FlagPath = flagPath;
	}

	public String getIsAuthentic()
	{
		return IsAuthentic;
	}

	public void setIsAuthentic(String isAuthentic)
	{
		IsAuthentic = isAuthentic;
	}

	public String getLikesCount()
	{
		return LikesCount;
	}

	public void setLikesCount(String likesCount)
	{
		LikesCount = likesCount;
	}

	/**
	 * UserpProfileAsync prints this value. A null name prints as "null" there and does not stop
	 * the dao reaching the fragment.
	 */
	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public String getNickName()
	{
		return NickName;
	}

	public void setNickName(String nickName)
	{
		NickName = nickName;
	}

	public String getNickPrivacyID()
	{
		return NickPrivacyID;
	}

	public void setNickPrivacyID(String nickPrivacyID)
	{
		NickPrivacyID = nickPrivacyID;
	}

	public String getPassword()
	{
		return Password;
	}

	public void setPassword(String password)
	{
		Password = password;
	}

	public String getProfilePicture()
	{
		return ProfilePicture;
	}

	public void setProfilePicture(String profilePicture)
	{

		// This is the only setter for a capitalized field that replaces null with "". The other
		// capitalized fields keep null.
		if (profilePicture != null)
		{
			ProfilePicture = profilePicture;
		} else
		{
			ProfilePicture = "";
		}
	}

	public String getUserTypeID()
	{
		return UserTypeID;
	}

	public void setUserTypeID(String userTypeID)
	{
		UserTypeID = userTypeID;
	}

	public String getVisitorsCount()
	{
		return VisitorsCount;
	}

	public void setVisitorsCount(String visitorsCount)
	{
		VisitorsCount = visitorsCount;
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

	public String getBlockStatus()
	{
		return blockStatus;
	}

	/**
	 * Stored as given even though the field is declared among the thumbnail fields, so this getter
	 * can return null.
	 */
	public void setBlockStatus(String blockStatus)
	{
		this.blockStatus = blockStatus;

	}

	/**
	 * Returns MaritalStatusPrvID, which is declared below these accessors and set only through the
	 * plain setter underneath.
	 */
	public String getMaritalStatusPrvID()
	{

		return MaritalStatusPrvID;

	}

	public void setMaritalStatusPrvID(String maritalStatusPrvID)
	{
		MaritalStatusPrvID = maritalStatusPrvID;
	}

	String MaritalStatusPrvID;

}
