/*
 * Parses ProtoMessage values from a coded stream by merging into a fresh builder and returning
 * buildPartial, so missing required fields do not make this step fail.
 */
package app.messages;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

class MessageParser extends AbstractParser<ProtoMessage> {
	@Override
	public ProtoMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		ProtoMessageBuilder builder = ProtoMessage.newBuilder();

		try {
			// Every failure path attaches the partly merged message to the exception, letting
			// callers see what was read before the error.
			builder.mergeFrom(input, extensionRegistry);
		} catch (InvalidProtocolBufferException e) {
			throw e.setUnfinishedMessage(builder.buildPartial());
		} catch (UninitializedMessageException e) {
			throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
		} catch (IOException e) {
			// InvalidProtocolBufferException is itself an IOException, so its catch has to come
			// before this one; any other I/O error is wrapped into that single exception type
			// here.
			throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
		}

		return builder.buildPartial();
	}
}
