/*
 * Maps the numbers 0 through 3 to the four USER_TYPE_ constants and back, and links each constant
 * to a value descriptor of the first enum type in RequestBracketOrder. The static block validates
 * the protobuf runtime first. It then creates the single value map for internalValueMap and caches
 * values(). forValueDescriptor indexes that cached array by descriptor position, and
 * getValueDescriptor uses each constant's ordinal.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum UserType3 implements ProtocolMessageEnum {
    USER_TYPE_ADMIN(0),
    USER_TYPE_FCM(1),
    USER_TYPE_IB(2),
    USER_TYPE_TRADER(3);
    
    public static final int USER_TYPE_ADMIN_VALUE = 0;
    public static final int USER_TYPE_FCM_VALUE = 1;
    public static final int USER_TYPE_IB_VALUE = 2;
    public static final int USER_TYPE_TRADER_VALUE = 3;
    private static final Internal.EnumLiteMap<UserType3> valueMap;
    private static final UserType3[] valuesByIndex;
    private final int number;
    private static final UserType3[] valueArray = createValues();

    static {
        // Comes before the map and array assignments; if the check throws, class initialization
        // fails and every lookup becomes unavailable.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "UserType");
        valueMap = new UserType3ValueMap();
        valuesByIndex = values();
    }

    public final int getNumber() {
        return this.number;
    }

    @Deprecated
    public static UserType3 forNumberLegacy(int number) {
        return forNumber(number);
    }

    /**
     * Here 0 is a valid value: forNumber(0) returns USER_TYPE_ADMIN. Numbers 1 to 3 go through the
     * nested tests, and 4 or any negative number returns null.
     */
    public static UserType3 forNumber(int number) {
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

    public static Internal.EnumLiteMap<UserType3> internalValueMap() {
        return valueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Ordinals and numbers coincide here, since USER_TYPE_IB is ordinal 2 and number 2. The
        // lookup still uses the ordinal, so it is the declaration order that must match the
        // descriptor.
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // First enum type in RequestBracketOrder; TransactionType5 shares this file at index 2.
        return RequestBracketOrder.getDescriptor().getEnumTypes().get(0);
    }

    public static UserType3 forValueDescriptor(Descriptors.EnumValueDescriptor descriptor) {
        // Only the descriptor object from this type's getDescriptor matches. A descriptor from
        // UserTypeAlt2, with identical names and numbers, throws.
        if (descriptor.getType() == getDescriptor()) {
            return valuesByIndex[descriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    UserType3(int value) {
        this.number = value;
    }

    private static UserType3[] createValues() {
        return new UserType3[]{USER_TYPE_ADMIN, USER_TYPE_FCM, USER_TYPE_IB, USER_TYPE_TRADER};
    }
}
