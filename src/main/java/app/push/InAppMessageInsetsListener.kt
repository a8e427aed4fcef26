/*
 * After Braze opens an in-app message view, installs an insets listener that sets the view's
 * bottom margin to the system bars' bottom inset. This keeps the message above the navigation bar
 * in edge-to-edge layouts.
 */
package app.push

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageManagerListener

/**
 * 인앱 메시지 엣지 - 투 - 엣지 처리를 도와주는 커스텀 IInAppMessageManagerListener 입니다.
 */
class InAppMessageInsetsListener : DefaultInAppMessageManagerListener() {

    private fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = systemBarsInsets.bottom
        }
        // Returning CONSUMED keeps the insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun afterInAppMessageViewOpened(
        inAppMessageView: View,
        inAppMessage: IInAppMessage
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(inAppMessageView) { view, insets ->
            onApplyInsets(view, insets)
        }
        // Forces an insets pass now, so the margin applies immediately.
        inAppMessageView.requestApplyInsets()
    }
}
