/*
 * Plain holder for one formation entry, with every value kept as a string. ChooseFormationAdapter
 * parses CompId, DEF, MID and FWD with Integer.parseInt and compares IsTopSelected with "1".
 */
package com.mibeno.fantasywc.teamselection;

public class ChooseFormationInfo {
    /**
     * Public fields are read directly as well as through the accessors; the adapter uses DEF, MID,
     * FWD, CompId and IsTopSelected both ways, so a rename must cover both.
     */
    public  String CompId, GK, DEF, MID, FWD, Manager, IsDefault, IsActive, IsTopSelected;

    public ChooseFormationInfo() {

    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getCompId() {
        return CompId;
    }

    public void setCompId(String compId) {
        CompId = compId;
    }

    public String getGK() {
        return GK;
    }

    public void setGK(String GK) {
        this.GK = GK;
    }

    public String getDEF() {
        return DEF;
    }

    public void setDEF(String DEF) {
        this.DEF = DEF;
    }

    public String getFWD() {
        return FWD;
    }

    public void setFWD(String FWD) {
        this.FWD = FWD;
    }

    public String getManager() {
        return Manager;
    }

    public void setManager(String manager) {
        Manager = manager;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getIsTopSelected() {
        return IsTopSelected;
    }

    public void setIsTopSelected(String isTopSelected) {
        IsTopSelected = isTopSelected;
    }
}
