/*
 * Read-only protobuf view of a message with an optional int level, repeated strings names, tags
 * and codes, and optional strings title, summary, detail, comment and note.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface TradesOrBuilder extends MessageOrBuilder {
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
   * Each optional string gives a has check, a String getter and a ByteString getter. The
   * ByteString form allows reading the value without converting it to a String.
   */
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

  boolean hasNote();

  String getNote();

  ByteString getNoteBytes();
}
