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

public class MessageToast {
    /**
     * Same as SuccessToast but with a different layout; the layout must also have a message
     * TextView.
     */
    public static void showMessageToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastView = inflater.inflate(R.layout.message_toast_alt, null);
        // A local, so no static field keeps the view and its Activity once the toast is gone.
        TextView messageToastView = toastView.findViewById(R.id.message);
        messageToastView.setText(message);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The offset is one third of the display height, for example 800 on a 2400-pixel screen.
        int height = wm.getDefaultDisplay().getHeight() / 3;
        toast.setGravity(Gravity.TOP, 0, height);
        toast.setView(toastView);
        toast.show();

        // 1.5秒后自动消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1500);
    }
}
