/*
 * Read-only protobuf view of a large record with an optional int level, size, offset and rank, and
 * repeated strings names and tags. It also has many optional string fields and optional doubles
 * weight, ratio, score, rate, bonus and margin.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FlagsOrBuilder extends MessageOrBuilder {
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

  /**
   * Size and offset are optional ints, each read by a has check and then a getter.
   */
  boolean hasSize();

  int getSize();

  boolean hasOffset();

  int getOffset();

  /**
   * Every optional string, from title through url, has the same three methods: a has check, a
   * decoded String getter and a ByteString getter for the same value.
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

  boolean hasSource();

  String getSource();

  ByteString getSourceBytes();

  boolean hasOwner();

  String getOwner();

  ByteString getOwnerBytes();

  boolean hasRegion();

  String getRegion();

  ByteString getRegionBytes();

  boolean hasSymbol();

  String getSymbol();

  ByteString getSymbolBytes();

  boolean hasCurrency();

  String getCurrency();

  ByteString getCurrencyBytes();

  boolean hasExchange();

  String getExchange();

  ByteString getExchangeBytes();

  boolean hasAccount();

  String getAccount();

  ByteString getAccountBytes();

  boolean hasLabel();

  String getLabel();

  ByteString getLabelBytes();

  boolean hasAlias();

  String getAlias();

  ByteString getAliasBytes();

  boolean hasLocale();

  String getLocale();

  ByteString getLocaleBytes();

  /**
   * The url field is handled like any other optional string here, and this interface does no
   * format checking.
   */
  boolean hasUrl();

  String getUrl();

  ByteString getUrlBytes();

  /**
   * The doubles follow a has/get pair with no bytes form, and callers should test presence before
   * relying on a value.
   */
  boolean hasWeight();

  double getWeight();

  boolean hasRatio();

  double getRatio();

  boolean hasScore();

  double getScore();

  boolean hasRate();

  double getRate();

  boolean hasBonus();

  double getBonus();

  boolean hasMargin();

  double getMargin();

  boolean hasRank();

  int getRank();
}
