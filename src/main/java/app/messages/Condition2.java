/*
 * Maps six comparison conditions to the wire numbers 1 to 6 of an enum type nested in
 * RequestNewOrder's descriptor, and back again. Numbers resolve through forNumberStrict.
 * Descriptor values resolve through valueOf and getValueDescriptor, which both assume the
 * constants sit in the descriptor's order, so that ordinal and descriptor index agree. The static
 * initializer checks the protobuf runtime first, then fills valueMap and VALUES, which the lookups
 * read.
 */
package app.messages;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

public enum Condition2 implements ProtocolMessageEnum {
	/**
	 * Each constant stores its wire number, which is one more than its ordinal: GREATER_THAN has
	 * ordinal 2 and number 3. Moving a constant would misalign the index-based descriptor lookups
	 * below.
	 */
	EQUAL_TO(1), NOT_EQUAL_TO(2), GREATER_THAN(3), GREATER_THAN_EQUAL_TO(4), LESSER_THAN(5), LESSER_THAN_EQUAL_TO(6);

	/**
	 * Gives the stored wire number, not ordinal(); for LESSER_THAN_EQUAL_TO that is 6, not 5.
	 */
	public final int getNumber() {
		return number;
	}

	/** @deprecated */
	@Deprecated
	public static Condition2 forNumber(int x) {
		// Delegates entirely, so it also returns null for numbers outside 1 to 6.
		return forNumberStrict(x);
	}

	private static IllegalArgumentException wrapException(IllegalArgumentException e) {
		return e;
	}

	/**
	 * Any number outside the cases yields null instead of throwing, so 0, 7 and negative inputs
	 * all return null and callers must check for it.
	 */
	public static Condition2 forNumberStrict(int x) {
		try {
			switch (x) {
			case 1:
				return EQUAL_TO;
			case 2:
				return NOT_EQUAL_TO;
			case 3:
				return GREATER_THAN;
			case 4:
				return GREATER_THAN_EQUAL_TO;
			case 5:
				return LESSER_THAN;
			case 6:
				return LESSER_THAN_EQUAL_TO;
			default:
				return null;
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}
	}

	/**
	 * Hands out the map created in the static initializer, the EnumLiteMap that protobuf code
	 * consults to turn wire numbers into constants.
	 */
	public static Internal.EnumLiteMap<Condition2> internalGetValueMap() {
		return valueMap;
	}

	/**
	 * Indexes the descriptor's values by ordinal: LESSER_THAN, ordinal 4, receives the fifth value
	 * in the list.
	 */
	public final EnumValueDescriptor getValueDescriptor() {
		return (EnumValueDescriptor) getDescriptor().getValues().get(this.ordinal());
	}

	public final EnumDescriptor getDescriptorForType() {
		return getDescriptor();
	}

	/**
	 * Looked up on every call rather than cached, so it needs RequestNewOrder's descriptor to be
	 * built.
	 */
	public static EnumDescriptor getDescriptor() {
		// Enum type at position 5 in RequestNewOrder; adding enums before it would shift this.
		return (EnumDescriptor) RequestNewOrder.getDescriptor().getEnumTypes().get(5);
	}

	public static Condition2 valueOf(EnumValueDescriptor desc) {
		try {
			// Compares by identity, so a value from any other enum descriptor is refused before
			// VALUES is indexed.
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}

		// The descriptor index picks the constant by position, so index 1 gives NOT_EQUAL_TO.
		return VALUES[desc.getIndex()];
	}

	private Condition2(int value) {
		this.number = value;
	}

	private final int number;
	public static final int EQUAL_TO_VALUE = 1;
	public static final int NOT_EQUAL_TO_VALUE = 2;
	public static final int GREATER_THAN_VALUE = 3;
	public static final int GREATER_THAN_EQUAL_TO_VALUE = 4;
	public static final int LESSER_THAN_VALUE = 5;
	public static final int LESSER_THAN_EQUAL_TO_VALUE = 6;
	private static final Internal.EnumLiteMap<Condition2> valueMap;
	private static final Condition2[] VALUES;
	private static final Condition2[] allValues = buildValuesArray();

	private static Condition2[] buildValuesArray() {
		return new Condition2[] { EQUAL_TO, NOT_EQUAL_TO, GREATER_THAN, GREATER_THAN_EQUAL_TO, LESSER_THAN,
				LESSER_THAN_EQUAL_TO };
	}

	static {
		// Runs before valueMap and VALUES are assigned, so a protobuf runtime that does not accept
		// this generated code stops class initialization here.
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeDomain.PUBLIC, 4, 33, 4, "", "Condition");
		valueMap = new ValueEnumMapX();
		// values() returns a new array on each call; storing one copy spares valueOf that
		// allocation.
		VALUES = values();
	}
}
