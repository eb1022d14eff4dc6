package listener;

/**
 * Replacement for UpdateAppUtils' download progress listener (not served).
 */
public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
