package model;

/**
 * Replacement for UpdateAppUtils' UI settings (not served): a "CUSTOM" dialog with its layout.
 */
public class UiConfig {
    private String uiType = "SIMPLE";
    private Integer customLayoutId;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getUiType() {
        return uiType;
    }

    public void setCustomLayoutId(Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public Integer getCustomLayoutId() {
        return customLayoutId;
    }
}
