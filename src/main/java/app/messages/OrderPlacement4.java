/*
 * Maps the two placement modes, MANUAL and AUTO, to the wire numbers 1 and 2 and to the values of
 * an enum type nested in RequestNewOrder's descriptor. forNumberStrict resolves numbers.
 * getValueDescriptor and valueOf go by position, so they depend on the constants keeping the
 * descriptor's order. The static initializer checks the protobuf runtime and then fills valueMap
 * and VALUES for those lookups.
 */
package app.messages;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

public enum OrderPlacement4 implements ProtocolMessageEnum {
	/**
	 * Each number is the ordinal plus one: AUTO is ordinal 1 and number 2.
	 */
	MANUAL(1), AUTO(2);

	/**
	 * Returns the wire number, 1 or 2, never the ordinal.
	 */
	public final int getNumber() {
		return number;
	}

	/** @deprecated */
	@Deprecated
	public static OrderPlacement4 forNumber(int x) {
		// Returns null, like forNumberStrict, when the number is unknown.
		return forNumberStrict(x);
	}

	private static IllegalArgumentException wrapException(IllegalArgumentException e) {
		return e;
	}

	/**
	 * Only 1 and 2 resolve; 0, 3 or any other input gives null.
	 */
	public static OrderPlacement4 forNumberStrict(int x) {
		try {
			switch (x) {
			case 1:
				return MANUAL;
			case 2:
				return AUTO;
			default:
				return null;
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}
	}

	/**
	 * Returns the map assigned in the static initializer, through which protobuf code converts
	 * wire numbers.
	 */
	public static Internal.EnumLiteMap<OrderPlacement4> internalGetValueMap() {
		return valueMap;
	}

	/**
	 * MANUAL, ordinal 0, takes the first descriptor value; AUTO takes the second.
	 */
	public final EnumValueDescriptor getValueDescriptor() {
		return (EnumValueDescriptor) getDescriptor().getValues().get(this.ordinal());
	}

	public final EnumDescriptor getDescriptorForType() {
		return getDescriptor();
	}

	/**
	 * Recomputed on each call from RequestNewOrder's descriptor.
	 */
	public static EnumDescriptor getDescriptor() {
		// Enum type at position 1 in RequestNewOrder.
		return (EnumDescriptor) RequestNewOrder.getDescriptor().getEnumTypes().get(1);
	}

	public static OrderPlacement4 valueOf(EnumValueDescriptor desc) {
		try {
			// Compares against this type's descriptor by identity, so a descriptor from another
			// enum type is refused.
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}

		// Descriptor index 0 yields MANUAL, and index 1 yields AUTO.
		return VALUES[desc.getIndex()];
	}

	private OrderPlacement4(int value) {
		this.number = value;
	}

	private final int number;
	public static final int MANUAL_VALUE = 1;
	public static final int AUTO_VALUE = 2;
	private static final Internal.EnumLiteMap<OrderPlacement4> valueMap;
	private static final OrderPlacement4[] VALUES;
	private static final OrderPlacement4[] allValues = buildValuesArray();

	private static OrderPlacement4[] buildValuesArray() {
		return new OrderPlacement4[] { MANUAL, AUTO };
	}

	static {
		// A protobuf runtime that rejects this generated code makes class initialization fail
		// here, before the fields below are set.
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeDomain.PUBLIC, 4, 33, 4, "", "OrderPlacement");
		valueMap = new ValueEnumMapZ();
		// Stores one copy of values(), which would otherwise allocate a new array on each call.
		VALUES = values();
	}
}
