/*
 * A bare Activity with no code of its own, so it opens the platform's default empty window.
 */
package com.calvaria.xiaoshuo.activity.mine;

import android.app.Activity;

public class HistoryActivity extends Activity {
}
