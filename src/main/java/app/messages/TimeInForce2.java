/*
 * Converts four order durations between wire numbers 1 through 4, enum constants, and the value
 * entries of the third enum in ExchangeOrderNotification's descriptor. forNumber serves numeric
 * input and valueOf(EnumValueDescriptor) serves descriptor input by position. getValueDescriptor
 * returns the entry at the constant's ordinal, so the declaration order here must match the
 * descriptor's value order.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum TimeInForce2
        implements ProtocolMessageEnum {
    DAY(1),






    GTC(2),






    IOC(3),






    FOK(4);

    static {
        // Runs once at class initialisation; if the runtime rejects these version numbers, the
        // enum fails to load.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "Duration");
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static TimeInForce2 valueOf(int value) {
        return forNumber(value);
    }

    public static TimeInForce2 forNumber(int value) {
        switch (value) {
            case 1:
                return DAY;
            case 2:
                return GTC;
            case 3:
                return IOC;
            case 4:
                return FOK;
        }
        // Numbers outside 1 to 4 give null, and the deprecated valueOf(int) returns the same,
        // since it only delegates here.
        return null;
    }

    public static final int DAY_VALUE = 1;

    public static final int GTC_VALUE = 2;

    public static final int IOC_VALUE = 3;

    public static final int FOK_VALUE = 4;

    public static Internal.EnumLiteMap<TimeInForce2> internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<TimeInForce2> internalValueMap = new TimeInForce2Map();

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // This is the third enum type in ExchangeOrderNotification. The index must track the order of enums in
        // that descriptor.
        return ExchangeOrderNotification.getDescriptor().getEnumTypes().get(2);
    }
    private static final TimeInForce2[] VALUES = values();

    public static TimeInForce2 valueOf(Descriptors.EnumValueDescriptor desc) {
        // Comparing by identity means a descriptor from another enum in ExchangeOrderNotification,
        // such as NotifyType's, throws here rather than being misread by index.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    TimeInForce2(int value) {
        this.value = value;
    }

}
