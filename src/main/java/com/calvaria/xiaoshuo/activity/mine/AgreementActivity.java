/*
 * Sets only the window title, from the "title" extra, and no content view, so the screen below the
 * title stays empty.
 */
package com.calvaria.xiaoshuo.activity.mine;

import android.app.Activity;
import android.os.Bundle;

/** An agreement's screen, titled as its caller asks. */
public class AgreementActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
