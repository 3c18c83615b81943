/*
 * Holds two EnumLiteMap adapters. The outer class resolves BracketType3 numbers through
 * BracketType3.lookupNumber, and the nested ForDuration2 resolves Duration2 numbers through
 * Duration2.lookupNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class DurationMap implements Internal.EnumLiteMap<BracketType3> {
	@Override
	public BracketType3 findValueByNumber(int number) {
		return BracketType3.lookupNumber(number);
	}

	static class ForDuration2 implements Internal.EnumLiteMap<Duration2> {
		@Override
		public Duration2 findValueByNumber(int number) {
		return Duration2.lookupNumber(number);
		}
	}
}
