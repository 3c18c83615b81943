/*
 * Declares read accessors shared by a message and its builder. They cover an account count, a
 * repeated tag list indexed below getTagCount(), text getters for symbol, side and two notes, each
 * with a ByteString form, and an int quantity with hasQuantity beside it.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface PriceOrderOrBuilder extends MessageOrBuilder {
	boolean hasAccountId();

	int getAccountIdCount();

	List<String> getTagList();

	int getTagCount();

	String getTag(int index);

	ByteString getTagBytes(int index);

	boolean hasSymbol();

	String getSymbol();

	ByteString getSymbolBytes();

	boolean hasSide();

	String getSide();

	ByteString getSideBytes();

	boolean hasNoteOne();

	String getNoteOne();

	ByteString getNoteOneBytes();

	boolean hasNote();

	String getNoteTwo();

	ByteString getNoteTwoBytes();

	boolean hasQuantity();

	int getQuantity();
}
