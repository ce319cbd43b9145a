/*
 * Hosts one fragment at a time in the container view and swaps it from the two bottom tabs. Every
 * tab tap builds a fresh fragment and replaces whatever is shown, so the old fragment is torn down
 * and the new one loads its data again.
 */
package com.calvaria.xiaoshuo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvaria.xiaoshuo.fragment.HomeFragment;
import com.calvaria.xiaoshuo.fragment.MineFragment;

/** The launcher: Home, and the tabs at the bottom to switch between Home and Mine. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_home).setOnClickListener(v -> show(HomeFragment.newInstance()));
        findViewById(R.id.tab_mine).setOnClickListener(v -> show(new MineFragment()));
        // Only on a fresh start: after a recreation the fragment manager restores the fragment
        // that was showing, and adding Home again would replace it.
        if (savedInstanceState == null) {
            show(HomeFragment.newInstance());
        }
    }

    private void show(Fragment fragment) {
        // commit() runs later on the main thread, not at once, which is why the tests wait for the
        // new fragment before checking it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
