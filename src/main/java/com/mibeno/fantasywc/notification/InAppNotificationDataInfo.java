/*
 * Holds one batch of in-app notifications: total and unread counts as strings, plus a list of
 * Notifications records whose string fields are read through getters or directly by the adapter.
 */
package com.mibeno.fantasywc.notification;

import java.util.ArrayList;

public class InAppNotificationDataInfo {

    public String TotalCount, UnReadCount;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getUnReadCount() {
        return UnReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        UnReadCount = unReadCount;
    }

    public ArrayList<Notifications> getNotificationsArrayList() {
        return notificationsArrayList;
    }

    public void setNotificationsArrayList(ArrayList<Notifications> notificationsArrayList) {
        this.notificationsArrayList = notificationsArrayList;
    }

    /**
     * AdapterInAppNoti uses this same list object and adds to and removes from it.
     */
    public ArrayList<Notifications> notificationsArrayList;

    {
       // Runs before any constructor body, so the list starts empty instead of null; only
       // setNotificationsArrayList(null) can make it null.
       this.notificationsArrayList=new ArrayList<>();
    }

    /**
     * In the adapter, Status "0" marks an item as unread, and EventId selects the row's icon and
     * its tap target.
     */
    static class Notifications {


        public String NotificationId, EventId, Status, UpdatedDate, GamedayId, NotificationText;

        public String getNotificationId() {
            return NotificationId;
        }

        public void setNotificationId(String notificationId) {
            NotificationId = notificationId;
        }

        public String getEventId() {
            return EventId;
        }

        public void setEventId(String eventId) {
            EventId = eventId;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            UpdatedDate = updatedDate;
        }

        public String getGamedayId() {
            return GamedayId;
        }

        public void setGamedayId(String gamedayId) {
            GamedayId = gamedayId;
        }

        public String getNotificationText() {
            return NotificationText;
        }

        public void setNotificationText(String notificationText) {
            NotificationText = notificationText;
        }
    }
}
