/*
 * Turns a wire number into a TransactionType5 constant through TransactionType5.forNumber. In
 * TransactionType5 that switch returns null for any unmatched number.
 */
package app.messages;

class TransactionType5ValueMap
    implements com.google.protobuf.Internal.EnumLiteMap<TransactionType5> {
  @java.lang.Override
  public TransactionType5 findValueByNumber(int number) {
    return TransactionType5.forNumber(number);
  }
}
