// Stand-in for androidx.core.content.ContextCompat (androidx.core, served only as an AAR): calls the platform Context.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
