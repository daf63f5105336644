/*
 * Empty data class with no fields or methods, so it carries no data.
 */
package com.hjq.shopmodel.bean;

public class HotelBookBean {
}
