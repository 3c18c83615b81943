/*
 * Turns a wire number into a TransactionType constant by passing it to
 * TransactionType.lookupByNumber.
 */
package app.messages;

class TransactionTypeValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<TransactionType> {
  @java.lang.Override
  public TransactionType findValueByNumber(int number) {
    return TransactionType.lookupByNumber(number);
  }
}
