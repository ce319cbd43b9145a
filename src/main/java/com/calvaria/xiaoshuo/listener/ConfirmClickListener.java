/*
 * Subclasses CloseClickListener without overriding anything, so a tap dismisses the dialog and
 * updates the sign view exactly as the close button does.
 */
package com.calvaria.xiaoshuo.listener;

import android.app.AlertDialog;

import com.calvaria.xiaoshuo.fragment.HomeFragment;

/** Ends the reward dialog as its close button does. */
public class ConfirmClickListener extends CloseClickListener {
    public ConfirmClickListener(HomeFragment fragment, AlertDialog dialog) {
        super(fragment, dialog);
    }
}
