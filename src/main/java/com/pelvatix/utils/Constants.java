package com.pelvatix.utils;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * Rows asked for per page of every paged list; a shorter page is the last one.
     */
    public static final int PAGE_SIZE = 10;
}
