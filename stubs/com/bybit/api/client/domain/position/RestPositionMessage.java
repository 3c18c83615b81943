package com.bybit.api.client.domain.position;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.bybit.api.client.domain.websocket_message.private_channel.PositionData;
import java.util.List;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the result of GET /v5/position/list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestPositionMessage {
    public String category;
    public List<PositionData> list;
    public String nextPageCursor;
}
