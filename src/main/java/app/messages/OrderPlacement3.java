/*
 * Converts between the numbers 1 and 2 and the constants MANUAL and AUTO, and between those
 * constants and the value descriptors of the first enum type declared in RequestCancelAllOrders.
 * The static block checks the protobuf runtime. It then fills the lookup map and the index-ordered
 * array that forValueDescriptor reads.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum OrderPlacement3 implements ProtocolMessageEnum {
    MANUAL(1),
    AUTO(2);
    
    public static final int AUTO_VALUE = 2;
    public static final int MANUAL_VALUE = 1;
    private static final Internal.EnumLiteMap<OrderPlacement3> valueMap;
    private static final OrderPlacement3[] valuesByIndex;
    private final int number;
    private static final OrderPlacement3[] valueArray = createValues();

    static {
        // Runs first in the static block, so if the version check throws, class initialization
        // fails before valueMap and valuesByIndex are assigned.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "OrderPlacement");
        valueMap = new OrderPlacement3ValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static OrderPlacement3 forNumberLegacy(int number) {
        return forNumber(number);
    }

    public static OrderPlacement3 forNumber(int number) {
        // Unknown numbers such as 0 or 3 return null rather than throwing. forNumber(2) fails this
        // first test and returns AUTO.
        if (number != 1) {
            if (number != 2) {
                return null;
            }
            return AUTO;
        }
        return MANUAL;
    }

    public static Internal.EnumLiteMap<OrderPlacement3> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Selects by ordinal, so the declaration order must match the descriptor's value order:
        // AUTO, with ordinal 1, gets the second value.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // First enum type of RequestCancelAllOrders; UserTypeAlt2 is the second in that file.
        return RequestCancelAllOrders.getDescriptor().getEnumTypes().get(0);
    }

    public static OrderPlacement3 forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        // The comparison is by identity, so only descriptors obtained from this type's
        // getDescriptor pass; any other throws below.
        if (descriptor.getType() == getDescriptor()) {
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    OrderPlacement3(int value) {
        this.number = value;
    }

    private static OrderPlacement3[] createValues() {
        return new OrderPlacement3[]{MANUAL, AUTO};
    }
}
