// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks, not served here): a *.page.link URI in the intent's data carries its deep link in the "link" parameter; any other intent has no link (null data).
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        String link = data != null && data.getHost() != null && data.getHost().endsWith(".page.link") ? data.getQueryParameter("link") : null;
        return new Task<>(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
