package com.mibeno.fantasywc.notification;

/**
 * One fantasy notification event of the subscription catalogue. EventId must be a decimal
 * integer string, since it is sent back as a number when subscribing.
 */
public class FantasyEventInfo {

    public String EventId;
    public String EventTypeId;
    public String EventName;
    public String EventDesc;

}
