/*
 * A Jackson TypeReference that keeps the full generic type BybitApIResponse<NoResult> available
 * for deserialization; the panel argument is only null-checked and is not stored.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.bybit.api.client.domain.market.response.trading.BybitApIResponse;
import com.bybit.api.client.domain.position.request.NoResult;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Objects;

import org.ng.exocharts.desktop.ui.account.bybit.trade.orders.edit.orderpanel.OrderPanel;

class NoResultResponseRef extends TypeReference<BybitApIResponse<NoResult>> {

	NoResultResponseRef(OrderPanel panel) {
		Objects.requireNonNull(panel);
	}
}
