package com.lordetec.smartcare.tool;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.Util;

/**
 * Shows one image full screen: "source" is a URL when "from" is Web, Web2 or Web3 (a site-relative
 * one gets the site URL in front) and a file path when it is File or offline. Back closes it.
 */
public class ImageDisplay extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_display);

        ImageView ivImage = findViewById(R.id.ivImage);

        String strSource = getIntent().getStringExtra("source");
        String strFrom = getIntent().getStringExtra("from");

        if ("Web".equals(strFrom) || "Web2".equals(strFrom) || "Web3".equals(strFrom)) {
            if (strSource.indexOf("http") < 0) {
                strSource = Util.getSiteUrl(ImageDisplay.this) + strSource;
            }
        }

        Glide.with(this).load(strSource).into(ivImage);
    }
}
