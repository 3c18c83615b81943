/*
 * Converts SUBSCRIBE and UNSUBSCRIBE to and from the numbers 1 and 2, and links each constant to a
 * value descriptor under the first enum type of RequestEasyToBorrowList. Loading the class
 * validates the protobuf runtime. It then creates the single value map returned by
 * internalValueMap and stores values() for descriptor lookups.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

/**
 * Mirrors Request3 but is a separate type tied to RequestEasyToBorrowList; the two are not
 * interchangeable.
 */
public enum RequestAlt implements ProtocolMessageEnum {
    SUBSCRIBE(1),
    UNSUBSCRIBE(2);
    
    public static final int SUBSCRIBE_VALUE = 1;
    public static final int UNSUBSCRIBE_VALUE = 2;
    private static final Internal.EnumLiteMap<RequestAlt> valueMap;
    private static final RequestAlt[] valuesByIndex;
    private final int number;
    private static final RequestAlt[] valueArray = createValues();

    static {
        // Precedes the map and array setup, so if it throws, the class fails to initialize and
        // none of its lookups can be used.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "Request");
        valueMap = new RequestAltValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static RequestAlt forNumberLegacy(int number) {
        return forNumber(number);
    }

    /**
     * Number 1 gives SUBSCRIBE, 2 gives UNSUBSCRIBE, and anything else, such as 0 or -1, gives
     * null.
     */
    public static RequestAlt forNumber(int number) {
        if (number != 1) {
            if (number != 2) {
                return null;
            }
            return UNSUBSCRIBE;
        }
        return SUBSCRIBE;
    }

    public static Internal.EnumLiteMap<RequestAlt> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        return RequestEasyToBorrowList.getDescriptor().getEnumTypes().get(0);
    }

    public static RequestAlt forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        // Because the match is on the descriptor object itself, a Request3 descriptor is rejected
        // here even when it holds the same value name.
        if (descriptor.getType() == getDescriptor()) {
            // The descriptor index is the value's position: 0 selects SUBSCRIBE and 1 selects
            // UNSUBSCRIBE.
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    RequestAlt(int value) {
        this.number = value;
    }

    private static RequestAlt[] createValues() {
        return new RequestAlt[]{SUBSCRIBE, UNSUBSCRIBE};
    }
}
