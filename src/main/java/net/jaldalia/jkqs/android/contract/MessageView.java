package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers the chat screen's replies: dates, times, cancel refuse, consultant, send, order and refuse.
 */
public interface MessageView extends BaseView {

    void onDateListResult(PublicBean responseBody);

    void onTimeListResult(PublicBean bean);

    /**
     * Cancelling a refuse message and refusing one report through different callbacks: this one
     * and onRefuseMessageResult.
     */
    void onCancelRefuseMessageResult(PublicBean responseBody);

    void onConsultantResult(PublicBean publicBean);

    void onSendChatResult(PublicBean responseBody);

    void onCreateOrderResult(PublicBean responseBody);

    void onRefuseMessageResult(PublicBean publicBean);
}
