// Stand-in for Braze's DefaultInAppMessageManagerListener (com.braze.ui.inappmessage.listeners, a push service not served here): Braze calls it once an in-app message view is attached.
package com.braze.ui.inappmessage.listeners

import android.view.View
import com.braze.models.inappmessage.IInAppMessage

open class DefaultInAppMessageManagerListener {
    open fun afterInAppMessageViewOpened(inAppMessageView: View, inAppMessage: IInAppMessage) {}
}
