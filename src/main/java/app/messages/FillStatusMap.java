/*
 * Adapts FillStatus.lookupNumber to EnumLiteMap, letting protobuf code resolve FillStatus wire
 * numbers.
 */
package app.messages;

import com.google.protobuf.Internal;

class FillStatusMap implements Internal.EnumLiteMap<FillStatus> {
	@Override
	public FillStatus findValueByNumber(int number) {
		return FillStatus.lookupNumber(number);
	}
}
