/*
 * Orders PlayerInfo objects for a sorted player list, highest value first, by one statistic picked
 * through a sort label. The constructor fixes the label and loads the shared translation map once.
 * Each compare call tests the label, ignoring case, against translated labels in a fixed order and
 * uses the first branch that matches. That branch reads the same string getter on both players,
 * parses it as a number and returns 1 when the first value is smaller, so larger values come
 * first. A null value on either side, or a label that matches no branch, makes the pair compare as
 * equal.
 */
package com.mibeno.fantasywc.PickSquad;

import android.content.Context;

import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;

import java.util.Comparator;

/**
 * Implements the raw Comparator type, so compare receives Objects and casts them to PlayerInfo. A
 * list holding another type throws ClassCastException out of compare in every branch except the
 * first, which catches it. When the label matches no branch, no cast happens and 0 is returned.
 */
public class PlayerInfoComaprator implements Comparator {
    /**
     * Holds the translated display text of the chosen sort, not a translation key, because each
     * compare call matches it against transMap values with equalsIgnoreCase.
     */
    private String sortType;
    Context context;
    /**
     * Translation map taken from the TranslationsParser singleton at construction; every compare
     * call looks its labels up again instead of caching them.
     */
    private final MyTransMap transMap;

    /**
     * Package-private, so only classes in this package can build it; the translation map is read
     * here once and reused for the comparator's lifetime.
     */
    PlayerInfoComaprator(String tempSortType, Context tempContext){
        sortType=tempSortType;
        context=tempContext;
        transMap= (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }
    /**
     * Returns a negative number when pi1 should come first. Example for price with "8.5" and
     * "6.0": 8.5 > 6.0 gives -1, so the 8.5 player is placed ahead, and swapping the arguments
     * gives 1.
     */
    @Override
    public int compare(Object pi1, Object pi2) {
        // The current-round points label is built from the translation of "rd" plus the current
        // gameday id, then a space, then the translation of "pts"; with gameday id 3 the keys
        // looked up are "rd3" and "pts". The id is read from GlobalApplication on every call, so
        // the label follows the current gameday.
        if (sortType.equalsIgnoreCase(transMap.get("rd"+ GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId)+" "+transMap.get("pts"))) {
            try {
                PlayerInfo ply= (PlayerInfo) pi1;
                PlayerInfo ply1= (PlayerInfo) pi2;
                // A missing value on either side ends the comparison as equal instead of reaching
                // parseFloat.
                if(ply.getCurrGamedayPoints()==null || ply1.getCurrGamedayPoints()==null){
                    return 0;
                }
                // Starting both at zero lets a value that does not parse, such as "-", sort as 0
                // points instead of throwing. Each side is parsed in its own try, so one bad value
                // leaves the other side's parsed number intact.
                Float player1info = 0.0f;
                Float player2info = 0.0f;
                try {
                    player1info = Float.parseFloat((((PlayerInfo) pi1).getCurrGamedayPoints()));
                } catch (NumberFormatException e) {
                }
                try {
                    player2info = Float.parseFloat((((PlayerInfo) pi2).getCurrGamedayPoints()));
                } catch (NumberFormatException e) {
                }
                // The reversed result gives descending order: 3 points against 7 returns 1, which
                // puts the 7-point player first.
                if (player1info < player2info)
                    return 1;
                else if (player1info > player2info) {
                    return -1;
                } else
                    return 0;
            }catch(Exception e){
                // Any other exception in this branch, such as a failed cast, is printed, and
                // control falls through to the final return 0.
                e.printStackTrace();
            }
        } else if (sortType.equalsIgnoreCase(transMap.get("price"))) {
            try {
                PlayerInfo ply= (PlayerInfo) pi1;
                PlayerInfo ply1= (PlayerInfo) pi2;
                if(ply.getValue()==null || ply1.getValue()==null){
                    return 0;
                }
                // Unlike the round-points branch, a price that does not parse is not defaulted to
                // zero. The NumberFormatException jumps to the catch below, and control then
                // reaches the final return 0.
                Float player1info = Float.parseFloat((((PlayerInfo) pi1).getValue()));
                Float player2info = Float.parseFloat((((PlayerInfo) pi2).getValue()));
                if (player1info < player2info) {
                    return 1;
                } else if (player1info > player2info) {
                    return -1;
                } else
                    return 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (sortType.equalsIgnoreCase(transMap.get("totalpoints"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            // A "-" on either side is also treated as equal here, so it never reaches parseFloat.
            // Any other non-numeric text throws NumberFormatException out of compare, since this
            // branch has no catch.
            if(ply.getOverallpoints()==null || ply1.getOverallpoints()==null || ply.getOverallpoints().equalsIgnoreCase("-") || ply1.getOverallpoints().equalsIgnoreCase("-")){
                return 0;
            }
            Float player1info = Float.parseFloat((ply.getOverallpoints()));
            Float player2info = Float.parseFloat((ply1.getOverallpoints()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;


        }
        else if (sortType.equalsIgnoreCase(transMap.get("goalScored"))) {

            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getGoalScored()==null || ply1.getGoalScored()==null){
                return 0;
            }
            // Goals are parsed as whole numbers, so a decimal string such as "1.0" throws
            // NumberFormatException out of compare, while the other statistics accept decimals
            // through parseFloat.
            int player1info = Integer.parseInt(ply.getGoalScored());
            int player2info = Integer.parseInt(ply1.getGoalScored());
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;

        }
        else if (sortType.equalsIgnoreCase(transMap.get("selectedByPer"))) {
            // This branch and each one after it repeat the same null check and descending float
            // comparison on a different getter, with no catch. Non-numeric text in any of them
            // therefore leaves compare as a NumberFormatException.
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getSelectionPer()==null || ply1.getSelectionPer()==null){
                return 0;
            }
            float player1info = Float.parseFloat(ply.getSelectionPer());
            float player2info = Float.parseFloat(ply1.getSelectionPer());
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }

        else if (sortType.equalsIgnoreCase(transMap.get("assists"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getGoalAssist()==null || ply1.getGoalAssist()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getGoalAssist()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getGoalAssist()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }
        else if (sortType.equalsIgnoreCase(transMap.get("cleanSheets"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getCleanSheet()==null || ply1.getCleanSheet()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getCleanSheet()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getCleanSheet()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }
        else if (sortType.equalsIgnoreCase(transMap.get("yellowCards"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getYellowCard()==null || ply1.getYellowCard()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getYellowCard()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getYellowCard()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }
        else if (sortType.equalsIgnoreCase(transMap.get("redCards"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getRedCard()==null || ply1.getRedCard()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getRedCard()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getRedCard()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }
        else if (sortType.equalsIgnoreCase(transMap.get("penaltiesEarned"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getPenaltyEarned()==null || ply1.getPenaltyEarned()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getPenaltyEarned()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getPenaltyEarned()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }

        else if (sortType.equalsIgnoreCase(transMap.get("penaltiesSaved"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getPenaltySaved()==null || ply1.getPenaltySaved()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getPenaltySaved()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getPenaltySaved()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }
        else if (sortType.equalsIgnoreCase(transMap.get("penaltiesMissed"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getPenaltyMissed()==null || ply1.getPenaltyMissed()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getPenaltyMissed()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getPenaltyMissed()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }

        else if (sortType.equalsIgnoreCase(transMap.get("penaltiesConceded"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getPenaltyConceded()==null || ply1.getPenaltyConceded()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getPenaltyConceded()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getPenaltyConceded()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }


        else if (sortType.equalsIgnoreCase(transMap.get("goalConceded"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getGoalConceded()==null || ply1.getGoalConceded()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getGoalConceded()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getGoalConceded()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }

        else if (sortType.equalsIgnoreCase(transMap.get("goalSaved"))) {
            // The "goalSaved" label is served by the count from getShotSaved.
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getShotSaved()==null || ply1.getShotSaved()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getShotSaved()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getShotSaved()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }

        else if (sortType.equalsIgnoreCase(transMap.get("ownGoal"))) {
            PlayerInfo ply= (PlayerInfo) pi1;
            PlayerInfo ply1= (PlayerInfo) pi2;
            if(ply.getOwnGoal()==null || ply1.getOwnGoal()==null){
                return 0;
            }
            Float player1info = Float.parseFloat((((PlayerInfo) pi1).getOwnGoal()));
            Float player2info = Float.parseFloat((((PlayerInfo) pi2).getOwnGoal()));
            if (player1info < player2info)
                return 1;
            else if (player1info > player2info) {
                return -1;
            } else
                return 0;
        }

        // Reached when the label matches none of the translated labels, and after an exception
        // caught in the first two branches; the pair then counts as equal.
        return 0;
    }
}
