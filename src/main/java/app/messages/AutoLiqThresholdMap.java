/*
 * Lets protobuf code resolve a wire number to an AutoLiqThreshold constant by delegating to
 * AutoLiqThreshold.forNumber.
 */
package app.messages;

import com.google.protobuf.Internal;

class AutoLiqThresholdMap implements Internal.EnumLiteMap<AutoLiqThreshold> {
    @Override
    public AutoLiqThreshold findValueByNumber(int number) {
        return AutoLiqThreshold.forNumber(number);
    }
}
