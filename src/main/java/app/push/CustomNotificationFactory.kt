/*
 * Builds the notification Braze shows for a push payload. Tapping it opens the activity imported
 * as MainActivity with the payload's extras. When an image URL is present, the image is downloaded
 * inside createNotification and attached as a big picture. The builder is fully set up before the
 * download, so a failed image still gives a text notification.
 */
package app.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.app.NotificationCompat
import com.braze.IBrazeNotificationFactory
import com.braze.models.push.BrazeNotificationPayload
import com.lordetec.smartcare.web.WebSplash as MainActivity
import com.lordetec.smartcare.R
import java.net.URL

class CustomNotificationFactory(private val context: Context) : IBrazeNotificationFactory {
    override fun createNotification(payload: BrazeNotificationPayload): Notification {
        Log.d("CustomNotificationFactory", "BrazeCustom createNotification")

        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP clears any
            // activities above an existing instance.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtras(payload.notificationExtras)
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // A payload with no channel id falls back to this fixed id.
        val channelId = payload.notificationChannelId
            ?: "com_appboy_default_notification_channel"

        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(payload.titleText)
            .setContentText(payload.contentText)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // Null becomes an empty string, so the single isNotBlank check skips both missing and
        // blank URLs.
        val imageUrl = payload.bigImageUrl ?: ""

        if (imageUrl.isNotBlank()) {
            try {
                val connection = URL(imageUrl).openConnection()
                connection.connect()
                val inputStream = connection.getInputStream()
                val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setSummaryText(payload.contentText)

                builder.setStyle(bigPictureStyle)
            } catch (e: Exception) {
                Log.d("BrazePush", "❌ 이미지 로드 실패: ${e.message}")
            }
        }

        return builder.build()
    }

    companion object CustomNotificationFactoryCompanion
}
