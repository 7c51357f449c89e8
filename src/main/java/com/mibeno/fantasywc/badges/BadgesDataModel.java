package com.mibeno.fantasywc.badges;

/**
 * One badge. Id, Name and IsActive are kept as the text the badge feed sends. IsAchieved starts
 * false and is set when the user's badge list holds the same Id.
 */
public class BadgesDataModel {

    public String Id;
    public String Name;
    public String IsActive;
    private boolean IsAchieved = false;

    public String getId() {
        return Id;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public boolean getIsAchieved() {
        return IsAchieved;
    }

    public void setIsAchieved(boolean isAchieved) {
        IsAchieved = isAchieved;
    }
}
