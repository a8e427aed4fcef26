// Stand-in for Braze's IBrazeDeeplinkHandler (com.braze, a push service not served here): Braze builds its UriAction through it and then calls gotoUri.
package com.braze

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.braze.enums.Channel
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction

interface IBrazeDeeplinkHandler {
    enum class IntentFlagPurpose

    fun createUriActionFromUri(uri: Uri, extras: Bundle?, openInWebView: Boolean, channel: Channel): UriAction?

    fun createUriActionFromUrlString(url: String, extras: Bundle?, openInWebView: Boolean, channel: Channel): UriAction?

    fun getIntentFlags(intentFlagPurpose: IntentFlagPurpose): Int

    fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction)

    fun gotoUri(context: Context, uriAction: UriAction)
}
