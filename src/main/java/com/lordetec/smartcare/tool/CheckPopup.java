package com.lordetec.smartcare.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.web.WebOffLine;

/**
 * Dialog-style screen for "check_type" = "network": the connection changed; yes reopens the
 * screen named by "check_from" with "change_network" = "Y" (its onCreate then opens the other
 * mode), no closes it.
 */
public class CheckPopup extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_popup);
        setFinishOnTouchOutside(false);

        String strCheckFrom = getIntent().getStringExtra("check_from");

        findViewById(R.id.btnYes).setOnClickListener(view -> {
            Class<?> target = "webmain".equals(strCheckFrom) ? MainWeb.class : WebOffLine.class;
            // MainWeb and WebOffLine read change_network only in onCreate, and MainWeb is
            // singleTop, so the task is cleared and a new instance made.
            Intent intent = new Intent(CheckPopup.this, target);
            intent.putExtra("change_network", "Y");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });

        findViewById(R.id.btnNo).setOnClickListener(view -> finish());
    }
}
