package net.jaldalia.jkqs.android.e;

import okhttp3.ResponseBody;

import net.jaldalia.jkqs.android.base.BaseView;

/**
 * Gets the raw response body rather than a parsed bean.
 */
public interface AgreementView extends BaseView {
    void showAgreement(ResponseBody responseBody);
}
