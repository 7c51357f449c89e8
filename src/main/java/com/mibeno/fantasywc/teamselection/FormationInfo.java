/*
 * Plain data holder pairing two players for a swap: a tobe group and a parallel towith group, each
 * with id, name, skill, bench position, captain flag, position and an added flag.
 */
package com.mibeno.fantasywc.teamselection;

public class FormationInfo {

    public String tobeSubstitutedPlayerId;
    public String tobeSubstitutedPlayerName;
    public String tobeSubstitutedPlayerSkill;
    public String tobeSubstitutedPlayerBenchPos;
    public String tobeisCaptain;
    public int tobeSubstitutedPos;
    public boolean tobeSubstitutedAdded = false;

    public String towithSubstitutedPlayerId;
    public String towithSubstitutedPlayerName;
    public String towithSubstitutedPlayerSkill;
    public String towithSubstitutedPlayerBechPos;
    public String towithisCaptain;
    public int towithSubstitutedPos;
    public boolean getTowithSubstitutedAdded = false;




}
