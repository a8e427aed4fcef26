// Stand-in for Glide's DrawableTransitionOptions (com.bumptech.glide), which is served only as an AAR: asks for a fade-in
// (the app makes it only as a cross-fade).
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }

    public DrawableTransitionOptions crossFade() {
        return this;
    }
}
