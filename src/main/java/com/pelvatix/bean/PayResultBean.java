package com.pelvatix.bean;

/**
 * Payment parameters of an order: the Alipay order string, or the WeChat Pay request (passed on
 * to PayUtils as it came).
 */
public class PayResultBean {
    private AlipayBean alipay;
    private Object wxInfo;

    public AlipayBean getAlipay() {
        return alipay;
    }

    public Object getWxInfo() {
        return wxInfo;
    }

    public static class AlipayBean {
        private String body;

        public String getBody() {
            return body;
        }
    }
}
