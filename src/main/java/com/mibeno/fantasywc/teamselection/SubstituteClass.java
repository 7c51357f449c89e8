/*
 * Plain holder for the two sides of a player swap: the "tobe" fields describe one player and the
 * "towith" fields the other. It stores ids, skills, captain flags and bench and line positions.
 */
package com.mibeno.fantasywc.teamselection;

public class SubstituteClass {
    public String tobeSubstitutedPlayerId;
    public String tobeSubstitutedPlayerBenchPos;
    public int tobeSubstitutedPlayerPos;
    public String tobeSubstitutedPlayerSkill;
    public String tobeisCaptain;
    public boolean withisSubs;
    public String towithSubstitutedPlayerId;
    public String towithSubstitutedPlayerSkill;
    public int towithSubstitutedPlayerPos;
    public String towithisCaptain;
    public String towithSubstitutedPlayerBechPos;
    public int tobeinLinePos;
    public int getTowithinLinePos;
    public boolean tobeisPlayer;

}
