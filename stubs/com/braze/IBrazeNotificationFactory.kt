// Stand-in for Braze's IBrazeNotificationFactory (com.braze, a push service not served here): Braze asks it for the Notification of each push.
package com.braze

import android.app.Notification
import com.braze.models.push.BrazeNotificationPayload

interface IBrazeNotificationFactory {
    fun createNotification(payload: BrazeNotificationPayload): Notification?
}
