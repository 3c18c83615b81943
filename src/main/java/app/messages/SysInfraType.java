/*
 * Maps the numbers 1 through 5 to TICKER_PLANT, ORDER_PLANT, HISTORY_PLANT, PNL_PLANT and
 * REPOSITORY_PLANT and back. It also pairs each constant with a value descriptor of the first enum
 * type in messages.RequestLogin. The static block validates the protobuf runtime, then creates the
 * value map and caches values() in declaration order. forValueDescriptor reads that array by
 * descriptor index, while getValueDescriptor goes the other way by ordinal.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum SysInfraType implements ProtocolMessageEnum {
    TICKER_PLANT(1),
    ORDER_PLANT(2),
    HISTORY_PLANT(3),
    PNL_PLANT(4),
    REPOSITORY_PLANT(5);
    
    public static final int HISTORY_PLANT_VALUE = 3;
    public static final int ORDER_PLANT_VALUE = 2;
    public static final int PNL_PLANT_VALUE = 4;
    public static final int REPOSITORY_PLANT_VALUE = 5;
    public static final int TICKER_PLANT_VALUE = 1;
    private static final Internal.EnumLiteMap<SysInfraType> valueMap;
    private static final SysInfraType[] valuesByIndex;
    private final int number;
    private static final SysInfraType[] valueArray = createValues();

    static {
        // Runs before the map and array are assigned; a failure here aborts class initialization.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "SysInfraType");
        valueMap = new SysInfraTypeValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static SysInfraType forNumberLegacy(int number) {
        return forNumber(number);
    }

    /**
     * Tests 1 first, then works through 2 to 5 in nested branches. forNumber(4) fails the tests
     * for 1, 2 and 3 and returns PNL_PLANT, while 0 or 6 returns null.
     */
    public static SysInfraType forNumber(int number) {
        if (number == 1) {
            return TICKER_PLANT;
        }
        if (number != 2) {
            if (number != 3) {
                if (number != 4) {
                    if (number != 5) {
                        return null;
                    }
                    return REPOSITORY_PLANT;
                }
                return PNL_PLANT;
            }
            return HISTORY_PLANT;
        }
        return ORDER_PLANT;
    }

    public static Internal.EnumLiteMap<SysInfraType> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // REPOSITORY_PLANT, with ordinal 4, maps to the fifth descriptor value, so reordering the
        // constants would break this pairing.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // Resolved through messages.RequestLogin, a class in the messages package rather than in
        // app.messages.
        return messages.RequestLogin.getDescriptor().getEnumTypes().get(0);
    }

    public static SysInfraType forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        // Identity check: only a descriptor from this exact enum type passes. A matching
        // descriptor's index, 0 to 4, then selects the constant.
        if (descriptor.getType() == getDescriptor()) {
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    SysInfraType(int value) {
        this.number = value;
    }

    private static SysInfraType[] createValues() {
        return new SysInfraType[]{TICKER_PLANT, ORDER_PLANT, HISTORY_PLANT, PNL_PLANT, REPOSITORY_PLANT};
    }
}
