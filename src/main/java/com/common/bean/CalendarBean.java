/*
 * Models the date picker as a list of months, each holding its day cells in order. Every cell
 * keeps its date fixed and carries mutable selection flags and a state text that the picker
 * changes as the user picks a range. Unlike the other beans, neither class is Serializable.
 */
package com.common.bean;

import java.util.List;

/**
 * One month of the date picker: its title and its day cells.
 */
public class CalendarBean {
    private String name;
    /**
     * Includes any blank cells, so a cell's index in this list is not its day number.
     */
    private List<ItemBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    /**
     * A day cell; year 0 marks a blank cell. select = check-in/out, select2 = a day between them.
     */
    public static class ItemBean {
        /**
         * No setters exist for these, so a cell's date cannot change after construction; only the
         * two flags and the state can.
         */
        private int year, month, day;
        private boolean select, select2;
        /**
         * Starts as the empty string, so getState never returns null unless setState(null) is
         * called.
         */
        private String state = "";

        public ItemBean(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isSelect2() {
            return select2;
        }

        public void setSelect2(boolean select2) {
            this.select2 = select2;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
