// Stand-in for PaytmOrder of the Paytm payment SDK (com.paytm.pgsdk), which can't be had here: no
// package registry serves it. Holds the order's request parameters for PaytmPGService.
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
