/*
 * Lets protobuf code turn a wire number into a TransactionType2 constant by delegating to
 * TransactionType2.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class TransactionType2Map implements Internal.EnumLiteMap<TransactionType2> {
    @Override
    public TransactionType2 findValueByNumber(int number) {
        return TransactionType2.forNumber(number);
    }
}
