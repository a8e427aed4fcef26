/*
 * Shows modal message dialogs by funnelling every alertMessage overload into showDialog. The
 * overloads that take resource ids turn them into strings through the stored Context before
 * delegating. The one-argument and two-argument forms fill in the notice strings and leave out the
 * negative button and its callback. Only the three-argument form can make a dialog cancelable;
 * every other path passes false, so the user must press a button to leave.
 */
package com.lordetec.smartcare.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lordetec.smartcare.R;

/**
 * Modal message dialogs on MaterialDialog. Without a title notice_title is shown, and the default
 * button is notice_positive. Each button calls its callback (if any) and closes the dialog.
 */
public class MyAlertDialog {
	/**
	 * Serves both to resolve string resources and as the Builder's context for every dialog shown.
	 */
	private Context mContext;

	public MyAlertDialog(Context context) {
		mContext = context;
	}

	public void alertMessage(String msg) {
		alertMessage(msg, null);
	}

	public void alertMessage(String msg, MaterialDialog.SingleButtonCallback positive) {
		alertMessage(msg, positive, false);
	}

	public void alertMessage(String msg, MaterialDialog.SingleButtonCallback positive, boolean cancelable) {
		// Single-button path: the negative text and callback are null, and cancelable comes from
		// the caller.
		showDialog(mContext.getString(R.string.notice_title), msg, mContext.getString(R.string.notice_positive), null, positive, null, cancelable);
	}

	public void alertMessage(int title, String msg) {
		// No callback is given, so the one button only closes the dialog.
		showDialog(mContext.getString(title), msg, mContext.getString(R.string.notice_positive), null, null, null, false);
	}

	public void alertMessage(int title, String msg, int positiveText, int negativeText, MaterialDialog.SingleButtonCallback positive) {
		alertMessage(title, msg, positiveText, negativeText, positive, null);
	}

	public void alertMessage(int title, String msg, int positiveText, int negativeText, MaterialDialog.SingleButtonCallback positive, MaterialDialog.SingleButtonCallback negative) {
		// Both button ids are always resolved, so negativeText must be a real string resource;
		// getString throws Resources.NotFoundException otherwise.
		alertMessage(mContext.getString(title), msg, mContext.getString(positiveText), mContext.getString(negativeText), positive, negative);
	}

	public void alertMessage(String title, String msg, String positiveText, String negativeText, MaterialDialog.SingleButtonCallback positive, MaterialDialog.SingleButtonCallback negative) {
		showDialog(title, msg, positiveText, negativeText, positive, negative, false);
	}

	// A null callback leaves the button to just close the dialog
	private void showDialog(String title, String msg, String positiveText, String negativeText, MaterialDialog.SingleButtonCallback positive, MaterialDialog.SingleButtonCallback negative, boolean cancelable) {
		// Each call builds a new dialog and shows it at once. No reference is kept, so a caller
		// cannot dismiss it in code.
		new MaterialDialog.Builder(mContext)
				.cancelable(cancelable)
				.title(title)
				.content(msg)
				.positiveText(positiveText)
				.negativeText(negativeText)
				.onPositive(positive)
				.onNegative(negative)
				.show();
	}
}
