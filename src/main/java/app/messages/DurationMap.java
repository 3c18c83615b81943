package app.messages;

import com.google.protobuf.Internal;

/**
 * Runtime lookup from wire number to BracketType3 through lookupNumber.
 */
class DurationMap implements Internal.EnumLiteMap<BracketType3> {
	@Override
	public BracketType3 findValueByNumber(int number) {
		return BracketType3.lookupNumber(number);
	}
}
