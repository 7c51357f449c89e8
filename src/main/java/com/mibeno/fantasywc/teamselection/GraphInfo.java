/*
 * One round entry for the round strip: status "1" shows live, points "-" are shown without a
 * suffix.
 */
package com.mibeno.fantasywc.teamselection;

public class GraphInfo {


    public String gameDayId;
    public String totalPoints;
    public String matchId;
    public String matchStatus;
    public boolean isTrainingvisible;
    public String awayTeamId;

} // end of GraphInfo Class
