package com.bybit.api.client.domain.market.response.trading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the envelope of every Bybit v5 REST reply ({"retCode","retMsg","result","retExtInfo","time"}); code 0 is success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitApIResponse<T> {
    public int retCode;
    public String retMsg;
    public T result;
    public long time;

    public boolean wasSuccess() {
        return retCode == 0;
    }
}
