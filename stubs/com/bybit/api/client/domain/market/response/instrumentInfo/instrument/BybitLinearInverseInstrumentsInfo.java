package com.bybit.api.client.domain.market.response.instrumentInfo.instrument;

import com.bybit.api.client.domain.market.response.instrumentInfo.InstrumentEntry;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * REPLACEMENT for the newer bybit-java-api type of this name, which the served 1.2.5 lacks: the linear and inverse result of GET /v5/market/instruments-info.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BybitLinearInverseInstrumentsInfo {
    public List<InstrumentEntry> list;
}
