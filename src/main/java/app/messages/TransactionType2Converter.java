package app.messages;

import com.google.protobuf.Internal;

class TransactionType2Converter implements Internal.IntListAdapter.IntConverter<TransactionType2> {
    @Override
    public TransactionType2 convert(int number) {
        // Checked per element, not once per list; with the flags at 0, an unknown number yields
        // null.
        int flag = OrderProto.getFlags();
        TransactionType2 value = TransactionType2.forNumber(number);
        // Unknown numbers fall back to BUY only while the flag is set.
        return flag != 0 ? (value == null ? TransactionType2.BUY : value) : value;
    }
}
