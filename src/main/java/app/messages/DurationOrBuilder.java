/*
 * Read-only view of a message with one optional int duration and its presence check.
 */
package app.messages;

import com.google.protobuf.MessageOrBuilder;

public interface DurationOrBuilder extends MessageOrBuilder {

  boolean hasDuration();
  int getDuration();
}
