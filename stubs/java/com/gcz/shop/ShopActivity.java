// Stand-in for the shop module's screen: a plain screen with its title (its label in the manifest).
package com.gcz.shop;

import android.app.Activity;

public class ShopActivity extends Activity {
}
