/*
 * Turns a wire number into its NotifyType constant through NotifyType.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class NotifyTypeMap implements Internal.EnumLiteMap<NotifyType> {
    @Override
    public NotifyType findValueByNumber(int number) {
        return NotifyType.forNumber(number);
    }
}
