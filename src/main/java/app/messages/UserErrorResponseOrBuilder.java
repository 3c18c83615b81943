/*
 * Read access to a user error reply: an optional result code, repeated promptable strings,
 * optional message and error-code strings, and a user type returned as the UserType enum.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface UserErrorResponseOrBuilder extends MessageOrBuilder {

  boolean hasResultCode();
  int getResultCode();

  List<String> getErrorPromptableList();
  int getErrorPromptableCount();
  String getErrorPromptable(int index);
  ByteString getErrorPromptableBytes(int index);

  boolean hasErrMessage();
  String getErrMessage();
  ByteString getErrMessageBytes();

  boolean hasErrCodePercent();
  String getErrCodePercent();
  ByteString getErrCodePercentBytes();

  /**
   * The user type is the UserType enum, not UserTypeAlt.
   */
  boolean hasUserType();
  UserType getUserType();
}
