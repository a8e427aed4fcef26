// Stand-in for Glide's DrawableTransitionOptions (com.bumptech.glide), which is served only as an AAR: asks for a fade-in.
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {
    public boolean crossFade;

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions().crossFade();
    }

    public DrawableTransitionOptions crossFade() {
        crossFade = true;
        return this;
    }
}
