/*
 * On a tap it first dismisses the dialog and then changes Home's sign view, which it reaches
 * through HomeFragment.getSignView.
 */
package com.calvaria.xiaoshuo.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.calvaria.xiaoshuo.fragment.HomeFragment;

/** Closes the sign-in reward dialog and leaves the sign button done for today. */
public class CloseClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final AlertDialog dialog;

    public CloseClickListener(HomeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        TextView signView = HomeFragment.getSignView(fragment);
        signView.setText("今日已签到");
        // Order matters: setOnClickListener makes a view clickable again even when given null, so
        // setClickable(false) has to come after it for the view to stop taking taps.
        signView.setOnClickListener(null);
        signView.setClickable(false);
    }
}
