/*
 * Maps four price sources, bid, offer, trade and lean, to the wire numbers 1 to 4 and to the
 * values of an enum type nested in RequestModifyOrder's descriptor. Number lookups use
 * forNumberStrict. The descriptor lookups in getValueDescriptor and valueOf are positional, so the
 * constants must stay in the descriptor's order. The static initializer checks the protobuf
 * runtime before it sets valueMap and VALUES, which those lookups read.
 */
package app.messages;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.RuntimeVersion.RuntimeDomain;

public enum PriceField4 implements ProtocolMessageEnum {
	/**
	 * The wire number is the ordinal plus one: TRADE_PRICE has ordinal 2 and number 3. Reordering
	 * the constants would break the positional lookups.
	 */
	BID_PRICE(1), OFFER_PRICE(2), TRADE_PRICE(3), LEAN_PRICE(4);

	/**
	 * Returns the wire number; OFFER_PRICE gives 2 even though its ordinal is 1.
	 */
	public final int getNumber() {
		return number;
	}

	/** @deprecated */
	@Deprecated
	public static PriceField4 forNumber(int x) {
		// Delegates, so unknown numbers give null here too.
		return forNumberStrict(x);
	}

	private static IllegalArgumentException wrapException(IllegalArgumentException e) {
		return e;
	}

	/**
	 * A number outside 1 to 4, such as 0 or 5, returns null rather than throwing, so callers must
	 * check for it.
	 */
	public static PriceField4 forNumberStrict(int x) {
		try {
			switch (x) {
			case 1:
				return BID_PRICE;
			case 2:
				return OFFER_PRICE;
			case 3:
				return TRADE_PRICE;
			case 4:
				return LEAN_PRICE;
			default:
				return null;
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}
	}

	/**
	 * Returns the map built in the static initializer, which protobuf code uses to map wire
	 * numbers to constants.
	 */
	public static Internal.EnumLiteMap<PriceField4> internalGetValueMap() {
		return valueMap;
	}

	/**
	 * The ordinal indexes the descriptor's value list: LEAN_PRICE, ordinal 3, gets the fourth
	 * value.
	 */
	public final EnumValueDescriptor getValueDescriptor() {
		return (EnumValueDescriptor) getDescriptor().getValues().get(this.ordinal());
	}

	public final EnumDescriptor getDescriptorForType() {
		return getDescriptor();
	}

	/**
	 * Each call reads RequestModifyOrder's descriptor again; nothing is cached here.
	 */
	public static EnumDescriptor getDescriptor() {
		// Enum type at position 1 in the RequestModifyOrder descriptor.
		return (EnumDescriptor) RequestModifyOrder.getDescriptor().getEnumTypes().get(1);
	}

	public static PriceField4 valueOf(EnumValueDescriptor desc) {
		try {
			// Only descriptors of this exact enum type pass, since the comparison is by identity.
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
		} catch (IllegalArgumentException e) {
			throw wrapException(e);
		}

		// Index 0 yields BID_PRICE, and index 3 yields LEAN_PRICE.
		return VALUES[desc.getIndex()];
	}

	private PriceField4(int value) {
		this.number = value;
	}

	private final int number;
	public static final int BID_PRICE_VALUE = 1;
	public static final int OFFER_PRICE_VALUE = 2;
	public static final int TRADE_PRICE_VALUE = 3;
	public static final int LEAN_PRICE_VALUE = 4;
	private static final Internal.EnumLiteMap<PriceField4> valueMap;
	private static final PriceField4[] VALUES;
	private static final PriceField4[] allValues = buildValuesArray();

	private static PriceField4[] buildValuesArray() {
		return new PriceField4[] { BID_PRICE, OFFER_PRICE, TRADE_PRICE, LEAN_PRICE };
	}

	static {
		// Checked before the fields are set; a protobuf runtime that rejects this generated code
		// aborts class initialization.
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeDomain.PUBLIC, 4, 33, 4, "", "PriceField");
		valueMap = new ValueEnumMapV();
		// Caches one copy of values(), which builds a new array on every call.
		VALUES = values();
	}
}
