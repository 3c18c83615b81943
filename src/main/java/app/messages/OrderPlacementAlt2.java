/*
 * Pairs the numbers 1 and 2 with MANUAL and AUTO and links each constant to a value descriptor in
 * the first enum type of RequestExitPosition. Static setup validates the protobuf runtime, then
 * creates the single value map and an array in declaration order. forValueDescriptor indexes that
 * array by descriptor position, and getValueDescriptor uses each constant's ordinal to go the
 * other way.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum OrderPlacementAlt2 implements ProtocolMessageEnum {
    MANUAL(1),
    AUTO(2);
    
    public static final int AUTO_VALUE = 2;
    public static final int MANUAL_VALUE = 1;
    private static final Internal.EnumLiteMap<OrderPlacementAlt2> valueMap;
    private static final OrderPlacementAlt2[] valuesByIndex;
    private final int number;
    private static final OrderPlacementAlt2[] valueArray = createValues();

    static {
        // Executed before the map and array assignments, so a failed version check stops class
        // initialization and leaves the enum unusable.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "OrderPlacement");
        valueMap = new OrderPlacementAlt2ValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static OrderPlacementAlt2 forNumberLegacy(int number) {
        return forNumber(number);
    }

    /**
     * Checks for 1 first, then 2. Any other input, including 0, returns null, so callers must
     * handle a null result.
     */
    public static OrderPlacementAlt2 forNumber(int number) {
        if (number != 1) {
            if (number != 2) {
                return null;
            }
            return AUTO;
        }
        return MANUAL;
    }

    public static Internal.EnumLiteMap<OrderPlacementAlt2> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // The lookup is by ordinal rather than by number: MANUAL, ordinal 0, takes the first
        // descriptor value, and reordering the constants would mispair them.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        return RequestExitPosition.getDescriptor().getEnumTypes().get(0);
    }

    public static OrderPlacementAlt2 forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        if (descriptor.getType() == getDescriptor()) {
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    OrderPlacementAlt2(int value) {
        this.number = value;
    }

    private static OrderPlacementAlt2[] createValues() {
        return new OrderPlacementAlt2[]{MANUAL, AUTO};
    }
}
