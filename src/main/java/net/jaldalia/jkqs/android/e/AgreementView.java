package net.jaldalia.jkqs.android.e;

import i.j0;

import net.jaldalia.jkqs.android.base.BaseView;

/**
 * Gets the raw response body rather than a parsed bean.
 */
public interface AgreementView extends BaseView {
    void showAgreement(j0 responseBody);
}
