/*
 * Read access to an error reply: an optional int result code, a repeated list of promptable
 * strings, and optional message and rejection-id strings. Each string field can also be read as
 * raw ByteString.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ErrorResponseOrBuilder extends MessageOrBuilder {

  boolean hasResultCode();
  int getResultCode();

  /**
   * Repeated string field: the count getter gives its size, and the index getters read entries 0
   * through count minus one.
   */
  List<String> getErrorPromptableList();
  int getErrorPromptableCount();
  String getErrorPromptable(int index);
  ByteString getErrorPromptableBytes(int index);

  boolean hasErrMessage();
  String getErrMessage();
  ByteString getErrMessageBytes();

  boolean hasErrRejectionId();
  String getErrRejectionId();
  ByteString getErrRejectionIdBytes();
}
