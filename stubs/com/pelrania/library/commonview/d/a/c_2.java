package com.pelrania.library.commonview.d.a;

import android.view.Window;

/**
 * Stand-in for a helper of the maker's own view library, which is not to be had. BaseActivity
 * calls it with the window at the end of onCreate; nothing in the project shows what it did, so
 * it does nothing.
 */
public class c_2 {
    public static void c(Window window) {
    }
}
