package net.jaldalia.jkqs.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.ui.activity.ConfirmationPaymentActivity;

/**
 * The entry WeChat returns a payment's result to, which it posts as "wxOK" or "wxCancel" for the
 * payment screen. Started by the app with an order's extras, it opens the payment screen with them.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent gives false for an intent that isn't a WeChat callback. That intent is
        // passed on to the payment screen with its extras.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            Intent payment = new Intent(this, ConfirmationPaymentActivity.class);
            if (getIntent().getExtras() != null) {
                payment.putExtras(getIntent().getExtras());
            }
            startActivity(payment);
        }
        // The activity finishes in both cases, so this screen never stays open.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code but ERR_OK, a failure included, is posted as wxCancel. The event's key and
            // its text are the same string.
            String result = resp.errCode == BaseResp.ERR_OK ? "wxOK" : "wxCancel";
            LiveEventBus.get(result, PublicStrEvent.class).post(new PublicStrEvent(result));
        }
    }
}
