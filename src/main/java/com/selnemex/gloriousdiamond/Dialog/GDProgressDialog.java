package com.selnemex.gloriousdiamond.Dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.selnemex.gloriousdiamond.R;

/**
 * The app's plain "please wait" spinner. show() and dismiss() do nothing once the activity is
 * finishing or gone, so a late reply cannot touch a dead window.
 */
public class GDProgressDialog {
    private Activity activity;
    private ProgressDialog progressDialog;

    public GDProgressDialog(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.Msg_Please_Wait));
        progressDialog.setCancelable(false);
    }

    public void show() {
        if (!activity.isFinishing() && !activity.isDestroyed() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismiss() {
        if (!activity.isDestroyed() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
