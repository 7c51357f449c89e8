/*
 * Handles each queued intent off the main thread by having the shared NotificationDataAccess
 * subscribe initial notifications.
 */
package com.mibeno.fantasywc.notification

import android.app.IntentService
import android.content.Intent

class NotificationInitialSubScriptionService : IntentService("NotificationInitialSubScriptionService") {
    override fun onHandleIntent(intent: Intent?) {
        // The intent is never read, so a null intent behaves the same.
        NotificationDataAccess.getInstance().subscribeInitialNoti(applicationContext, false)
    }
}
