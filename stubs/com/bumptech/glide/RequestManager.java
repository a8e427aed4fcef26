// Stand-in for Glide's RequestManager (com.bumptech.glide), which is served only as an AAR: starts a request for an Activity.
package com.bumptech.glide;

import android.app.Activity;

public class RequestManager {
    private final Activity activity;

    RequestManager(Activity activity) {
        this.activity = activity;
    }

    public RequestBuilder load(String model) {
        return new RequestBuilder(activity, model);
    }
}
