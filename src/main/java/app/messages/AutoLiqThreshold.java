/*
 * Maps the single wire number 1 to its one constant and back, and links that constant to its entry
 * in the first enum of AccountRmsUpdates's descriptor. Numeric lookups go through forNumber and
 * descriptor lookups through valueOf(EnumValueDescriptor). Both the descriptor lookup and
 * getValueDescriptor assume the declaration order here matches the descriptor's value order.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum AutoLiqThreshold
        implements ProtocolMessageEnum {
    AUTO_LIQ_THRESHOLD_CURRENT_VALUE(1);

    static {
        // Runs once when the enum is first initialised; if the protobuf runtime rejects the
        // version numbers passed here, class initialisation fails and the enum cannot be used.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "UpdateBits");
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static AutoLiqThreshold valueOf(int value) {
        return forNumber(value);
    }

    public static AutoLiqThreshold forNumber(int value) {
        switch (value) {
            case 1:
                return AUTO_LIQ_THRESHOLD_CURRENT_VALUE;
        }
        // Any number other than 1, including 0 or negatives, yields null rather than throwing, so
        // callers must handle an unknown value.
        return null;
    }

    public static final int AUTO_LIQ_THRESHOLD_CURRENT_VALUE_VALUE = 1;

    public static Internal.EnumLiteMap<AutoLiqThreshold> internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<AutoLiqThreshold> internalValueMap = new AutoLiqThresholdMap();

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        return AccountRmsUpdates.getDescriptor().getEnumTypes().get(0);
    }
    private static final AutoLiqThreshold[] VALUES = values();

    public static AutoLiqThreshold valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    AutoLiqThreshold(int value) {
        this.value = value;
    }

}
