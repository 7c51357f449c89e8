/*
 * Holds one leaderboard drop-down entry: a matchday-or-phase id, a date, and an isPhase flag that
 * starts as "0".
 */
package com.mibeno.fantasywc.Leagues;

public class ViewLeaderBoardDropDown {
    public String MdOrPhaseId;
    public String date;

    public String getMdOrPhaseId() {
        return MdOrPhaseId;
    }

    public void setMdOrPhaseId(String mdOrPhaseId) {
        this.MdOrPhaseId = mdOrPhaseId;
    }

    public String getIsPhase() {
        return isPhase;
    }

    public void setIsPhase(String isPhase) {
        this.isPhase = isPhase;
    }

    public String isPhase="0";
}
