package app.messages;

import com.google.protobuf.Internal;

class UpdateType2Converter implements Internal.IntListAdapter.IntConverter<UpdateType2> {
    @Override
    public UpdateType2 convert(int number) {
        // Read on every call, so changing the flags alters later reads of lists that were already
        // parsed.
        int flag = OrderProto.getFlags();
        UpdateType2 value = UpdateType2.forNumber(number);
        // Unknown numbers fall back to NEW only while the flag is set.
        return flag != 0 ? (value == null ? UpdateType2.NEW : value) : value;
    }
}
