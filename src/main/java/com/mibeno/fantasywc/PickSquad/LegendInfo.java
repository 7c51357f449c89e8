/*
 * Plain pair of caption text and drawable resource id; LegendAdapter shows each one as a legend
 * row.
 */
package com.mibeno.fantasywc.PickSquad;

public class LegendInfo {

    public String text;
    public int img;

}
