/*
 * Read-only protobuf view of a configuration-shaped record with an optional int level and repeated
 * strings names, tags and codes. It also has optional int size, optional strings title, summary,
 * detail and comment, optional doubles ratio, weight, score and rate, and optional ints rank,
 * offset and stamp.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ConfigsOrBuilder extends MessageOrBuilder {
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

  boolean hasSize();

  int getSize();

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
   * Presence and value are separate calls: hasRatio reports whether ratio is set, and getRatio
   * reads it as a double. The same holds for weight, score and rate.
   */
  boolean hasRatio();

  double getRatio();

  boolean hasWeight();

  double getWeight();

  boolean hasScore();

  double getScore();

  boolean hasRate();

  double getRate();

  /**
   * Rank, offset and stamp are ints here, unlike the long fields of the same names in
   * DetailsOrBuilder.
   */
  boolean hasRank();

  int getRank();

  boolean hasOffset();

  int getOffset();

  boolean hasStamp();

  int getStamp();
}
