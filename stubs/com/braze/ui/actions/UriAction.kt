// Stand-in for Braze's UriAction (com.braze.ui.actions, a push service not served here): the URI that a Braze click opens.
package com.braze.ui.actions

import android.net.Uri
import android.os.Bundle
import com.braze.enums.Channel

class UriAction(val uri: Uri, extras: Bundle?, useWebView: Boolean, channel: Channel)
