/*
 * Declares read accessors shared by a message and its builder: an id presence check and an int
 * count.
 */
package app.messages;

import com.google.protobuf.MessageOrBuilder;

public interface OrderLegOrBuilder extends MessageOrBuilder {
	boolean hasId();

	int getCount();
}
