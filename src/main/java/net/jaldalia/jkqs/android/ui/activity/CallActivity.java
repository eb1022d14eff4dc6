package net.jaldalia.jkqs.android.ui.activity;

import android.app.Activity;

/**
 * The ringing screen of a voice consultation (extras key-calling-name, key-calling-channel,
 * key-calling-peer, key-calling-role). Its call comes with the messages work.
 */
public class CallActivity extends Activity {
}
