package com.cysatra.model;

import java.util.List;

/**
 * Travel notes related to an attraction.
 */
public class AttractionsYouJiBean {
    public List<AttractionsDetailsBean.TravelDiariesBean> list;
}
