/*
 * View callback that is handed the agreement as a raw OkHttp response body.
 */
package net.jaldalia.jkqs.android.contract;

import okhttp3.ResponseBody;

import net.jaldalia.jkqs.android.base.BaseView;

public interface AgreementView extends BaseView {
    void showAgreement(ResponseBody responseBody);
}
