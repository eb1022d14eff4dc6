package listener;

import android.view.View;

import model.UiConfig;
import model.UpdateConfig;

/**
 * Replacement for UpdateAppUtils' hook on the custom dialog's view (not served).
 */
public interface OnInitUiListener {
    void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig);
}
