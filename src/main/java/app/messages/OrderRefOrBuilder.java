/*
 * Declares read accessors shared by a message and its builder. They cover an account count, a
 * repeated tag list indexed below getTagCount(), and symbol and side as either String or
 * ByteString.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface OrderRefOrBuilder extends MessageOrBuilder {
	boolean hasAccountId();

	int getAccountIdCount();

	List<String> getTagList();

	int getTagCount();

	String getTag(int index);

	ByteString getTagBytes(int index);

	boolean hasSymbol();

	String getSymbol();

	ByteString getSymbolBytes();

	ByteString getSideBytes();

	String getSide();

	boolean hasSide();
}
