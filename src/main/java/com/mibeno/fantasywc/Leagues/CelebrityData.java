/*
 * Holds one expert's profile strings, plus an isSelected flag that the expert list adapter
 * recomputes on each bind and flips when its icon is tapped.
 */
package com.mibeno.fantasywc.Leagues;

public class CelebrityData {

	public String UserId;
	public String FullName;
	public String EmailId;
	public String IsActive;
	public String GUID;
	public String TeamId;
	public String ProfilePic;
	public String Description;
	public String CelebrityData;
	/**
	 * Starts false; AddExpertsManageLeagueAdapter overwrites it from the league member list every
	 * time the row is bound.
	 */
	public boolean isSelected=false;
	public String getCelebrityData() {
		return CelebrityData;
	}

	public void setCelebrityData(String celebrityData) {
		CelebrityData = celebrityData;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getEmailId() {
		return EmailId;
	}

	public void setEmailId(String emailId) {
		EmailId = emailId;
	}

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String GUID) {
		this.GUID = GUID;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Sets the same flag that the public isSelected field exposes directly.
	 */
	public void setIsSelected(boolean isSeelected) {
		this.isSelected = isSeelected;
	}

	public String getProfilePic() {
		return ProfilePic;
	}

	public void setProfilePic(String profilePic) {
		ProfilePic = profilePic;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
}
