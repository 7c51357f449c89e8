/*
 * Decides which gamer-assistant message, if any, to show while a squad is picked or managed, and
 * hands the text to an OnShowAssistMessage callback. Player and squad data come from the
 * DataAccessPlayerInfo singleton. The four flags on this object last for the process and stop each
 * one-time hint from repeating. playerAbove25Per and manageTeamAssist each test their conditions
 * in priority order and show at most one message per call.
 */
package com.mibeno.fantasywc.gamerassistant

import com.mibeno.fantasywc.PickSquad.DataAccessPlayerInfo
import com.mibeno.fantasywc.PickSquad.PlayerInfo
import com.mibeno.fantasywc.login.UserSquadInfo

object GamerAssitLogic {
    /**
     * Each flag is set when its hint is shown and is never reset by this object.
     */
    var isAbove25perShown: Boolean = false
    var isSelectedGreaterThanThousandShown: Boolean = false
    var isSecondPlayerZabivakaShown: Boolean = false
    var isEightPercentBudgetShown: Boolean = false

    fun playerAbove25Per(mData: PlayerInfo, onShowAssistMessage: OnShowAssistMessage) {
        // A non-numeric selectionPer is logged and left at 0, which fails every > 25 test below;
        // the 24-hour count is handled the same way.
        var selectionPer = 0
        try {
            selectionPer = Integer.parseInt(mData.selectionPer)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        var selectedCount24Hour = 0
        try {
            selectedCount24Hour = Integer.parseInt(mData.SelectedCount24Hour)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        val bal = DataAccessPlayerInfo.getAvailableBalance()

        // Status comes before popularity: an injured (i) or suspended (s) player always gets its
        // warning, with no once-only flag. Example: with no players selected yet, selectionPer
        // "30" and 500 picks in 24 hours, the first-player above-25% hint shows once; a repeat
        // call skips it and, failing the > 1000 and second-player tests, falls through to the
        // budget check.
        if ("i".equals(mData.PlayerStatus, ignoreCase = true)) {
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.injuredPlayer)
        } else if ("s".equals(mData.PlayerStatus, ignoreCase = true)) {
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.suspendedPlayer)
        } else if (DataAccessPlayerInfo.getInstance().g15SelectedPlayerArrayList.size == 0 && selectionPer > 25 && !isAbove25perShown) {
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.firstPlayer25perabove.replace("{{XX}}", mData.selectionPer))
            isAbove25perShown = true
        } else if (DataAccessPlayerInfo.getInstance().g15SelectedPlayerArrayList.size == 0 && selectedCount24Hour > 1000 && !isSelectedGreaterThanThousandShown) {
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.firstPlayer25perBelow.replace("{{XX}}", selectedCount24Hour.toString()))
            isSelectedGreaterThanThousandShown = true
        } else if (DataAccessPlayerInfo.getInstance().g15SelectedPlayerArrayList.size >= 1 && selectionPer > 25 && !isSecondPlayerZabivakaShown)
        {
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.secondPlayer25perAbove.replace("{{XX}}", mData.selectionPer))
            isSecondPlayerZabivakaShown = true
        } else if (DataAccessPlayerInfo.getInstance().g15SelectedPlayerArrayList.size >= 1 && selectedCount24Hour > 1000 && !isSecondPlayerZabivakaShown)
        {
            // This branch shares isSecondPlayerZabivakaShown with the one above, so once either
            // second-player hint has shown, neither shows again.
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.secondPlayer25perBelow.replace("{{X}}", selectedCount24Hour.toString()))
            isSecondPlayerZabivakaShown = true
        } else if (bal < 20 && DataAccessPlayerInfo.getInstance().g15SelectedPlayerArrayList.size < 10 && !isEightPercentBudgetShown) {
            // Reached only when the balance is below 20, fewer than 10 players are picked, and no
            // earlier branch matched.
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.eightyPerBudget)
            isEightPercentBudgetShown = true
        }
    }

    fun defaultCaptainSelected(onShowAssistMessage: OnShowAssistMessage) {
        onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.defaultCaptainSelected)
    }

    fun pickTeamName(onShowAssistMessage: OnShowAssistMessage) {
        onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.pickTeamName)
    }

    fun manageTeamAssist(userSquadInfo: UserSquadInfo, onShowAssistMessage: OnShowAssistMessage, gameDayId: String) {
        // The doubtful-player warning takes priority, and at most one of the three messages shows
        // per call.
        if (checkIfTeamHasdoubtfulPlayers(userSquadInfo)) {
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.teamHasInSusEli)
        } else if (checkIfWildCardNotTakenWithLast3RoundReamaining(userSquadInfo, gameDayId)) {
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.wildcardNotPlayed)

        } else if (checkIfBoosterNotTakenWithLast3RoundReamaining(userSquadInfo, gameDayId)) {
            onShowAssistMessage.onShowAssistMsg(GamerAssistantMessages.boosterNotPlayed)

        }
    }

    /**
     * Returns true on the first squad player whose fantasyPlayerMap entry has status i, s or e
     * (matched case-sensitively); an id missing from the map gives a null status, which matches
     * none of them.
     */
    fun checkIfTeamHasdoubtfulPlayers(userSquadInfo: UserSquadInfo): Boolean {

        val fantasyPlayerMap = DataAccessPlayerInfo.getInstance().fantasyPlayerMap
        for (item in userSquadInfo.usersPlayerInfoArrayList) {
            if (item.id == null) {
                continue
            }
            if (fantasyPlayerMap[item.id]?.PlayerStatus.equals("i") || fantasyPlayerMap[item.id]?.PlayerStatus.equals("s") || fantasyPlayerMap[item.id]?.PlayerStatus.equals("e")) {
                return true
            }
        }
        return false
    }


    fun checkIfWildCardNotTakenWithLast3RoundReamaining(userSquadInfo: UserSquadInfo, gameDayId: String): Boolean {

        return false
    }

    fun checkIfBoosterNotTakenWithLast3RoundReamaining(userSquadInfo: UserSquadInfo, gameDayId: String): Boolean {
        return false
    }
}
