/*
 * Read-only protobuf view of a wide record with an optional int level and size, and optional
 * strings title, summary, detail and comment. It also has repeated strings names, tags and codes,
 * an optional BarPeriod kind, optional longs stamp, offset, total and rank, optional doubles
 * ratio, weight, score, rate and bonus, and four boolean accessors.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface DetailsOrBuilder extends MessageOrBuilder {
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
   * The kind field is typed by the BarPeriod enum, whose number lookup BarPeriodLiteMap provides.
   */
  boolean hasKind();

  BarPeriod getKind();

  boolean hasComment();

  String getComment();

  ByteString getCommentBytes();

  boolean hasSize();

  int getSize();

  /**
   * Stamp, offset, total and rank are read as long, so values beyond the int range fit.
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

  boolean hasBonus();

  double getBonus();

  /**
   * Unlike the other scalars, isEnabled, isActive, isVisible and isLocked have no has method, so
   * this interface gives no presence check for them.
   */
  boolean isEnabled();

  boolean isActive();

  boolean isVisible();

  boolean isLocked();
}
