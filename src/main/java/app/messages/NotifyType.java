/*
 * Translates nine notification kinds to and from wire numbers 1 through 9, and to their value
 * descriptors in the first enum of ExchangeOrderNotification's descriptor. Numeric lookups use the
 * switch in forNumber, descriptor lookups index the cached VALUES array, and getValueDescriptor
 * maps back by ordinal(). Both descriptor paths rely on the constants being declared in the same
 * order as the descriptor lists its values.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum NotifyType
        implements ProtocolMessageEnum {
    STATUS(1),






    MODIFY(2),






    CANCEL(3),






    TRIGGER(4),






    FILL(5),






    REJECT(6),






    NOT_MODIFIED(7),






    NOT_CANCELLED(8),






    GENERIC(9);

    static {
        // Executed once when the enum class initialises; a rejected version stops the class from
        // loading.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "NotifyType");
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static NotifyType valueOf(int value) {
        return forNumber(value);
    }

    public static NotifyType forNumber(int value) {
        switch (value) {
            case 1:
                return STATUS;
            case 2:
                return MODIFY;
            case 3:
                return CANCEL;
            case 4:
                return TRIGGER;
            case 5:
                return FILL;
            case 6:
                return REJECT;
            case 7:
                return NOT_MODIFIED;
            case 8:
                return NOT_CANCELLED;
            case 9:
                return GENERIC;
        }
        // Unrecognised numbers, for example 0 or 10, give null, so callers must cope with a null
        // result rather than an exception.
        return null;
    }

    public static final int STATUS_VALUE = 1;

    public static final int MODIFY_VALUE = 2;

    public static final int CANCEL_VALUE = 3;

    public static final int TRIGGER_VALUE = 4;

    public static final int FILL_VALUE = 5;

    public static final int REJECT_VALUE = 6;

    public static final int NOT_MODIFIED_VALUE = 7;

    public static final int NOT_CANCELLED_VALUE = 8;

    public static final int GENERIC_VALUE = 9;

    public static Internal.EnumLiteMap<NotifyType> internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<NotifyType> internalValueMap = new NotifyTypeMap();

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // This is the first enum type in ExchangeOrderNotification. TimeInForce2 uses index 2 and BracketType
        // uses index 4 of the same list.
        return ExchangeOrderNotification.getDescriptor().getEnumTypes().get(0);
    }
    /**
     * Cached once so that each descriptor lookup avoids the array copy that values() makes on
     * every call.
     */
    private static final NotifyType[] VALUES = values();

    public static NotifyType valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // For example, descriptor index 6 resolves to NOT_MODIFIED, the seventh declared constant,
        // whose number is 7.
        return VALUES[desc.getIndex()];
    }

    private final int value;

    NotifyType(int value) {
        this.value = value;
    }

}
