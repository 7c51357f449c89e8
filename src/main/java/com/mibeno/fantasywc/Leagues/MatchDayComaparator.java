package com.mibeno.fantasywc.Leagues;

import java.util.Comparator;

/**
 * Orders leaderboard dropdown entries by MdOrPhaseId as a number, lowest first, so "10" comes
 * after "2". An id that is not a number sorts after all numeric ones.
 */
public class MatchDayComaparator implements Comparator<ViewLeaderBoardDropDown> {

    @Override
    public int compare(ViewLeaderBoardDropDown dropDown1, ViewLeaderBoardDropDown dropDown2) {
        int id1 = toNumber(dropDown1.MdOrPhaseId);
        int id2 = toNumber(dropDown2.MdOrPhaseId);
        return id1 < id2 ? -1 : (id1 == id2 ? 0 : 1);
    }

    private int toNumber(String mdOrPhaseId) {
        try {
            return Integer.parseInt(mdOrPhaseId);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
