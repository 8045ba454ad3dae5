package com.news.android.military.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.news.android.military.R;

/**
 * A spinner that covers the screen while a request runs; the user can't cancel it.
 */
public class loadingDialog {
    Activity activity;
    AlertDialog dialog;

    public loadingDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call replaces the dialog reference, so dismisDialog closes only the latest; call it
     * once per start.
     */
    public void startLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.progress_bar_layout, null));
        // Back and outside taps cannot close it, so every path that starts it must reach
        // dismisDialog.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Does nothing when the dialog was never started or is already closed.
     */
    public void dismisDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
