package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat open SDK (billing is not rebuilt). A payment request returns, as the
 * WeChat app does, to the app's wxapi.WXPayEntryActivity with the result: cancelled by the user
 * (errCode -2) unless a test's own call to setNextErrCode said otherwise (0 is paid).
 */
public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static Integer nextErrCode;

    /** Only for tests: the errCode that the next payment answers. */
    public static synchronized void setNextErrCode(int errCode) {
        nextErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                int errCode;
                synchronized (WXAPIFactory.class) {
                    errCode = nextErrCode == null ? BaseResp.ERR_USER_CANCEL : nextErrCode;
                    nextErrCode = null;
                }
                String entry = context.getPackageName() + ".wxapi.WXPayEntryActivity";
                // This sendReq never checks the request's fields and always returns true; the real
                // SDK's returns false for a request that fails its argument checks.
                context.startActivity(new Intent().setComponent(new ComponentName(context.getPackageName(), entry))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_ERR_CODE, errCode));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, 0)));
                return true;
            }
        };
    }
}
