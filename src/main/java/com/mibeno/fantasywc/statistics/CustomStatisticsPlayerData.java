/*
 * Plain data holder for one player on a statistics card; its public fields are read directly, e.g.
 * by CustomStatsCardPlayerAdapter.
 */
package com.mibeno.fantasywc.statistics;

public class CustomStatisticsPlayerData {
    public String Name;
    public String FirstName;
    public String LastName;
    public String Skill;
    public String RNo;
    public String SkillDesc;
    public String ValuePlayer;
    public String Count;
    public String CountString;
    public String Percentage;
    public String PlayerID;
    public String CountryCode;
    public Integer GamedayId;
}
