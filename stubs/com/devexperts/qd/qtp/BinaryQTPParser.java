package com.devexperts.qd.qtp;

import com.devexperts.io.ByteArrayInput;
import com.devexperts.qd.DataRecord;
import com.devexperts.qd.DataScheme;
import com.devexperts.qd.ng.RecordSource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * STAND-IN for the dxFeed API's binary QTP parser (not served by any registry here). It reads the
 * stand-in's own plain binary layout of data messages, big-endian, as far as the program uses it:
 * <pre>
 * message  = type id (1 byte, see MessageType), body length (int), body
 * data     = rows up to the end of the body
 * row      = record id (short, the scheme's), symbol (modified UTF-8), the record's fields in
 *            order, each a long or a double as the record says
 * </pre>
 * Each data message reaches {@link MessageConsumerAdapter#processData} as one {@link RecordSource};
 * heartbeats are skipped; a message that can't be read goes to handleCorruptedMessage and ends the
 * parse.
 */
public class BinaryQTPParser {
    private final DataScheme scheme;
    private ByteArrayInput input;

    public BinaryQTPParser(DataScheme scheme) {
        this.scheme = scheme;
    }

    public void setInput(ByteArrayInput input) {
        this.input = input;
    }

    public void parse(MessageConsumerAdapter consumer) {
        if (input == null) return;
        DataInputStream in = new DataInputStream(input);
        while (true) {
            int typeId;
            byte[] body;
            try {
                typeId = in.read();
                if (typeId < 0) return;
                int length = in.readInt();
                if (length < 0) {
                    consumer.handleCorruptedMessage(typeId);
                    return;
                }
                body = in.readNBytes(length);
                if (body.length < length) {
                    consumer.handleCorruptedMessage(typeId);
                    return;
                }
            } catch (IOException e) {
                consumer.handleCorruptedMessage(-1);
                return;
            }
            MessageType type = MessageType.findById(typeId);
            if (type == null) {
                consumer.handleCorruptedMessage(typeId);
                return;
            }
            if (!type.isData()) continue;
            RecordSource source;
            try {
                source = readRows(body);
            } catch (IOException | IllegalArgumentException e) {
                consumer.handleCorruptedMessage(typeId);
                return;
            }
            consumer.processData(source, type);
        }
    }

    private RecordSource readRows(byte[] body) throws IOException {
        RecordSource source = new RecordSource();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        while (in.available() > 0) {
            DataRecord record = scheme.getRecord(in.readShort());
            if (record == null) throw new IllegalArgumentException("unknown record");
            String symbol = in.readUTF();
            int count = record.getFieldCount();
            long[] longs = new long[count];
            double[] doubles = new double[count];
            for (int i = 0; i < count; i++) {
                if (record.isDoubleField(i)) {
                    doubles[i] = in.readDouble();
                } else {
                    longs[i] = in.readLong();
                }
            }
            source.add(record, symbol, longs, doubles);
        }
        return source;
    }
}
