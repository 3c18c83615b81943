/*
 * Read-only protobuf view of a wide settings-shaped record with an optional int level and size,
 * and optional strings title, summary, detail and comment. It also has repeated strings names,
 * tags and codes, an optional BarType kind and BarSubType mode, optional longs stamp, offset,
 * total and rank, optional doubles ratio, weight, score and rate, and repeated ints indexes and
 * ranks.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface SettingsOrBuilder extends MessageOrBuilder {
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

  List<String> getCodesList();

  int getCodesCount();

  String getCodes(int index);

  ByteString getCodesBytes(int index);

  boolean hasSummary();

  String getSummary();

  ByteString getSummaryBytes();

  boolean hasDetail();

  String getDetail();

  ByteString getDetailBytes();

  /**
   * Kind and mode are two separate enum fields, BarType and BarSubType, each with its own presence
   * check and each resolved through its own LiteMap class.
   */
  boolean hasKind();

  BarType getKind();

  boolean hasMode();

  BarSubType getMode();

  boolean hasComment();

  String getComment();

  ByteString getCommentBytes();

  /**
   * Stamp, offset, total and rank are longs, while size is an int.
   */
  boolean hasStamp();

  long getStamp();

  boolean hasOffset();

  long getOffset();

  boolean hasTotal();

  long getTotal();

  boolean hasRank();

  long getRank();

  boolean hasRatio();

  double getRatio();

  boolean hasWeight();

  double getWeight();

  boolean hasScore();

  double getScore();

  boolean hasRate();

  double getRate();

  boolean hasSize();

  int getSize();

  /**
   * Indexes and ranks are repeated ints. Their list getters return boxed Integer values and their
   * indexed getters return primitives.
   */
  List<Integer> getIndexesList();

  int getIndexesCount();

  int getIndexes(int index);

  /**
   * The repeated ranks list is distinct from the singular long rank field above.
   */
  List<Integer> getRanksList();

  int getRanksCount();

  int getRanks(int index);
}
