package com.pelvatix.utils;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * Rows asked for per page of every paged list; a shorter page is the last one.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * The last page that this many rows fill, PAGE_SIZE rows a page: 10 rows end on page 1, 11 on page 2.
     */
    public static int lastPage(int rows) {
        return (rows - 1) / PAGE_SIZE + 1;
    }
}
