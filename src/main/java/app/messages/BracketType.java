/*
 * Converts between six bracket kinds and their wire numbers 1 through 6, and ties each constant to
 * the fifth enum in ExchangeOrderNotification's descriptor. forNumber handles numeric input,
 * valueOf(EnumValueDescriptor) handles descriptor input, and getValueDescriptor goes the other way
 * through ordinal(). The two descriptor paths assume the declaration order here equals the
 * descriptor's value order.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum BracketType
        implements ProtocolMessageEnum {
    STOP_ONLY(1),






    TARGET_ONLY(2),






    TARGET_AND_STOP(3),






    STOP_ONLY_STATIC(4),






    TARGET_ONLY_STATIC(5),






    TARGET_AND_STOP_STATIC(6);

    static {
        // Checked once at class initialisation; a runtime that rejects these version numbers stops
        // the enum from loading.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "BracketType");
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static BracketType valueOf(int value) {
        return forNumber(value);
    }

    public static BracketType forNumber(int value) {
        switch (value) {
            case 1:
                return STOP_ONLY;
            case 2:
                return TARGET_ONLY;
            case 3:
                return TARGET_AND_STOP;
            case 4:
                return STOP_ONLY_STATIC;
            case 5:
                return TARGET_ONLY_STATIC;
            case 6:
                return TARGET_AND_STOP_STATIC;
        }
        // Numbers outside 1 to 6, such as 0 or 7, return null instead of throwing.
        return null;
    }

    public static final int STOP_ONLY_VALUE = 1;

    public static final int TARGET_ONLY_VALUE = 2;

    public static final int TARGET_AND_STOP_VALUE = 3;

    public static final int STOP_ONLY_STATIC_VALUE = 4;

    public static final int TARGET_ONLY_STATIC_VALUE = 5;

    public static final int TARGET_AND_STOP_STATIC_VALUE = 6;

    public static Internal.EnumLiteMap<BracketType> internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<BracketType> internalValueMap = new BracketTypeMap();

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // This is the fifth enum type in ExchangeOrderNotification. NotifyType uses index 0 and TimeInForce2 uses
        // index 2 of the same list, so reordering there affects all three.
        return ExchangeOrderNotification.getDescriptor().getEnumTypes().get(4);
    }
    private static final BracketType[] VALUES = values();

    public static BracketType valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // The descriptor's index, not its number, selects the constant: index 3 is the fourth
        // declared constant, STOP_ONLY_STATIC, whose number is 4. This only holds while
        // declaration order matches the descriptor.
        return VALUES[desc.getIndex()];
    }

    private final int value;

    BracketType(int value) {
        this.value = value;
    }

}
