/*
 * Adapts ErrorCode.lookupNumber to EnumLiteMap for resolving ErrorCode wire numbers.
 */
package app.messages;

import com.google.protobuf.Internal;

class ErrorMap implements Internal.EnumLiteMap<ErrorCode> {
	@Override
	public ErrorCode findValueByNumber(int number) {
		return ErrorCode.lookupNumber(number);
	}
}
