/*
 * Holds the six leaderboard lists that parseStatisticsData fills. Each list starts empty and is
 * replaced as a whole when its JSON section has entries.
 */
package com.mibeno.fantasywc.statistics;

import java.util.ArrayList;

public class StatsDataModel {


    /**
     * The lists are created empty here, so a section the response lacks still reads as an empty
     * list and never as null.
     */
    public ArrayList<CustomStatisticsPlayerData> mostPicCaptainArrayList = new ArrayList<>();
    public ArrayList<CustomStatisticsPlayerData> highestScorePlayerArrayList=new ArrayList<>();
    public ArrayList<CustomStatisticsPlayerData> mostValuablePlayerArrayList=new ArrayList<>();
    public ArrayList<CustomStatisticsPlayerData> transferredInArrayList=new ArrayList<>();
    public ArrayList<CustomStatisticsPlayerData> transferredOutArrayList=new ArrayList<>();
    public ArrayList<CustomStatisticsPlayerData> highestPickedPlayerList=new ArrayList<>();

    public StatsDataModel(){

    }

}
