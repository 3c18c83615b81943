/*
 * Adapts DurationVariant.lookupNumber to EnumLiteMap, so protobuf code can resolve DurationVariant
 * wire numbers.
 */
package app.messages;

import com.google.protobuf.Internal;

class ConditionMap implements Internal.EnumLiteMap<DurationVariant> {
	@Override
	public DurationVariant findValueByNumber(int number) {
		return DurationVariant.lookupNumber(number);
	}
}
