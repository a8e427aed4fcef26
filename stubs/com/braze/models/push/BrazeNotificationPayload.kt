// Stand-in for Braze's BrazeNotificationPayload (com.braze.models.push, a push service not served here): the fields of one push that Braze hands to the notification factory.
package com.braze.models.push

import android.os.Bundle

class BrazeNotificationPayload(
    val notificationExtras: Bundle,
    val titleText: String?,
    val contentText: String?,
    val notificationChannelId: String?,
    val bigImageUrl: String?
)
