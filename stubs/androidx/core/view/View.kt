// Stand-in for androidx.core.view's View.updateLayoutParams {} extension (androidx.core-ktx, served only as an AAR).
package androidx.core.view

import android.view.View
import android.view.ViewGroup

inline fun <reified T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
    val params = layoutParams as T
    params.block()
    layoutParams = params
}
