/*
 * Reads a whole file into memory and extracts up to five length-prefixed byte payloads. It returns
 * null when the file is absent, outside 50 to 500,000,000 bytes, unreadable or malformed, or
 * yields fewer than four payloads. readRecords loads the bytes, parseRecords walks them one kind
 * byte at a time, and skipBlock jumps over variable-length blocks that begin with the r kind byte.
 */
package org.ng.exocharts.desktop.blocks;

import static java.lang.foreign.ValueLayout.JAVA_BYTE;
import static java.lang.foreign.ValueLayout.JAVA_INT;
import static java.lang.foreign.ValueLayout.JAVA_SHORT;
import static java.nio.ByteOrder.BIG_ENDIAN;

import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public class BinaryRecordReader {

    private static final byte kindU = (byte) 'u';
    private static final byte kindR = (byte) 'r';
    private static final byte kindQ = (byte) 'q';
    private static final byte kindP = (byte) 'p';
    private static final byte kindX = (byte) 'x';

    /**
     * Alignment 1 lets big-endian shorts and ints be read at any byte offset in the buffer
     * segment.
     */
    private static final ValueLayout.OfShort shortLayout = JAVA_SHORT.withOrder(BIG_ENDIAN).withByteAlignment(1);
    private static final ValueLayout.OfInt intLayout = JAVA_INT.withOrder(BIG_ENDIAN).withByteAlignment(1);

    public static List<byte[]> readRecords(String filePath) {
        Path path = Path.of(filePath);
        if (!path.toFile().exists()) return null;
        try (FileChannel fc = FileChannel.open(path, StandardOpenOption.READ)) {
            long size = fc.size();
            if (size < 50 || size > 500_000_000) return null;
            // The size check above keeps this cast to int in range.
            ByteBuffer buffer = ByteBuffer.allocate((int) size);
            while (buffer.hasRemaining()) {
                if (fc.read(buffer) == -1) break;
            }
            buffer.flip();
            MemorySegment segment = MemorySegment.ofBuffer(buffer);
            return parseRecords(segment);
        } catch (Exception e) {
            return null;
        }
    }

    private static List<byte[]> parseRecords(MemorySegment segment) {
        long offset = 0;
        long end = segment.byteSize();

        if (end < 4) return null;
        short magic = segment.get(shortLayout, offset);
        // The first two header bytes must hold this value; the next two are skipped unread.
        if (magic != (short) 0xACED) return null;
        offset += 4;

        List<byte[]> records = new ArrayList<>(5);

        while (offset < end) {
            if (records.size() >= 5) break;
            byte kind = segment.get(JAVA_BYTE, offset);
            offset += 1;
            if (kind == kindU) {
                if (offset >= end) break;
                // Peeks without advancing: an r byte starts a block to skip, a q byte is skipped
                // along with four more bytes, and any other byte is read as the first byte of the
                // length.
                kind = segment.get(JAVA_BYTE, offset);
                if (kind == kindR) {
                    offset = skipBlock(segment, offset);
                    kind = kindU;
                }
                if (kind == kindQ) offset += 5;
                if (offset + 4 > end) break;
                int len = segment.get(intLayout, offset);
                offset += 4;
                // A negative or overrunning length fails the whole parse, whereas running out of
                // bytes before the length field only ends the loop.
                if (len < 0|| offset + len > end) return null;
                if (len > 0) {
                    byte[] msgBytes = new byte[len];
                    MemorySegment.copy(segment, JAVA_BYTE, offset, msgBytes, 0, len);
                    records.add(msgBytes);
                    offset += len;
                } else {
                    records.add(new byte[0]);
                }
            } else if (kind == kindR) {
                // Steps back one byte so skipBlock starts on the r byte itself.
                offset = skipBlock(segment, offset - 1);
            } else if (kind == kindQ) {
                // Any kind byte other than u, r or q just advances the offset by one.
                offset += 4;
            }
        }
        // Fewer than four payloads count as failure.
        return records.size() >= 4 ? records : null;
    }

    /**
     * Takes the offset of a block's leading byte and returns the offset just past the block, or
     * the segment end when the block is truncated.
     */
    private static long skipBlock(MemorySegment segment, long offset) {
        long end = segment.byteSize();
        if (offset + 3 > end) return end;

        offset += 1;
        // length-prefixed name (uint16)
        int nameLength = Short.toUnsignedInt(segment.get(shortLayout, offset));

        // skip the name, an 8-byte value and one flag byte
        long countOffset = offset + (2 + nameLength + 8 + 1);
        // For example, a block whose r byte sits at offset 10 with name length 3 gives countOffset
        // 11+2+3+8+1 = 25, and the scan for x begins at 27.
        if (countOffset + 2 > end) return end;

        // field count (uint16)
        int fieldCount = Short.toUnsignedInt(segment.get(shortLayout, countOffset));
        offset = countOffset + 2;

        // scan forward to the end marker
        while (offset < end) {
            byte c = segment.get(JAVA_BYTE, offset);
            offset += 1;
            if (c == kindX) break;
        }
        // One optional p byte directly after the x marker is consumed as part of the block.
        if (offset < end && segment.get(JAVA_BYTE, offset) == kindP) offset += 1;

        return offset;
    }
}
