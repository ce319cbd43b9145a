/*
 * Fills the screen with a single TextView built from the app's label and its version code.
 */
package com.calvaria.xiaoshuo.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.common.SpUtil;

/** About: the app's name and version. */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        // The version comes from SpUtil.getAppVersion, which gives 0 if the package lookup fails.
        // With label L and version 1 the text is "L 1".
        about.setText(getApplicationInfo().loadLabel(getPackageManager()) + " " + SpUtil.getAppVersion(this));
        setContentView(about);
    }
}
