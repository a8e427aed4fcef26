// Stand-in for Glide (com.bumptech.glide), which is served only as an AAR: the entry point to image requests.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
