/*
 * Translates between SUBSCRIBE and UNSUBSCRIBE and their numbers 1 and 2, and ties each constant
 * to a value descriptor of the first enum type in RequestDepthByOrderUpdates. Class initialization
 * runs the protobuf runtime version check, then creates the value map and caches values(), which
 * forValueDescriptor indexes by descriptor position.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum Request3 implements ProtocolMessageEnum {
    SUBSCRIBE(1),
    UNSUBSCRIBE(2);
    
    public static final int SUBSCRIBE_VALUE = 1;
    public static final int UNSUBSCRIBE_VALUE = 2;
    private static final Internal.EnumLiteMap<Request3> valueMap;
    private static final Request3[] valuesByIndex;
    private final int number;
    private static final Request3[] valueArray = createValues();

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "Request");
        valueMap = new Request3ValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static Request3 forNumberLegacy(int number) {
        return forNumber(number);
    }

    /**
     * forNumber(2) fails this test and the inner one, so it returns UNSUBSCRIBE. Every number
     * other than 1 or 2 returns null.
     */
    public static Request3 forNumber(int number) {
        if (number != 1) {
            if (number != 2) {
                return null;
            }
            return UNSUBSCRIBE;
        }
        return SUBSCRIBE;
    }

    public static Internal.EnumLiteMap<Request3> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Uses ordinal() as the position in the descriptor's values, so the constants must stay in
        // the descriptor's order.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        return RequestDepthByOrderUpdates.getDescriptor().getEnumTypes().get(0);
    }

    public static Request3 forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        // Only the exact descriptor object returned by getDescriptor matches; a descriptor from
        // RequestAlt, with the same names, throws.
        if (descriptor.getType() == getDescriptor()) {
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    Request3(int value) {
        this.number = value;
    }

    private static Request3[] createValues() {
        return new Request3[]{SUBSCRIBE, UNSUBSCRIBE};
    }
}
