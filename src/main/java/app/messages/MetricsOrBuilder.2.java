package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Shared by message and builder; singular fields read as defaults when unset, so check the
 * matching has method first.
 */
public interface MetricsOrBuilder extends MessageOrBuilder {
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

  boolean hasComment();

  String getComment();

  ByteString getCommentBytes();

  boolean hasSize();

  int getSize();

  /**
   * Stamp, offset, total and rank are 64-bit here; narrowing to int loses values above 2147483647.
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

  List<Double> getScoresList();

  int getScoresCount();

  /**
   * Every indexed getter needs 0 <= index < the matching count.
   */
  double getScores(int index);

  List<Integer> getIndexesList();

  int getIndexesCount();

  int getIndexes(int index);

  List<Integer> getRanksList();

  int getRanksCount();

  int getRanks(int index);

  /**
   * The repeated levels list is separate from the singular level field above.
   */
  List<Integer> getLevelsList();

  int getLevelsCount();

  int getLevels(int index);

  List<Integer> getSizesList();

  int getSizesCount();

  int getSizes(int index);

  List<Integer> getKeysList();

  int getKeysCount();

  int getKeys(int index);

  List<Integer> getValuesList();

  int getValuesCount();

  int getValues(int index);
}
