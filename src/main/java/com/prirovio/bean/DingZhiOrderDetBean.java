package com.prirovio.bean;

public class DingZhiOrderDetBean {

    public int customTouState;//订单状态 0未开始 1待确认 2待客管 3待支付 4行程中 5已毕业 7已退款 8待评论 9已完成 10已取消
    public int timeout;//剩余时间-毫秒 取消后--天数
    /**
     * The amounts are floats, so compare them with a tolerance rather than exact equality.
     */
    public float actualMoney;//订单金额
    public float price;
    public String orderId;
    public String orderNo;

    public String createTime;
    public String coverPicture;
    public String title;
    public String goodsInfo;
    public String content;
    public int state;

    public int payType;

    public int systemCustomTourId;

}
