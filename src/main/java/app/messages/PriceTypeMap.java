/*
 * Adapts Condition.lookupNumber to EnumLiteMap for resolving Condition wire numbers.
 */
package app.messages;

import com.google.protobuf.Internal;

class PriceTypeMap implements Internal.EnumLiteMap<Condition> {
	@Override
	public Condition findValueByNumber(int number) {
		return Condition.lookupNumber(number);
	}
}
