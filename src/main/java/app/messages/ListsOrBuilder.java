/*
 * Read-only protobuf view of a message with an optional int level and four repeated string fields,
 * names, tags, codes and aliases. Each list is exposed as a whole list, a count, an indexed String
 * and an indexed ByteString.
 */
package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ListsOrBuilder extends MessageOrBuilder {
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
}
