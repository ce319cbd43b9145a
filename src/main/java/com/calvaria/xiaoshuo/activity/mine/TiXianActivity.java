/*
 * Fills the screen with a single TextView showing the "money" extra exactly as passed.
 */
package com.calvaria.xiaoshuo.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Withdraw: shows the money its caller hands it. */
public class TiXianActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView money = new TextView(this);
        // No formatting happens here; the caller sends the amount already as text, for example
        // "2.5" for 250 gold.
        money.setText(getIntent().getStringExtra("money"));
        setContentView(money);
    }
}
