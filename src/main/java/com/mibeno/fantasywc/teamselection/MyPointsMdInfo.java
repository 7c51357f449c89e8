/*
 * Plain holder of two strings: a match-day value and its scored points.
 */
package com.mibeno.fantasywc.teamselection;

public class MyPointsMdInfo {


    public String mdValue;
    public String md_scored_Points;
}
