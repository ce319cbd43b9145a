package com.calvaria.xiaoshuo.activity.mine;

import android.app.Activity;

/**
 * A plain Activity with no overrides, so opening it shows only an empty window.
 */
public class YinSiActivity extends Activity {
}
