// Stand-in for Glide's RequestBuilder (com.bumptech.glide), which is served only as an AAR: decodes a file path, file://
// URI or http(s) URL with BitmapFactory on a background thread, scaled down near the view's size, and shows it in the
// ImageView on the main thread (the placeholder until then) unless the Activity is gone.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Activity activity;
    private final String model;
    private boolean centerCrop;
    private boolean crossFade;
    private int placeholderId;

    RequestBuilder(Activity activity, String model) {
        this.activity = activity;
        this.model = model;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder transition(DrawableTransitionOptions options) {
        crossFade = true;
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    // The full image is decoded at once, so there is no separate smaller preview.
    public RequestBuilder thumbnail(float sizeMultiplier) {
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (placeholderId != 0) view.setImageResource(placeholderId);
        int target = Math.max(Math.max(view.getWidth(), view.getHeight()),
                activity.getResources().getDisplayMetrics().widthPixels);
        Handler main = new Handler(Looper.getMainLooper());
        // Nothing is cached, and an earlier request into the same view is not cancelled, so two
        // loads into one view both land, in the order they finish; Glide keeps memory and disk
        // caches and clears a view's previous request when a new one targets it.
        EXECUTOR.execute(() -> {
            Bitmap bitmap = decode(target);
            if (bitmap == null) return;
            main.post(() -> {
                if (activity.isDestroyed()) return;
                view.setImageBitmap(bitmap);
                if (crossFade) {
                    view.setAlpha(0f);
                    view.animate().alpha(1f).setDuration(300);
                }
            });
        });
    }

    private Bitmap decode(int targetSize) {
        try (InputStream in = open()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            byte[] data = out.toByteArray();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= targetSize) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private InputStream open() throws Exception {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            return new URL(model).openStream();
        }
        if (model.startsWith("file://")) {
            return new FileInputStream(Uri.parse(model).getPath());
        }
        return new FileInputStream(model);
    }
}
