package com.prirovio.bean;

/**
 * Per-category message numbers. systemMessage and systemCustomTourMessage carry the same label yet
 * are separate fields.
 */
public class MessageBean {


    public int userMessage;//个人信息 
    public int storeMessage;//门店
    public int travelMessage;//旅游攻略
    public int hotelMessage;//酒店
    public int cateringMessage;//餐饮
    public int scenicMessage;//景点
    public int recreationMessage;//娱乐
    public int trafficMessage;//交通
    public int shopMessage;//购物
    public int systemMessage;//系统信息   
    public int commissionMessage;//佣金   
    public int performanceMessage;//绩效 
    public int healthMessage;//健康检测
    public int attentionMessage;//关注信息
    public int systemCustomTourMessage;//系统信息
    public int contributeMessage;//投稿信息审核
    public int verifiedMessage;//实名认证待审核信息


}
