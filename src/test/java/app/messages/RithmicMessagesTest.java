/*
 * Checks that DepthByOrder messages survive a trip through ResponseParser, and that a message
 * without its template id is only partly readable. The first test builds one message, serializes
 * it, parses it back and compares the two. It then maps the transaction type onto TransactionType2
 * by its number. The second test shows that parsePartialFrom accepts the incomplete bytes while
 * parseFrom rejects them.
 */
package app.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.jupiter.api.Test;

/** The generated messages against the first commit's handwritten parsers and enums. */
class RithmicMessagesTest {

    @Test
    void depthByOrderRoundTripsThroughItsParser() throws Exception {
        DepthByOrder sent = DepthByOrder.newBuilder().setTemplateId(160).setSymbol("ESZ6").setExchange("CME")
                .addUpdateType(DepthByOrder.UpdateType.CHANGE).addTransactionType(DepthByOrder.TransactionType.SELL)
                .addDepthPrice(6800.25).addDepthSize(7).setSsboe(1765880000).build();

        // parseFrom yields the same message type, so the equality below covers every field set on
        // the builder.
        DepthByOrder parsed = new ResponseParser().parseFrom(sent.toByteArray());

        assertEquals(sent, parsed);
        // The two enums are matched by wire number rather than by name, so SELL has to carry the
        // same number in both.
        assertEquals(TransactionType2.SELL, TransactionType2.forNumber(parsed.getTransactionType(0).getNumber()));
    }

    @Test
    void aMessageWithoutItsTemplateIdParsesOnlyPartially() throws Exception {
        // buildPartial skips the required-field check, which is the only way to get bytes that
        // lack the template id.
        byte[] bytes = DepthByOrder.newBuilder().setSymbol("ESZ6").buildPartial().toByteArray();

        assertFalse(new ResponseParser().parsePartialFrom(bytes).isInitialized());
        // The same bytes fail here because parseFrom insists that the message is initialized.
        assertThrows(InvalidProtocolBufferException.class, () -> new ResponseParser().parseFrom(bytes));
    }
}
