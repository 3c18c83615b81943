/*
 * Holds two EnumLiteMap adapters. The outer class turns numbers into AutoLiqThresholdFlag
 * constants through that type's forNumber, and the nested ForPriceField does the same for
 * PriceField.
 */
package app.messages;

import com.google.protobuf.Internal;

class PriceFieldMap implements Internal.EnumLiteMap<AutoLiqThresholdFlag> {
	@Override
	public AutoLiqThresholdFlag findValueByNumber(int number) {
		return AutoLiqThresholdFlag.forNumber(number);
	}

	static class ForPriceField implements Internal.EnumLiteMap<PriceField> {
		@Override
		public PriceField findValueByNumber(int number) {
			return PriceField.forNumber(number);
		}
	}
}
