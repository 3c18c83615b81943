package com.bybit.api.client.domain.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.bybit.api.client.domain.websocket_message.private_channel.WalletData;
import java.util.List;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the result of GET /v5/account/wallet-balance.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletResultRest {
    public List<WalletData> list;
}
