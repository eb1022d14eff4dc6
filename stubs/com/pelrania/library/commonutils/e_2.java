package com.pelrania.library.commonutils;

import android.app.Activity;

/**
 * Stand-in for a helper of the maker's own utility library, which is not to be had. BaseActivity
 * calls it once after initView; nothing in the project shows what it did, so it does nothing.
 */
public class e_2 {
    public static void d(Activity activity) {
    }
}
