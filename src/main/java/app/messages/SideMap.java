/*
 * Adapts PriceType3.lookupNumber to EnumLiteMap for resolving PriceType3 wire numbers.
 */
package app.messages;

import com.google.protobuf.Internal;

class SideMap implements Internal.EnumLiteMap<PriceType3> {
	@Override
	public PriceType3 findValueByNumber(int number) {
		return PriceType3.lookupNumber(number);
	}
}
