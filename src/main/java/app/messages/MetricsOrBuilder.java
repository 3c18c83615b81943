/*
 * Read accessors shared by a metrics message and its builder. Optional fields pair a has-method
 * with a getter, string fields add a Bytes getter, and repeated fields expose a list, a count and
 * an indexed getter over the same elements.
 */
package app.messages;

import com.google.protobuf.ByteString;
import java.util.List;
import com.google.protobuf.MessageOrBuilder;

public interface MetricsOrBuilder extends
        MessageOrBuilder {

    boolean hasId();

    int getId();

    boolean hasName();

    String getName();

    /**
     * Same value as getName in raw byte form, for callers that pass the encoded bytes on without
     * building a String.
     */
    ByteString getNameBytes();

    boolean hasLabel();

    String getLabel();

    ByteString getLabelBytes();

    boolean hasOpen();

    int getOpen();

    boolean hasHigh();

    int getHigh();

    boolean hasLow();

    boolean hasClose();

    boolean hasVolume();

    double getVolume();

    boolean hasAverage();

    int getAverage();

    boolean hasMinimum();

    int getMinimum();

    boolean hasMaximum();

    int getMaximum();

    boolean hasScale();

    String getScale();

    ByteString getScaleBytes();

    boolean hasRate();

    double getRate();

    boolean hasDelay();

    int getDelay();

    boolean hasTimeout();

    int getTimeout();

    boolean hasRetries();

    int getRetries();

    boolean hasSuffix();

    String getSuffix();

    ByteString getSuffixBytes();

    boolean hasRatio();

    double getRatio();

    boolean hasWeight();

    int getWeight();

    boolean hasBias();

    int getBias();

  boolean hasLevel();

  int getLevel();

  boolean hasTitle();

  String getTitle();

  ByteString getTitleBytes();

  /**
   * Each repeated string field has four accessors: the whole list, its size, one element by
   * position, and that element's bytes; positions run from zero to the count minus one.
   */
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

  boolean hasStamp();

  /**
   * Stamp, offset, total and rank are 64-bit longs, unlike the int fields above, so narrowing them
   * to int can lose values.
   */
  long getStamp();

  boolean hasOffset();

  long getOffset();

  boolean hasTotal();

  long getTotal();

  boolean hasRank();

  long getRank();

  boolean hasScore();

  double getScore();

  /**
   * The list view holds boxed Doubles; getScores(index) returns one element as a primitive double
   * without boxing.
   */
  List<Double> getScoresList();

  int getScoresCount();

  double getScores(int index);

  /**
   * Indexes, ranks, levels, sizes, keys and values all follow the same pattern of list, count and
   * indexed getter.
   */
  List<Integer> getIndexesList();

  int getIndexesCount();

  int getIndexes(int index);

  List<Integer> getRanksList();

  int getRanksCount();

  int getRanks(int index);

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
