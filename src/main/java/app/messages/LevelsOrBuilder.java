/*
 * Read-only protobuf view of a message with an optional int level and five repeated string fields:
 * names, tags, codes, aliases and labels. It also has two repeated int fields, keys and values.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface LevelsOrBuilder extends MessageOrBuilder {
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

  List<String> getAliasesList();

  int getAliasesCount();

  String getAliases(int index);

  ByteString getAliasesBytes(int index);

  List<String> getLabelsList();

  int getLabelsCount();

  String getLabels(int index);

  ByteString getLabelsBytes(int index);

  /**
   * Keys and values are repeated ints. Their list getters return boxed Integer values, while the
   * indexed getters return primitive ints, and there is no bytes getter.
   */
  List<Integer> getKeysList();

  int getKeysCount();

  int getKeys(int index);

  /**
   * Nothing in this interface ties keys and values together, so matching counts are not enforced
   * here.
   */
  List<Integer> getValuesList();

  int getValuesCount();

  int getValues(int index);
}
