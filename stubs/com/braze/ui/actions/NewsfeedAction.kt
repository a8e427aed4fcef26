// Stand-in for Braze's NewsfeedAction (com.braze.ui.actions, a push service not served here): a click that opens the news feed.
package com.braze.ui.actions

import android.os.Bundle
import com.braze.enums.Channel

class NewsfeedAction(val extras: Bundle?, val channel: Channel)
