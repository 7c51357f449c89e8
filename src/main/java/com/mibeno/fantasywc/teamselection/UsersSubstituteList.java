/*
 * Plain holder for a substitute's player id, field position and validity text.
 */
package com.mibeno.fantasywc.teamselection;

public class UsersSubstituteList {
    public String PlayerId;
    public String PlayerFieldPosId;
    public String isValid;
}
