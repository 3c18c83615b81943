package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code TimeOrder}
 */
public enum TimeOrder2
        implements ProtocolMessageEnum {
    /**
     * <code>FORWARDS = 1;</code>
     */
    FORWARDS(1),
    /**
     * <code>BACKWARDS = 2;</code>
     */
    BACKWARDS(2),
    ;

    /**
     * <code>FORWARDS = 1;</code>
     */
    public static final int FORWARDS_VALUE = 1;
    /**
     * <code>BACKWARDS = 2;</code>
     */
    public static final int BACKWARDS_VALUE = 2;


    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static TimeOrder2 valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static TimeOrder2 forNumber(int value) {
        // Returns null for any number other than 1 or 2, including 0. The valueMap lookup passes
        // that null on unchanged.
        switch (value) {
            case 1:
                return FORWARDS;
            case 2:
                return BACKWARDS;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<TimeOrder2>
    internalGetValueMap() {
        return valueMap;
    }

    private static final Internal.EnumLiteMap<
            TimeOrder2> valueMap =
            new Internal.EnumLiteMap<TimeOrder2>() {
                public TimeOrder2 findValueByNumber(int number) {
                    return TimeOrder2.forNumber(number);
                }
            };

    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Relies on ordinal(), so FORWARDS must stay first and BACKWARDS second to line up with
        // the descriptor's values.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        // TimeOrder sits at position 2 among the enums of RequestTimeBarReplay, after the one
        // Direction2 reads at 1.
        return RequestTimeBarReplay.getDescriptor().getEnumTypes().get(2);
    }

    private static final TimeOrder2[] values;

    static {
        // This runs before values is set. If the protobuf runtime rejects version 4.33.4, class
        // initialization fails here.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "TimeOrder");
        values = values();
    }

    public static TimeOrder2 valueOf(Descriptors.EnumValueDescriptor desc) {
        // Descriptors are compared by identity, so a value from another enum type is rejected even
        // if its number matches.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return values[desc.getIndex()];
    }

    private final int value;

    private TimeOrder2(int value) {
        this.value = value;
    }
}
