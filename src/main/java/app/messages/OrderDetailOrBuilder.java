/*
 * Declares read accessors that a message and its builder share through MessageOrBuilder. It has
 * presence checks and getters for symbol, side, note, reference and label, plus one int count, and
 * each text getter comes with a ByteString form.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface OrderDetailOrBuilder extends MessageOrBuilder {
	boolean hasAccountId();

	int getCount();

	boolean hasSymbol();

	String getSymbol();

	ByteString getSymbolBytes();

	boolean hasSide();

	String getSide();

	ByteString getSideBytes();

	boolean hasNote();

	boolean hasNoteTwo();

	boolean hasQuantity();

	String getNote();

	ByteString getNoteBytes();

	boolean hasReference();

	String getReference();

	ByteString getReferenceBytes();

	boolean hasLabel();

	String getLabel();

	ByteString getLabelBytes();
}
