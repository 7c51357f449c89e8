/*
 * Orders StatsPlayerInfo objects in descending order of one statistic, chosen at construction by a
 * display label. The constructor stores the label and the translation map from the
 * TranslationsParser singleton. Each compare call matches the label case-insensitively against
 * translated labels, parses the matching string field of both players, and returns -1 when the
 * first is larger so that larger values come first. In every sort except price, equal values fall
 * through to secondarySorting, which orders by player value, also descending. A null field on
 * either side, or a label that matches no branch, yields 0.
 */
package com.mibeno.fantasywc.statistics;

import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.Comparator;

/**
 * Implements the raw Comparator type, so compare receives Object and casts each argument; an
 * argument of another type raises ClassCastException whenever a branch matches.
 */
public class StatsPlayerInfoComparator  implements Comparator
{
    /**
     * Read once in the constructor; compare looks up keys in it on every call, so the sort label
     * passed in must equal the translated text, not the key.
     */
    private final MyTransMap transMap;
    private String sortType;
    /**
     * Package-private, so only code in com.mibeno.fantasywc.statistics can create one.
     * tempSortType must not be null, or the first equalsIgnoreCase in compare throws
     * NullPointerException.
     */
    StatsPlayerInfoComparator(String tempSortType){
        sortType =tempSortType;
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }
    @Override
    public int compare(Object pi1, Object pi2)
    {
        // Stays 0 when no branch matches or a needed field is null, so such pairs count as equal.
        int compare_result=0;
        // Branches are tested in order and the first whose translation matches wins; if two keys
        // translate to the same text, the later branch is never reached.
        if(sortType.equalsIgnoreCase(transMap.get("price"))){
            // Only the price branch catches NumberFormatException: it prints the trace and returns
            // 0. In every other branch a non-numeric value propagates out of compare and aborts
            // the sort.
            try{
                StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
                StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
                if(ply.getPlayerValue() != null && ply1.getPlayerValue() != null ) {
                    Float player1info = Float.parseFloat(((StatsPlayerInfo)pi1).getPlayerValue());
                    Float player2info = Float.parseFloat(((StatsPlayerInfo)pi2).getPlayerValue());

                    // Descending order: for values "8.5" and "10.0", 8.5 < 10.0 gives 1, so the
                    // second player sorts first. Price has no tie-breaker, so equal prices return
                    // 0.
                    if (player1info < player2info) {
                        compare_result = 1;

                    } else if (player1info > player2info) {
                        compare_result = -1;

                    }
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("totalpoints"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            // A null total on either side returns 0 without consulting the tie-breaker.
            if(ply.getOverallPoint() != null && ply1.getOverallPoint() != null ) {

                // "-" marks a player without a total. Such a player sorts after every player with a
                // total, two such players compare as 0, and "-" never reaches Float.parseFloat.
                if (!ply.getOverallPoint().equalsIgnoreCase("-") && !ply1.getOverallPoint().equalsIgnoreCase("-")) {

                    Float player1info = Float.parseFloat(ply.getOverallPoint());
                    Float player2info = Float.parseFloat(ply1.getOverallPoint());

                    // A value that parses to NaN makes both comparisons false, so it reaches
                    // secondarySorting as if tied.
                    if (player1info < player2info) {
                        compare_result = 1;

                    } else if (player1info > player2info) {
                        compare_result = -1;
                    } else {
                        compare_result = secondarySorting(ply, ply1);
                    }
                } else if (!ply.getOverallPoint().equalsIgnoreCase("-")) {
                    compare_result = -1;
                } else if (!ply1.getOverallPoint().equalsIgnoreCase("-")) {
                    compare_result = 1;
                }
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("goalScored"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            if(ply.getGoalScored() != null && ply1.getGoalScored() != null ) {
                // Integer parsing here means a decimal string such as "1.0" throws; the other
                // count sorts use Float.parseFloat.
                int player1info = Integer.parseInt(ply.getGoalScored());
                int player2info = Integer.parseInt(ply1.getGoalScored());

                if(player1info < player2info)
                {
                    compare_result = 1;

                }
                else if (player1info > player2info )
                {
                    compare_result = -1;

                }
                else {
                   compare_result=secondarySorting(ply,ply1);
                }
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("selectedByPer"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            if(ply.getSelectedPercentage() != null && ply1.getSelectedPercentage() != null ) {
                // Primitive float here and boxed Float in the other branches give the same result,
                // because < and > unbox the Float values.
                float player1info = Float.parseFloat(ply.getSelectedPercentage());
                float player2info = Float.parseFloat(ply1.getSelectedPercentage());

                if(player1info < player2info)
                {
                    compare_result = 1;

                }
                else if (player1info > player2info )
                {
                    compare_result = -1;

                }
                else {
                    compare_result=secondarySorting(ply,ply1);
                }
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("assists"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            if(ply.getGoalAssist() != null && ply1.getGoalAssist() != null ) {
                Float player1info = Float.parseFloat(((StatsPlayerInfo)pi1).getGoalAssist());
                Float player2info = Float.parseFloat(((StatsPlayerInfo)pi2).getGoalAssist());

                if(player1info < player2info)
                {
                    compare_result = 1;
                }
                else if (player1info > player2info )
                {
                    compare_result = -1;
                }
                else {
                    compare_result=secondarySorting(ply,ply1);
                }
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("cleanSheets"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            if(ply.getCleanSheet() != null && ply1.getCleanSheet() != null ) {
                Float player1info = Float.parseFloat(((StatsPlayerInfo)pi1).getCleanSheet());
                Float player2info = Float.parseFloat(((StatsPlayerInfo)pi2).getCleanSheet());

                if(player1info < player2info)
                {
                    compare_result = 1;
                }
                else if (player1info > player2info )
                {
                    compare_result = -1;
                }
                else {
                    compare_result=secondarySorting(ply,ply1);
                }
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("goalConceded"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            if(ply.getGoalsConceded() != null && ply1.getGoalsConceded() != null ) {
                Float player1info = Float.parseFloat(((StatsPlayerInfo) pi1).getGoalsConceded());
                Float player2info = Float.parseFloat(((StatsPlayerInfo) pi2).getGoalsConceded());

                if (player1info < player2info) {
                    compare_result = 1;
                } else if (player1info > player2info) {
                    compare_result = -1;
                } else {
                    compare_result = secondarySorting(ply, ply1);
                }
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("goalSaved"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            if(ply.getShotSave() != null && ply1.getShotSave() != null ) {
                Float player1info = Float.parseFloat(((StatsPlayerInfo) pi1).getShotSave());
                Float player2info = Float.parseFloat(((StatsPlayerInfo) pi2).getShotSave());

                if (player1info < player2info) {
                    compare_result = 1;
                } else if (player1info > player2info) {
                    compare_result = -1;
                } else {
                    compare_result = secondarySorting(ply, ply1);
                }
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("mcValuePlayer"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            if(ply.getMCValuePlayer() != null && ply1.getMCValuePlayer() != null ) {
                Float player1info = Float.parseFloat(((StatsPlayerInfo) pi1).getMCValuePlayer());
                Float player2info = Float.parseFloat(((StatsPlayerInfo) pi2).getMCValuePlayer());

                if (player1info < player2info) {
                    compare_result = 1;
                } else if (player1info > player2info) {
                    compare_result = -1;
                } else {
                    compare_result = secondarySorting(ply, ply1);
                }
            }
        }
        else if(sortType.equalsIgnoreCase(transMap.get("rd" + GlobalApplication.getInstance()
                .getConstraintsInfo().CP_GamedayId) + " " + transMap.get("pts"))){
            StatsPlayerInfo ply = (StatsPlayerInfo ) pi1;
            StatsPlayerInfo ply1 = (StatsPlayerInfo ) pi2;
            if(ply.getLastGamedayPoint() != null && ply1.getLastGamedayPoint() != null ) {
                Float player1info = Float.parseFloat(((StatsPlayerInfo) pi1).getLastGamedayPoint());
                Float player2info = Float.parseFloat(((StatsPlayerInfo) pi2).getLastGamedayPoint());

                if (player1info < player2info) {
                    compare_result = 1;
                } else if (player1info > player2info) {
                    compare_result = -1;
                } else {
                    compare_result = secondarySorting(ply, ply1);
                }
            }
        }
        // With -1, 1 or 0 from the branches above, sorting with this comparator puts the highest
        // values first.
        return compare_result ;
    }

    // Tie-breaker: higher player value first
    private int secondarySorting(StatsPlayerInfo pi1,StatsPlayerInfo pi2){
        // Returns 0 when either value is null or both are equal, so ties on player value are left
        // to the ordering of the sort itself.
        int compare_result = 0;

        if(pi1.getPlayerValue() != null && pi2.getPlayerValue() != null ) {
            // Unlike the price branch, a non-numeric player value here throws
            // NumberFormatException out of compare.
            Float player1info = Float.parseFloat(pi1.getPlayerValue());
            Float player2info = Float.parseFloat(pi2.getPlayerValue());

            if (player1info < player2info) {
                compare_result = 1;

            } else if (player1info > player2info) {
                compare_result = -1;

            }
        }
        return compare_result;
    }
}
