/*
 * Holds a user id and an image address as public fields.
 */
package com.example.livemodel.bean;

public class UserBean {

    public int id;
    public String img;

}
