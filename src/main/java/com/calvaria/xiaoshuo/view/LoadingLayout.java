/*
 * A FrameLayout holding one centered ProgressBar; callers show or hide the whole layout rather
 * than the bar itself.
 */
package com.calvaria.xiaoshuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner over the screen while something loads. */
public class LoadingLayout extends FrameLayout {
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space and no touches; the
        // tests check for exactly VISIBLE and GONE.
        setVisibility(GONE);
    }
}
