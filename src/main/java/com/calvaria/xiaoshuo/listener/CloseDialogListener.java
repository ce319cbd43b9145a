package com.calvaria.xiaoshuo.listener;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the one dialog it was built with and does nothing else.
 */
public class CloseDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public CloseDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
