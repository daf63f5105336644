/*
 * Holds a point total plus five rule entries that share one shape, laid out like the sample above.
 * The getters and setters only store and return values, so any entry that was never set stays
 * null.
 */
package com.prirovio.bean;

public class IntegralRuleBean {

    /**
     * integral : 1052
     * register_present : {"type":1,"name":"注册赠送","scale":100,"description":"注册赠送","detail_type":0}
     * travel_comment : {"type":2,"name":"旅游发评论","scale":1,"description":"旅游发评论","detail_type":0}
     * exchange : {"type":1,"name":"积分转换货币比例","scale":1,"description":"","detail_type":1}
     * travel : {"type":1,"name":"旅游支付","scale":1,"description":"旅游支付","detail_type":0}
     * shopping : {"type":1,"name":"购物","scale":3,"description":"积分赠送比例","detail_type":1}
     */

    private int integral;
    /**
     * All five entries use DataBean, and their names keep the underscore form of the sample keys
     * so each field lines up with one key.
     */
    private DataBean register_present;
    private DataBean travel_comment;
    private DataBean exchange;
    private DataBean travel;
    private DataBean shopping;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public DataBean getRegister_present() {
        return register_present;
    }

    public void setRegister_present(DataBean register_present) {
        this.register_present = register_present;
    }

    public DataBean getTravel_comment() {
        return travel_comment;
    }

    public void setTravel_comment(DataBean travel_comment) {
        this.travel_comment = travel_comment;
    }

    public DataBean getExchange() {
        return exchange;
    }

    public void setExchange(DataBean exchange) {
        this.exchange = exchange;
    }

    public DataBean getTravel() {
        return travel;
    }

    public void setTravel(DataBean travel) {
        this.travel = travel;
    }

    public DataBean getShopping() {
        return shopping;
    }

    public void setShopping(DataBean shopping) {
        this.shopping = shopping;
    }

    /**
     * One rule entry holding a name, a description, an integer scale and a detail_type. The
     * sample's type key has no matching field in this class.
     */
    public static class DataBean {
        /**
         * type : 1
         * name : 注册赠送
         * scale : 100
         * description : 注册赠送
         * detail_type : 0
         */


        private int detail_type;
        private String name;
        /**
         * This scale is an int, unlike the float scale in IntegralBean, so a fractional value
         * cannot be held here.
         */
        private int scale;
        private String description;


        public int getDetail_type() {
            return detail_type;
        }

        public void setDetail_type(int detail_type) {
            this.detail_type = detail_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
