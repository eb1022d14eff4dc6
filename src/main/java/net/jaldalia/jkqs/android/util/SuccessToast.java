/*
 * Shows a custom toast inflated from the message_toast layout with the given text, placed at the
 * top and moved down by a third of the display height, and cancels it after 1.5 seconds.
 */
package net.jaldalia.jkqs.android.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import net.jaldalia.jkqs.android.R;

public class SuccessToast {
    public static void showMessageToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastView = inflater.inflate(R.layout.message_toast, null);
        // A local, so no static field keeps the view and its Activity once the toast is gone.
        TextView messageToastView = toastView.findViewById(R.id.message);
        messageToastView.setText(message);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // On a display 1920 pixels tall, the offset is 640 pixels down from the top.
        int height = wm.getDefaultDisplay().getHeight() / 3;
        toast.setGravity(Gravity.TOP, 0, height);
        toast.setView(toastView);
        toast.show();

        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1500);
    }
}
