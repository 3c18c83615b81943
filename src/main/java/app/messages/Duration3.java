/*
 * Maps four order durations, DAY, GTC, IOC and FOK, to the wire numbers 1 to 4 and to the values
 * of an enum type nested in RequestNewOrder's descriptor. forNumberStrict handles numbers.
 * getValueDescriptor and valueOf go by position, relying on the declaration order matching the
 * descriptor's order. The static initializer checks the runtime and sets the valueMap and VALUES
 * fields that those lookups use.
 */
package app.messages;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

public enum Duration3 implements ProtocolMessageEnum {
	/**
	 * Wire numbers run one above ordinals: IOC is ordinal 2 and number 3. Reordering the constants
	 * would break the position-based lookups.
	 */
	DAY(1), GTC(2), IOC(3), FOK(4);

	/**
	 * Returns the wire number, for example 4 for FOK, whose ordinal is 3.
	 */
	public final int getNumber() {
		return number;
	}

	/** @deprecated */
	@Deprecated
	public static Duration3 forNumber(int x) {
		// Gives the same null result as forNumberStrict for unknown numbers.
		return forNumberStrict(x);
	}

	private static IllegalArgumentException wrapException(IllegalArgumentException e) {
		return e;
	}

	/**
	 * Numbers other than 1 to 4, such as 0 or 5, give null rather than an exception.
	 */
	public static Duration3 forNumberStrict(int x) {
		try {
			switch (x) {
			case 1:
				return DAY;
			case 2:
				return GTC;
			case 3:
				return IOC;
			case 4:
				return FOK;
			default:
				return null;
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}
	}

	/**
	 * Returns the map set in the static initializer, which protobuf code uses to resolve wire
	 * numbers.
	 */
	public static Internal.EnumLiteMap<Duration3> internalGetValueMap() {
		return valueMap;
	}

	/**
	 * Uses the ordinal as the list index: GTC, ordinal 1, gets the second descriptor value.
	 */
	public final EnumValueDescriptor getValueDescriptor() {
		return (EnumValueDescriptor) getDescriptor().getValues().get(this.ordinal());
	}

	public final EnumDescriptor getDescriptorForType() {
		return getDescriptor();
	}

	/**
	 * Not cached; each call goes through RequestNewOrder's descriptor.
	 */
	public static EnumDescriptor getDescriptor() {
		// Enum type at position 2 in RequestNewOrder.
		return (EnumDescriptor) RequestNewOrder.getDescriptor().getEnumTypes().get(2);
	}

	public static Duration3 valueOf(EnumValueDescriptor desc) {
		try {
			// Descriptors from another enum type are refused by an identity check before the array
			// is indexed.
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}

		// Index 3 here returns FOK.
		return VALUES[desc.getIndex()];
	}

	private Duration3(int value) {
		this.number = value;
	}

	private final int number;
	public static final int DAY_VALUE = 1;
	public static final int GTC_VALUE = 2;
	public static final int IOC_VALUE = 3;
	public static final int FOK_VALUE = 4;
	private static final Internal.EnumLiteMap<Duration3> valueMap;
	private static final Duration3[] VALUES;
	private static final Duration3[] allValues = buildValuesArray();

	private static Duration3[] buildValuesArray() {
		return new Duration3[] { DAY, GTC, IOC, FOK };
	}

	static {
		// Must pass before the maps are filled; a protobuf runtime that rejects this generated
		// code makes class loading fail at this call.
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeDomain.PUBLIC, 4, 33, 4, "", "Duration");
		valueMap = new ValueEnumMapY();
		// Keeps one copy of values(), which would otherwise allocate a new array on each call.
		VALUES = values();
	}
}
