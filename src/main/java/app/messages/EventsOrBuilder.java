/*
 * Read-only protobuf view of a message with an optional int level, repeated strings names, tags
 * and codes, and optional strings title and summary. It also has optional ints size and rank.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface EventsOrBuilder extends MessageOrBuilder {
  boolean hasLevel();

  int getLevel();

  List<String> getNamesList();

  int getNamesCount();

  String getNames(int index);

  ByteString getNamesBytes(int index);

  /**
   * The title accessors sit between the names and tags lists. The declaration order here does not
   * affect how callers use them.
   */
  boolean hasTitle();

  String getTitle();

  ByteString getTitleBytes();

  List<String> getTagsList();

  int getTagsCount();

  String getTags(int index);

  ByteString getTagsBytes(int index);

  List<String> getCodesList();

  int getCodesCount();

  String getCodes(int index);

  ByteString getCodesBytes(int index);

  boolean hasSummary();

  String getSummary();

  ByteString getSummaryBytes();

  boolean hasSize();

  int getSize();

  boolean hasRank();

  int getRank();
}
