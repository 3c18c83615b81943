/*
 * Jackson type token that keeps the generic type for reading a Bybit API response whose result is
 * spot instruments info.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.bybit.api.client.domain.market.response.instrumentInfo.instrument.BybitSpotInstrumentsInfo;
import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.fasterxml.jackson.core.type.TypeReference;

public class BybitSpotInstrumentsTypeRef extends TypeReference<BybitApIResponse<BybitSpotInstrumentsInfo>> {}
