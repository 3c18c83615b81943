/*
 * Adapts PriceField3.lookupNumber to EnumLiteMap for resolving PriceField3 wire numbers.
 */
package app.messages;

import com.google.protobuf.Internal;

class PriceFieldMapTwo implements Internal.EnumLiteMap<PriceField3> {
	@Override
	public PriceField3 findValueByNumber(int number) {
		return PriceField3.lookupNumber(number);
	}
}
