/*
 * Holds one hotel order's details: the time left to pay, the room pictures, the hotel and the
 * order itself. Apart from the public timeout, every field is private and can only be read through
 * its getter. A screen reads the hotel's name, score and address from getHotel and the booking
 * itself from getOrder.
 */
package com.prirovio.bean;

public class HotelOrderDetBean {
    /**
     * Seconds left to pay.
     */
    public long timeout;
    /**
     * Comma-separated room pictures.
     */
    private String room;
    private HotelBean hotel;
    private OrderBean order;

    /**
     * Returns the raw comma-separated string, so callers split it themselves. It stays null until
     * the field is set.
     */
    public String getRoom() {
        return room;
    }

    public HotelBean getHotel() {
        return hotel;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class HotelBean {
        private int id;
        private int score;
        private String hotelName;
        /**
         * Spelled with an underscore, unlike its sibling fields, and the getter keeps the same
         * spelling.
         */
        private String address_site;

        public int getId() {
            return id;
        }

        public int getScore() {
            return score;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getAddress_site() {
            return address_site;
        }
    }

    /**
     * Shares id, status, type, order number, room name, time, amount and integral with a
     * HotelOrderBean row. It adds the resident, contact phone, room number and remarks, and leaves
     * hotel name and score to HotelBean.
     */
    public static class OrderBean {
        private int id;
        private int status;
        private int type;
        private String orderNo;
        private String goodName;
        private String orderTime;
        private float paymentAmount;
        private int useIntegral;
        private String resident;
        private String phone;
        private String roomNumber;
        private String remarks;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public float getPaymentAmount() {
            return paymentAmount;
        }

        public int getUseIntegral() {
            return useIntegral;
        }

        public String getResident() {
            return resident;
        }

        public String getPhone() {
            return phone;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
