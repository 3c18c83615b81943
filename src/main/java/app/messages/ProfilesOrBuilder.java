/*
 * Read-only protobuf view of a message with an optional int level and repeated strings names, tags
 * and codes. It also has an optional string title and optional ints size and rank.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ProfilesOrBuilder extends MessageOrBuilder {
  boolean hasLevel();

  int getLevel();

  List<String> getNamesList();

  int getNamesCount();

  String getNames(int index);

  ByteString getNamesBytes(int index);

  List<String> getTagsList();

  int getTagsCount();

  String getTags(int index);

  ByteString getTagsBytes(int index);

  List<String> getCodesList();

  int getCodesCount();

  String getCodes(int index);

  ByteString getCodesBytes(int index);

  /**
   * The title has both a String and a ByteString getter, and size and rank are plain int has/get
   * pairs.
   */
  boolean hasTitle();

  String getTitle();

  ByteString getTitleBytes();

  boolean hasSize();

  int getSize();

  boolean hasRank();

  int getRank();
}
