/*
 * Takes over Braze deep link handling so that URIs are forwarded to Flutter over a MethodChannel
 * instead of being opened natively. Braze builds UriActions through the two factory methods and
 * then calls gotoUri. gotoUri picks the channel method by the URI text and posts the call to the
 * main looper.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import io.flutter.plugin.common.MethodChannel

internal class FlutterDeeplinkHandler(
    private val channel: MethodChannel
) : IBrazeDeeplinkHandler {

    private fun sendPushClicked(uri: String) {
        channel.invokeMethod("onBrazeAndroidInAppMessagePushClicked", uri)
    }

    private fun sendInAppMessageClicked(uri: String) {
        channel.invokeMethod("onBrazeAndroidInAppMessageClicked", uri)
    }

    override fun createUriActionFromUri(
        uri: Uri,
        extras: Bundle?,
        openInWebView: Boolean,
        channel: Channel
    ): UriAction = UriAction(uri, extras, openInWebView, channel)

    override fun createUriActionFromUrlString(
        url: String,
        extras: Bundle?,
        openInWebView: Boolean,
        channel: Channel
    ): UriAction {
        val uri = Uri.parse(url)

        return UriAction(uri, extras, openInWebView, channel)
    }

    /**
     * The same flags are returned for every intentFlagPurpose.
     */
    override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int {
        return Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    /**
     * Empty override, so news feed actions do nothing.
     */
    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {}

    override fun gotoUri(context: Context, uriAction: UriAction) {
        val uri = uriAction.uri.toString()
        val lowerUri = uri.lowercase()

        // The match ignores case. For example, a URI containing "BrazeActions" anywhere is
        // reported as a push click, and every other URI as an in-app message click.
        when {
            "brazeactions" in lowerUri -> {
                // Flutter method channels must be invoked on the main thread, so each call is
                // posted there.
                Handler(Looper.getMainLooper()).post {
                    sendPushClicked(uri)
                }
            }
            else -> {
                Handler(Looper.getMainLooper()).post {
                    sendInAppMessageClicked(uri)
                }
            }
        }
    }
}
