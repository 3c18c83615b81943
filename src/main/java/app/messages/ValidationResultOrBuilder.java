/*
 * Read access to a validation result: an optional int version and two repeated string lists,
 * errors and warnings. Each list can be read whole, counted, or read by index as String or
 * ByteString.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ValidationResultOrBuilder extends MessageOrBuilder {

  boolean hasVersion();
  int getVersion();

  List<String> getErrorsList();
  int getErrorsCount();
  String getErrors(int index);
  ByteString getErrorsBytes(int index);

  /**
   * Warnings are kept in a list separate from errors, with their own count.
   */
  List<String> getWarningsList();
  int getWarningsCount();
  String getWarnings(int index);
  ByteString getWarningsBytes(int index);
}
