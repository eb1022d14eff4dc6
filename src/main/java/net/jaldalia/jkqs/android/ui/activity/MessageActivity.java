package net.jaldalia.jkqs.android.ui.activity;

import android.app.Activity;

/**
 * Chat with one consultant (extras userId, targetName, msgava, STATUS). Its chat comes with the
 * messages work.
 */
public class MessageActivity extends Activity {
}
