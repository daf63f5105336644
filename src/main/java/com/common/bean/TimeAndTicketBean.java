package com.common.bean;

import java.util.List;

/**
 * The dated tickets of an item with its points rules.
 */
public class TimeAndTicketBean {
    private float minimumPrice;
    private float scale;
    private int integral;
    private List<TicketsBean> tickets;

    public float getMinimumPrice() {
        return minimumPrice;
    }

    public float getScale() {
        return scale;
    }

    public int getIntegral() {
        return integral;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    /**
     * One day's ticket: issue is yyyy-MM-dd, present the stock left.
     */
    public static class TicketsBean {
        private String issue;
        private int present;
        private float actualPrice;

        public String getIssue() {
            return issue;
        }

        public int getPresent() {
            return present;
        }

        public float getActualPrice() {
            return actualPrice;
        }
    }
}
