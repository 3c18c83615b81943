/*
 * Maps the three update kinds to wire numbers 1 through 3, and to the second enum in
 * DepthByOrder's descriptor. forNumber serves numeric input, while valueOf(EnumValueDescriptor)
 * and getValueDescriptor translate by position. They use the cached VALUES array one way and
 * ordinal() the other, which keeps the two consistent only while declaration order matches the
 * descriptor.
 */
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;

public enum UpdateType2
        implements ProtocolMessageEnum {
    NEW(1),






    CHANGE(2),






    DELETE(3);

    static {
        // Runs once at class initialisation; a rejected version prevents the enum from loading.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 33, 4, "", "UpdateType");
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static UpdateType2 valueOf(int value) {
        return forNumber(value);
    }

    public static UpdateType2 forNumber(int value) {
        switch (value) {
            case 1:
                return NEW;
            case 2:
                return CHANGE;
            case 3:
                return DELETE;
        }
        // Numbers outside 1 to 3 give null; for example, forNumber(0) returns null rather than
        // NEW.
        return null;
    }

    public static final int NEW_VALUE = 1;

    public static final int CHANGE_VALUE = 2;

    public static final int DELETE_VALUE = 3;

    public static Internal.EnumLiteMap<UpdateType2> internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<UpdateType2> internalValueMap = new UpdateType2Map();

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        // This is index 1 in DepthByOrder's enum types, and TransactionType2 reads index 0.
        // Both depend on that order.
        return DepthByOrder.getDescriptor().getEnumTypes().get(1);
    }
    private static final UpdateType2[] VALUES = values();

    public static UpdateType2 valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // Index 2 resolves to DELETE, whose number is 3. A TransactionType2 descriptor is rejected
        // by the check above because it belongs to a different enum type.
        return VALUES[desc.getIndex()];
    }

    private final int value;

    UpdateType2(int value) {
        this.value = value;
    }

}
