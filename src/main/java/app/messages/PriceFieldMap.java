package app.messages;

import com.google.protobuf.Internal;

/**
 * Runtime lookup from wire number to AutoLiqThresholdFlag, delegating to forNumber.
 */
class PriceFieldMap implements Internal.EnumLiteMap<AutoLiqThresholdFlag> {
	@Override
	public AutoLiqThresholdFlag findValueByNumber(int number) {
		return AutoLiqThresholdFlag.forNumber(number);
	}
}
