/*
 * Read-only protobuf view of a message with an optional int level, optional strings title,
 * summary, detail, comment, note and code, and repeated strings names and tags. It also has an
 * optional double ratio.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface QuotesOrBuilder extends MessageOrBuilder {
  boolean hasLevel();

  int getLevel();

  boolean hasTitle();

  String getTitle();

  ByteString getTitleBytes();

  List<String> getNamesList();

  int getNamesCount();

  String getNames(int index);

  ByteString getNamesBytes(int index);

  List<String> getTagsList();

  int getTagsCount();

  String getTags(int index);

  ByteString getTagsBytes(int index);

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

  /**
   * The singular code field is separate from the repeated codes lists declared in other interfaces
   * of this package. It is a single optional string with its own has check.
   */
  boolean hasCode();

  String getCode();

  ByteString getCodeBytes();

  /**
   * Ratio is the only numeric field besides level and is read as a double after hasRatio.
   */
  boolean hasRatio();

  double getRatio();
}
