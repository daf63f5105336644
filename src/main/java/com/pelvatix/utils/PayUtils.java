package com.pelvatix.utils;

import android.app.Activity;

import com.common.bean.EventBean;
import com.common.utils.EventBusUtils;

/**
 * Stand-in for the Alipay and WeChat Pay SDK calls, which are not available here (no SDK, no
 * merchant keys). Every payment answers "not paid": the "pay_result" event carries
 * {"state":0}, and the pay screens, which go on only for state 1, stay where they are. Balance
 * payment does not come here; it goes through the backend.
 */
public class PayUtils {

    private static PayUtils instance;

    public static synchronized PayUtils getInstance() {
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    /**
     * @param orderInfo the signed Alipay order string from the server
     */
    public void doAliPay(Activity activity, String orderInfo) {
        notPaid();
    }

    /**
     * @param wxInfo the WeChat Pay request from the server
     */
    public void doWeChatPay(Activity activity, Object wxInfo) {
        notPaid();
    }

    private void notPaid() {
        EventBusUtils.sendEvent(new EventBean<>("pay_result", "{\"state\":0}"));
    }
}
