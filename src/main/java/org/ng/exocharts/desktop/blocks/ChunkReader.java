package org.ng.exocharts.desktop.blocks;

import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import static java.lang.foreign.ValueLayout.JAVA_BYTE;

public class ChunkReader {


private static final byte MARKER_P = (byte) 'p';
private static final byte MARKER_Q = (byte) 'q';
private static final byte MARKER_R = (byte) 'r';
private static final byte MARKER_U = (byte) 'u';

private static final ValueLayout.OfShort SHORT_BE =
        ValueLayout.JAVA_SHORT.withOrder(ByteOrder.BIG_ENDIAN).withByteAlignment(1);

private static final ValueLayout.OfInt INT_BE =
        ValueLayout.JAVA_INT.withOrder(ByteOrder.BIG_ENDIAN).withByteAlignment(1);


/**
 * Reads the file fully into memory and extracts all block payloads.
 * Returns null if the file is missing, has an unsupported size, cannot be read or is malformed.
 */
public static List<byte[]> readBlocks(String filePath) {
		// Validate file existence and open channel
		Path path = Path.of(filePath);
		if (!path.toFile()
		         .exists()) {return null;}

		try (var channel = FileChannel.open(path, StandardOpenOption.READ)) {
			long fileSize = channel.size();
			// Accepted sizes: 50 bytes up to and including 500,000,000 bytes
			if (fileSize < 50 || fileSize > 500_000_000) {
				return null;
			}
			// The narrowing cast is exact because the size check above caps fileSize at
			// 500,000,000, which is below Integer.MAX_VALUE.
			int fileSizeInt = (int) fileSize;

			ByteBuffer buf = ByteBuffer.allocate(fileSizeInt);
			// One read may fill only part of the buffer. If the file ends early, the loop stops
			// and flip limits the segment to the bytes actually read.
			while (buf.hasRemaining()) {
				if (channel.read(buf) == -1) {break;}
			}
			buf.flip();

			MemorySegment segment = MemorySegment.ofBuffer(buf);
			return parseBlocks(segment);
		} catch (Exception _) {
			// Any failure while reading or parsing yields null
			return null;
		}

}


/**
 * Hand‑rolled parser. No try/catch inside.
 * Returns null on a wrong header or an invalid payload length, or if fewer than four blocks are found.
 */
private static List<byte[]> parseBlocks(MemorySegment segment) {
		long totalSize = segment.byteSize();
		if (totalSize < 4) {return null;}

		// Magic number: 0xAC 0xED
		int magic = Short.toUnsignedInt(segment.get(SHORT_BE, 0));
		if (magic != 0xACED) {
			return null;
		}

		// Bytes 2 and 3 of the header are never checked.
		long pos = 4;   // after the 4-byte header
		var blocks = new ArrayList<byte[]>(5);

		while (true) {
			if (pos >= totalSize) {break;}
			// At most five blocks are collected; any later data is ignored.
			if (blocks.size() >= 5) {break;}

			byte tag = segment.get(JAVA_BYTE, pos++);

			if (tag == MARKER_U) {
				if (pos >= totalSize) {
					break;
				}
				// The subtag is only peeked, not consumed
				byte subtag = segment.get(JAVA_BYTE, pos);
				if (subtag == MARKER_R) {
					// Here the subtag byte serves as the entry's tag byte.
					pos = skipEntry(segment, pos);
				} else if (subtag == MARKER_Q) {
					// Skips the subtag plus 4 bytes, the same 4 bytes a standalone 'q' skips.
					pos += 5;
				}
				// A truncated length ends parsing but keeps the blocks found so far, whereas an
				// overlong length below rejects the whole file.
				if (pos + 4 > totalSize) {
					break;
				}
				int encodedLen = segment.get(INT_BE, pos);
				pos += 4;  // move past encodedLength
				if (encodedLen < 0) {
					return null;
				}
				// The sum is a long, so a large encodedLen cannot overflow.
				if (pos + encodedLen > totalSize) {return null;}
				if (encodedLen > 0) {
					var payload = new byte[encodedLen];
					MemorySegment.copy(segment, JAVA_BYTE, pos, payload, 0, encodedLen);
					blocks.add(payload);
					pos += encodedLen;
				} else {
					// An empty payload still counts toward the four required blocks.
					blocks.add(new byte[0]);
				}
				continue;
			}

			if (tag == MARKER_R) {
				// Skip the whole entry, starting at its tag byte
				pos = skipEntry(segment, pos - 1);
				continue;
			}

			if (tag == MARKER_Q) {
				// There is no bounds check here; the loop condition ends parsing if this runs past
				// the end.
				pos += 4;
				continue;
			}

			// Any other byte is skipped
		}

		return blocks.size() >= 4
				? blocks
				: null;
}

/**
 * Skips an entry whose tag byte is at the given position: a length-prefixed part, 9 fixed bytes,
 * a 2-byte count, then everything up to and including the next 'x', plus one optional 'p'.
 * @param segment the memory segment
 * @param pos position of the entry's tag byte
 * @return new position after skipping the entry, or the segment size if it is truncated
 */
private static long skipEntry(MemorySegment segment, long pos) {
		long totalSize = segment.byteSize();
		// The tag byte and the 2-byte length must both fit.
		if (pos + 3 > totalSize) {return totalSize;}

		pos += 1;  // tag byte
		int payloadLength = Short.toUnsignedInt(segment.get(SHORT_BE, pos));
		// Example: with the tag at 10, pos is 11 and payloadLength is 3, so countPos = 11 + 2 + 3
		// + 8 + 1 = 25 and scanning resumes at 27.
		long countPos = pos + (2 + payloadLength + 8 + 1);

		if (countPos + 2 > totalSize) {return totalSize;}
		int channels = Short.toUnsignedInt(segment.get(SHORT_BE, countPos));
		pos = countPos + 2;

		// Skip up to and including the next 'x'
		while (pos < totalSize) {
			if (segment.get(JAVA_BYTE, pos++) == (byte) 'x') {break;}
		}
		// A directly following 'p' is skipped as well
		if (pos < totalSize && segment.get(JAVA_BYTE, pos) == MARKER_P) {
			pos++;
		}

		return pos;
}

}
