package com.bybit.api.client.domain.market.response.trading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;
import java.util.Map;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the result of GET /v5/user/query-api (the key asking about itself).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitApiKeyInfoResponse {
    public String id;
    public String note;
    public String apiKey;
    public int readOnly;
    public Map<String, List<String>> permissions;
    public String expiredAt;
    public int uta;
    public long userID;
}
