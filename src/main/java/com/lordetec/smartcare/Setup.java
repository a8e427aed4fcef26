/*
 * Inflates the setup layout and fills its version TextView with the setup_version string,
 * formatted around the value from Util.getVersion.
 */
package com.lordetec.smartcare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lordetec.smartcare.util.Util;

/**
 * Settings screen opened from WebOffLine's menu: shows the app's version.
 */
public class Setup extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup);

        TextView tvVersion = findViewById(R.id.tvVersion);
        // The version is a format argument of setup_version, so the resource decides the text
        // around it.
        tvVersion.setText(getString(R.string.setup_version, Util.getVersion(this)));
    }
}
