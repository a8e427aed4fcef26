package com.lordetec.smartcare.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.Util;

/**
 * Full-screen help of a page. Its text is the string help_<pageName>. Once it is closed,
 * <pageName>_Help = "Y" is stored, and the page no longer shows it.
 */
public class PageHelp extends Dialog {

	public PageHelp(final Context context, final String pageName) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_help);

		TextView tvHelp = (TextView) findViewById(R.id.tvHelp);
		int resId = context.getResources().getIdentifier("help_" + pageName, "string", context.getPackageName());
		if (resId != 0) {
			tvHelp.setText(resId);
		}

		Button btnClose = (Button) findViewById(R.id.btnHelpClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Closed by the button or by back
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Util.SetSharedPreferences(context, pageName + "_Help", "Y");
			}
		});
	}
}
