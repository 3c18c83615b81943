/*
 * Converts between the numbers 0 to 3 and the four USER_TYPE_ constants, and ties each constant to
 * a value of the enum type at index 1 in RequestCancelAllOrders. Loading the class validates the
 * protobuf runtime. It then builds the value map returned by internalValueMap and the values()
 * array that forValueDescriptor reads by descriptor index, while getValueDescriptor works from the
 * constant's ordinal.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum UserTypeAlt2 implements ProtocolMessageEnum {
    USER_TYPE_ADMIN(0),
    USER_TYPE_FCM(1),
    USER_TYPE_IB(2),
    USER_TYPE_TRADER(3);
    
    public static final int USER_TYPE_ADMIN_VALUE = 0;
    public static final int USER_TYPE_FCM_VALUE = 1;
    public static final int USER_TYPE_IB_VALUE = 2;
    public static final int USER_TYPE_TRADER_VALUE = 3;
    private static final Internal.EnumLiteMap<UserTypeAlt2> valueMap;
    private static final UserTypeAlt2[] valuesByIndex;
    private final int number;
    private static final UserTypeAlt2[] valueArray = createValues();

    static {
        // Runs before valueMap and valuesByIndex are assigned, so a failed check leaves the class
        // uninitialized.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "UserType");
        valueMap = new UserTypeAlt2ValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static UserTypeAlt2 forNumberLegacy(int number) {
        return forNumber(number);
    }

    /**
     * forNumber(3) fails the tests for 0, 1 and 2, passes the innermost one and returns
     * USER_TYPE_TRADER. Any value outside 0 to 3 returns null.
     */
    public static UserTypeAlt2 forNumber(int number) {
        if (number == 0) {
            return USER_TYPE_ADMIN;
        }
        if (number != 1) {
            if (number != 2) {
                if (number != 3) {
                    return null;
                }
                return USER_TYPE_TRADER;
            }
            return USER_TYPE_IB;
        }
        return USER_TYPE_FCM;
    }

    public static Internal.EnumLiteMap<UserTypeAlt2> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Uses ordinal(): USER_TYPE_TRADER, ordinal 3, gets the fourth descriptor value, so the
        // constants must keep the descriptor's order.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // Second enum type of RequestCancelAllOrders, after OrderPlacement3.
        return RequestCancelAllOrders.getDescriptor().getEnumTypes().get(1);
    }

    public static UserTypeAlt2 forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        // UserType3 has the same constants and numbers, but its descriptors come from
        // RequestBracketOrder, so passing one of them here throws.
        if (descriptor.getType() == getDescriptor()) {
            // The descriptor's index, 0 to 3, picks the constant in declaration order.
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    UserTypeAlt2(int value) {
        this.number = value;
    }

    private static UserTypeAlt2[] createValues() {
        return new UserTypeAlt2[]{USER_TYPE_ADMIN, USER_TYPE_FCM, USER_TYPE_IB, USER_TYPE_TRADER};
    }
}
