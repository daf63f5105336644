package com.common.bean;

import java.io.Serializable;
import java.util.List;

public class DingZhiSelectBean implements Serializable{


    /**
     * title : 标题
     * id : 标识文章id
     * coverPicture : 封面图片
     * imgAttr : imgAttr 大图占比尺寸
     * content : 标签内容
     * goodsBeans : 商品列表
     */

    public String title;
    public String id;
    public String coverPicture;
    public float imgAttr;
    public String content;
    public List<GoodsBean> goodsBeans;

    /**
     * Must stay Serializable: the outer bean serializes goodsBeans, and a non-serializable element
     * makes writing it throw NotSerializableException.
     */
    public static class GoodsBean implements Serializable{
        /**
         * pic : 商品图片
         * name : 商品名称
         * des : 商品描述
         * goodsId : 商品Id
         */

        public String pic;
        public String name;
        public String des;
        public String goodsId;
        public String goodsTitle;
        public String id;
        public int goodsType;


        /**
         * goodsTitle and id stay null here and must be set directly.
         */
        public GoodsBean(String pic, String name, String des, String goodsId,int goodsType) {
            this.pic = pic;
            this.name = name;
            this.des = des;
            this.goodsId = goodsId;
            this.goodsType = goodsType;
        }

        /**
         * Declaring the five-argument constructor removed the implicit no-argument one; this
         * restores it.
         */
        public GoodsBean(){}
    }
}
