package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf enum {@code Direction}
 */
public enum Direction2
        implements ProtocolMessageEnum {
    /**
     * <code>FIRST = 1;</code>
     */
    FIRST(1),
    /**
     * <code>LAST = 2;</code>
     */
    LAST(2),
    ;

    /**
     * <code>FIRST = 1;</code>
     */
    public static final int FIRST_VALUE = 1;
    /**
     * <code>LAST = 2;</code>
     */
    public static final int LAST_VALUE = 2;


    public final int getNumber() {
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Direction2 valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Direction2 forNumber(int value) {
        // Only 1 and 2 map to a constant. Any other number, including 0, yields null, so callers
        // must check the result before using it.
        switch (value) {
            case 1:
                return FIRST;
            case 2:
                return LAST;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<Direction2>
    internalGetValueMap() {
        return valueMap;
    }

    private static final Internal.EnumLiteMap<
            Direction2> valueMap =
            new Internal.EnumLiteMap<Direction2>() {
                public Direction2 findValueByNumber(int number) {
                    return Direction2.forNumber(number);
                }
            };

    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // This looks up by ordinal(), so the declaration order of the constants must match the
        // value order in the descriptor.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        // Direction is the enum at position 1 in RequestTimeBarReplay. Adding or reordering enums in
        // that file shifts this index.
        return RequestTimeBarReplay.getDescriptor().getEnumTypes().get(1);
    }

    private static final Direction2[] values;

    static {
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 33,
                /* patch= */ 4,
                /* suffix= */ "",
                "Direction");
        // values() returns a fresh copy on every call, so it is cached once here.
        values = values();
    }

    public static Direction2 valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // desc.getIndex() matches ordinal() only while the declaration order is kept.
        return values[desc.getIndex()];
    }

    private final int value;

    private Direction2(int value) {
        this.value = value;
    }
}
