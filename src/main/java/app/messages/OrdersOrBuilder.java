/*
 * Read-only protobuf view of a message with an optional int level, repeated strings names and
 * tags, and optional strings title, summary, detail and comment. It also has an optional kind
 * typed by the UserType2 enum.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface OrdersOrBuilder extends MessageOrBuilder {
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

  boolean hasTitle();

  String getTitle();

  ByteString getTitleBytes();

  boolean hasSummary();

  String getSummary();

  ByteString getSummaryBytes();

  boolean hasDetail();

  String getDetail();

  ByteString getDetailBytes();

  boolean hasComment();

  String getComment();

  ByteString getCommentBytes();

  /**
   * The kind field uses UserType2, whose numeric lookup UserTypeLiteMap provides.
   */
  boolean hasKind();

  UserType2 getKind();
}
