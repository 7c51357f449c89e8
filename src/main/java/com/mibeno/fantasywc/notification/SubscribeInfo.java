/*
 * Holds a team id, an event id and an active flag as public fields with getters and setters; the
 * flag starts false until setIsActive changes it.
 */
package com.mibeno.fantasywc.notification;

public class SubscribeInfo {

    public String TeamId;
    public String EventId;
    public boolean IsActive=false;

    public String getTeamId() {
        return TeamId;
    }

    public void setTeamId(String teamId) {
        TeamId = teamId;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public boolean isActive() {return IsActive;}

    public void setIsActive(boolean isActive) {IsActive = isActive;}


}
