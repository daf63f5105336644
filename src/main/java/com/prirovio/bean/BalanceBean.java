/*
 * Holds a single float balance in a public field, with no checks.
 */
package com.prirovio.bean;

public class BalanceBean {
    public float balance;
}
