/*
 * Maps six order price types, from LIMIT to LIMIT_IF_TOUCHED, to the wire numbers 1 to 6 and to
 * the values of an enum type nested in RequestModifyOrder's descriptor. forNumberStrict handles
 * numbers. getValueDescriptor and valueOf work by position and rely on the constants matching the
 * descriptor's order. The static initializer checks the protobuf runtime, then sets valueMap and
 * VALUES, which the lookups read.
 */
package app.messages;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

public enum PriceType4 implements ProtocolMessageEnum {
	/**
	 * Wire numbers sit one above ordinals: STOP_MARKET is ordinal 3 and number 4. Inserting or
	 * moving a constant would shift the positional descriptor lookups.
	 */
	LIMIT(1), MARKET(2), STOP_LIMIT(3), STOP_MARKET(4), MARKET_IF_TOUCHED(5), LIMIT_IF_TOUCHED(6);

	/**
	 * Returns the wire number, so MARKET_IF_TOUCHED gives 5 while its ordinal is 4.
	 */
	public final int getNumber() {
		return number;
	}

	/** @deprecated */
	@Deprecated
	public static PriceType4 forNumber(int x) {
		// Delegates, including the null result for unknown numbers.
		return forNumberStrict(x);
	}

	private static IllegalArgumentException wrapException(IllegalArgumentException e) {
		return e;
	}

	/**
	 * Numbers outside 1 to 6, such as 0 or 7, return null instead of raising an error, so callers
	 * must test for it.
	 */
	public static PriceType4 forNumberStrict(int x) {
		try {
			switch (x) {
			case 1:
				return LIMIT;
			case 2:
				return MARKET;
			case 3:
				return STOP_LIMIT;
			case 4:
				return STOP_MARKET;
			case 5:
				return MARKET_IF_TOUCHED;
			case 6:
				return LIMIT_IF_TOUCHED;
			default:
				return null;
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}
	}

	/**
	 * Gives the map assigned in the static initializer, the EnumLiteMap that protobuf code uses
	 * for wire numbers.
	 */
	public static Internal.EnumLiteMap<PriceType4> internalGetValueMap() {
		return valueMap;
	}

	/**
	 * The ordinal serves as the list index: LIMIT, ordinal 0, gets the first descriptor value.
	 */
	public final EnumValueDescriptor getValueDescriptor() {
		return (EnumValueDescriptor) getDescriptor().getValues().get(this.ordinal());
	}

	public final EnumDescriptor getDescriptorForType() {
		return getDescriptor();
	}

	/**
	 * Resolved from RequestModifyOrder's descriptor on each call.
	 */
	public static EnumDescriptor getDescriptor() {
		// Enum type at position 0 of RequestModifyOrder.
		return (EnumDescriptor) RequestModifyOrder.getDescriptor().getEnumTypes().get(0);
	}

	public static PriceType4 valueOf(EnumValueDescriptor desc) {
		try {
			// Uses an identity check, so a value descriptor from any other enum type is refused.
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}

		// Index 2 returns STOP_LIMIT.
		return VALUES[desc.getIndex()];
	}

	private PriceType4(int value) {
		this.number = value;
	}

	private final int number;
	public static final int LIMIT_VALUE = 1;
	public static final int MARKET_VALUE = 2;
	public static final int STOP_LIMIT_VALUE = 3;
	public static final int STOP_MARKET_VALUE = 4;
	public static final int MARKET_IF_TOUCHED_VALUE = 5;
	public static final int LIMIT_IF_TOUCHED_VALUE = 6;
	private static final Internal.EnumLiteMap<PriceType4> valueMap;
	private static final PriceType4[] VALUES;
	private static final PriceType4[] allValues = buildValuesArray();

	private static PriceType4[] buildValuesArray() {
		return new PriceType4[] { LIMIT, MARKET, STOP_LIMIT, STOP_MARKET, MARKET_IF_TOUCHED, LIMIT_IF_TOUCHED };
	}

	static {
		// Runs before valueMap and VALUES are set; an incompatible protobuf runtime makes class
		// initialization fail at this call.
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeDomain.PUBLIC, 4, 33, 4, "", "PriceType");
		valueMap = new ValueEnumMapW();
		// Stores one copy of values(), which would otherwise allocate a new array on each valueOf.
		VALUES = values();
	}
}
