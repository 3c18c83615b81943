/*
 * Maps a wire number to its UpdateType2 constant by delegating to UpdateType2.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class UpdateType2Map implements Internal.EnumLiteMap<UpdateType2> {
    @Override
    public UpdateType2 findValueByNumber(int number) {
        return UpdateType2.forNumber(number);
    }
}
