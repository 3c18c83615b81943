/*
 * Adapts OrderPlacement2.lookupNumber to EnumLiteMap, letting protobuf code resolve
 * OrderPlacement2 wire numbers.
 */
package app.messages;

import com.google.protobuf.Internal;

class OrderPlacementMap implements Internal.EnumLiteMap<OrderPlacement2> {
	@Override
	public OrderPlacement2 findValueByNumber(int number) {
		return OrderPlacement2.lookupNumber(number);
	}
}
