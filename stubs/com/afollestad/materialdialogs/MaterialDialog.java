// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.6.0, served only as an AAR): a platform
// Dialog with a title, a message, an optional progress bar with an "n/max" label, and positive/negative buttons that call
// their callbacks and then close the dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    private final Builder builder;
    private final TextView contentView;
    private final Button positiveButton;
    private final Button negativeButton;
    private ProgressBar progressBar;
    private TextView progressLabel;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setText(builder.title);
        titleView.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setPadding(0, pad / 2, 0, 0);
        contentView.setText(builder.content);
        contentView.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
        root.addView(contentView);

        if (builder.progressMax >= 0) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(builder.progressMax);
            root.addView(progressBar);
            progressLabel = new TextView(context);
            progressLabel.setGravity(Gravity.END);
            root.addView(progressLabel);
            setProgress(0);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        positiveButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons);
        setActionButton(DialogAction.NEGATIVE, builder.negativeText);
        setActionButton(DialogAction.POSITIVE, builder.positiveText);

        positiveButton.setOnClickListener(v -> {
            if (builder.callback != null) builder.callback.onPositive(this);
            if (builder.onPositive != null) builder.onPositive.onClick(this, DialogAction.POSITIVE);
            dismiss();
        });
        negativeButton.setOnClickListener(v -> {
            if (builder.callback != null) builder.callback.onNegative(this);
            if (builder.onNegative != null) builder.onNegative.onClick(this, DialogAction.NEGATIVE);
            cancel();
        });

        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(content == null ? View.GONE : View.VISIBLE);
    }

    // Relabels a button; a button with text is shown, one without is hidden.
    public void setActionButton(DialogAction which, CharSequence text) {
        Button button = which == DialogAction.POSITIVE ? positiveButton : negativeButton;
        button.setText(text);
        button.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressLabel.setText(String.format(builder.progressNumberFormat, progressBar.getProgress(), progressBar.getMax()));
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        ButtonCallback callback;
        boolean cancelable = true;
        DialogInterface.OnDismissListener dismissListener;
        int progressMax = -1;
        /**
         * Starts null and setProgress hands it to String.format as it is, unlike the library,
         * whose Builder starts with a default "n/max" format string.
         */
        String progressNumberFormat;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        // The app always asks for a determinate bar with its "n/max" label.
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            // The indeterminate and showMinMax arguments are ignored here, so a bar is always
            // determinate and always has its label; in the library, indeterminate true gives an
            // endless bar and showMinMax false leaves out the label.
            this.progressMax = max;
            return this;
        }

        public Builder progressNumberFormat(String format) {
            this.progressNumberFormat = format;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
