/*
 * One statistic row for a match, holding its title, value and points as text.
 */
package com.mibeno.fantasywc.teamselection;

public class PointsDistributionInfo {

    public String statsTitle;
    public String value;
    public String points;
}
