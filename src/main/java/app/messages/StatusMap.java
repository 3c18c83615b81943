/*
 * Adapts PriceType.forNumber to EnumLiteMap for resolving PriceType wire numbers.
 */
package app.messages;

import com.google.protobuf.Internal;

class StatusMap implements Internal.EnumLiteMap<PriceType> {
	@Override
	public PriceType findValueByNumber(int number) {
		return PriceType.forNumber(number);
	}
}
