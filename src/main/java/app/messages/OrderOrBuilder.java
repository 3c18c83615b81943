/*
 * Declares read accessors shared by a message and its builder. They cover presence checks, a
 * repeated tag list read whole or by an index below getTagCount(), text getters with ByteString
 * forms, and a UserTypeAlt status.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface OrderOrBuilder extends MessageOrBuilder {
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

	boolean hasNote();

	UserTypeAlt getStatus();
}
