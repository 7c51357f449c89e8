/*
 * Describes one transfer: the outgoing player's id, team, name and captain flag, the incoming
 * player's id, and the slot and bench position involved.
 */
package com.mibeno.fantasywc.teamselection;

public class TransferInfo {
    public String outplayerId;
    public String inplayerId;
    public String outplayerteamId;
    public int position;
    public String benchPos;
    public String outPlayerIsCaptain;
    public String outplayerName;
    public String isTransfered;
    public String teamShortcode;
}
