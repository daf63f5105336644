/*
 * Holds one string value in a public field, with no validation.
 */
package com.prirovio.bean;

public class CustomerPhoneBean {
    public String value;
}
