// Stand-in for androidx.core.content's SharedPreferences.edit {} extension (androidx.core-ktx, served only as an AAR).
package androidx.core.content

import android.content.SharedPreferences

inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    editor.apply()
}
