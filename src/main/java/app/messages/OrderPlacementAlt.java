/*
 * Maps MANUAL and AUTO to the numbers 1 and 2 and back, and binds each constant to a value of the
 * first enum type of RequestCancelOrder, so its descriptors belong to that message alone. Loading
 * the class checks the protobuf runtime version. It then builds the value map that
 * internalValueMap hands out and caches values() for descriptor lookups.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum OrderPlacementAlt implements ProtocolMessageEnum {
    MANUAL(1),
    AUTO(2);
    
    public static final int AUTO_VALUE = 2;
    public static final int MANUAL_VALUE = 1;
    private static final Internal.EnumLiteMap<OrderPlacementAlt> valueMap;
    private static final OrderPlacementAlt[] valuesByIndex;
    private final int number;
    private static final OrderPlacementAlt[] valueArray = createValues();

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "OrderPlacement");
        valueMap = new OrderPlacementAltValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static OrderPlacementAlt forNumberLegacy(int number) {
        return forNumber(number);
    }

    /**
     * Returns null for every number except 1 and 2. For example, forNumber(1) skips the outer
     * branch and returns MANUAL.
     */
    public static OrderPlacementAlt forNumber(int number) {
        if (number != 1) {
            if (number != 2) {
                return null;
            }
            return AUTO;
        }
        return MANUAL;
    }

    public static Internal.EnumLiteMap<OrderPlacementAlt> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        return RequestCancelOrder.getDescriptor().getEnumTypes().get(0);
    }

    public static OrderPlacementAlt forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        // Because of the == test, a descriptor from OrderPlacement3 or OrderPlacementAlt2 is
        // rejected with IllegalArgumentException, even though its values have the same names.
        if (descriptor.getType() == getDescriptor()) {
            // getIndex is the value's position in the descriptor, 0 for MANUAL and 1 for AUTO,
            // which matches the order of values().
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    OrderPlacementAlt(int value) {
        this.number = value;
    }

    private static OrderPlacementAlt[] createValues() {
        return new OrderPlacementAlt[]{MANUAL, AUTO};
    }
}
