/*
 * Shows an update dialog over the current top activity, using the layout from the UI config, the
 * configured title, and a cancel button hidden when the update is forced. Tapping the confirm
 * button downloads the file at apkUrl to update.apk in the cache folder on a background thread.
 * Start, progress, finish and error are reported to the download listener on the main thread.
 */
package update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import listener.OnBtnClickListener;
import listener.OnInitUiListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

/**
 * Replacement for UpdateAppUtils (not served): update() shows the update dialog with the custom
 * layout over the top activity, fills its title, hides cancel for a forced update, and
 * "update" downloads the apk to the cache folder, reporting progress to the download listener.
 * The library's own ids: tv_update_title, btn_update_sure, btn_update_cancel.
 */
public class UpdateAppUtils {
    private String apkUrl;
    private CharSequence title = "";
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private UpdateDownloadListener downloadListener;
    private OnInitUiListener initUiListener;
    private OnBtnClickListener cancelListener;

    public static UpdateAppUtils getInstance() {
        return new UpdateAppUtils();
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        downloadListener = listener;
        return this;
    }

    public UpdateAppUtils setOnInitUiListener(OnInitUiListener listener) {
        initUiListener = listener;
        return this;
    }

    public UpdateAppUtils setCancelBtnClickListener(OnBtnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public void update() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return; // the app is not in front: the library shows its screen only over a running one
        }
        Dialog dialog = new Dialog(activity);
        View view = activity.getLayoutInflater().inflate(uiConfig.getCustomLayoutId(), null);
        dialog.setContentView(view);
        dialog.setCancelable(!updateConfig.getForce());
        setText(view, activity.getResources().getIdentifier("tv_update_title", "id", activity.getPackageName()), title);
        View cancel = view.findViewById(activity.getResources().getIdentifier("btn_update_cancel", "id", activity.getPackageName()));
        if (cancel != null) {
            cancel.setVisibility(updateConfig.getForce() ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> {
                if (cancelListener == null || !cancelListener.onClick()) {
                    dialog.dismiss();
                }
            });
        }
        View sure = view.findViewById(activity.getResources().getIdentifier("btn_update_sure", "id", activity.getPackageName()));
        if (sure != null) {
            sure.setOnClickListener(v -> download(new File(activity.getCacheDir(), "update.apk")));
        }
        if (initUiListener != null) {
            initUiListener.onInitUpdateUi(view, updateConfig, uiConfig);
        }
        dialog.show();
    }

    private static void setText(View view, int id, CharSequence text) {
        View child = id == 0 ? null : view.findViewById(id);
        if (child instanceof TextView && text.length() > 0) {
            ((TextView) child).setText(text);
        }
    }

    private void download(File target) {
        Handler main = new Handler(Looper.getMainLooper());
        UpdateDownloadListener listener = downloadListener;
        if (listener != null) {
            listener.onStart();
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                if (connection.getResponseCode() != 200) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + apkUrl);
                }
                long length = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        if (listener != null) main.post(() -> listener.onDownload(progress));
                    }
                }
                if (listener != null) main.post(listener::onFinish);
            } catch (Exception e) {
                if (listener != null) main.post(() -> listener.onError(e));
            }
        }).start();
    }
}
