/*
 * Plain holder for one transfer, pairing the incoming and outgoing player's id, name, team id,
 * team code and field position, all as strings.
 */
package com.mibeno.fantasywc.teamselection;

public class UsersTransferList {
    public String InPlayerId;
    public String InPlayerName;
    public String InPlayerTeamId;
    public String InTeamCode;
    public String InPlayerFieldPosId;
    public String OutPlayerId;
    public String OutPlayerName;
    public String OutPlayerTeamId;
    public String OutTeamCode;
    public String OutPlayerFieldPosId;
}
