/*
 * Stand-in for the material-dialogs library's dialog (com.afollestad.materialdialogs), which
 * Maven Central does not serve: an android.app.AlertDialog built by MaterialDialog.Builder with
 * its title, text, optional progress bar and buttons in the given colours; a button press
 * closes it and calls the callback given to onAny with that button's DialogAction.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private ProgressBar progressBar;
    private TextView progressText;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            title.setPadding(pad, pad, pad, 0);
            if (builder.titleColor != null) {
                title.setTextColor(builder.titleColor);
            }
            setCustomTitle(title);
        }

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(15);
            if (builder.contentColor != null) {
                content.setTextColor(builder.contentColor);
            }
            body.addView(content);
        }
        if (builder.progressMax >= 0) {
            // Always a horizontal bar, even when indeterminate. The library shows a circular
            // spinner for an indeterminate dialog unless a horizontal style is asked for.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.progressIndeterminate);
            progressBar.setMax(builder.progressMax);
            body.addView(progressBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (builder.showMinMax && !builder.progressIndeterminate) {
                progressText = new TextView(context);
                body.addView(progressText);
                showProgressText();
            }
        }
        setView(body);

        if (builder.backgroundColor != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        setCancelable(builder.cancelable);
        // Only the positive button is ever added, so onAny only ever hears POSITIVE. The library
        // can add neutral and negative buttons too.
        addButton(BUTTON_POSITIVE, builder.positiveText, DialogAction.POSITIVE, builder.anyCallback);
    }

    private void addButton(int which, CharSequence text, final DialogAction action,
            final SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
            }
        });
    }

    /**
     * Moves the progress bar of a dialog built with progress(...); others ignore it.
     */
    public void setProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        showProgressText();
    }

    private void showProgressText() {
        if (progressText != null) {
            progressText.setText(progressBar.getProgress() + "/" + progressBar.getMax());
        }
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private Integer titleColor;
        private CharSequence content;
        private Integer contentColor;
        private Integer backgroundColor;
        private boolean progressIndeterminate;
        private int progressMax = -1;
        private boolean showMinMax;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private SingleButtonCallback anyCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * Adds a progress bar from 0 to max.
         *
         * @param showMinMax also shows "progress/max" under a determinate bar
         */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.progressIndeterminate = indeterminate;
            this.progressMax = Math.max(max, 0);
            this.showMinMax = showMinMax;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * @param callback called with the button pressed, whichever it is
         */
        public Builder onAny(SingleButtonCallback callback) {
            this.anyCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
