package org.ng.exocharts.desktop.a_dto;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.ref.Cleaner;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Inflater;

/**
 * Inflates one GZIP member into an off-heap buffer reused across calls. Calls mutate shared state
 * without locking, so an instance serves one call at a time.
 */
public final class DecompressionContext implements AutoCloseable {

    // ── GZIP constants ──
    private static final short GZIP_MAGIC = (short) 0x8B1F;
    private static final int TRAILER_SIZE = 8; // CRC32 + ISIZE

    private static final int MAX_HEADER_SIZE = 4096; // cap for variable-length header fields

    // ── Off-heap output buffer ──
    private static final long MAX_CAPACITY = 512L * 1024 * 1024; // 512 MB ceiling
    private static final int INITIAL_CAPACITY = 8 * 1024;

    // ── Cleanup (shared singleton — not a new Thread per instance) ──
    private static final Cleaner CLEANER = Cleaner.create();

    private final Arena arena;
    private final Inflater inflater;
    private final Cleaner.Cleanable cleanable;

    // ── Mutable output state ──
    private MemorySegment outputSegment;
    private ByteBuffer cachedOutputView;

    public DecompressionContext() {
        // A shared arena can be closed from the Cleaner thread, not just the thread that created
        // it.
        this.arena = Arena.ofShared();
        // Raw deflate mode (nowrap): the GZIP header and trailer are parsed by hand below.
        this.inflater = new Inflater(true);

        // CleanupState holds only the arena and inflater, never this object, so the context can
        // still become unreachable and be cleaned.
        this.cleanable = CLEANER.register(this,
                new CleanupState(arena, inflater));

        allocateOffHeap(INITIAL_CAPACITY);
    }

    /**
     * Each buffer has an automatic arena of its own, so a superseded one is freed once unreachable.
     */
    private void allocateOffHeap(long capacity) {
        outputSegment = Arena.ofAuto().allocate(capacity, 8);
        cachedOutputView = outputSegment.asByteBuffer(); // cached — not per-call
    }

    /**
     * Decompresses GZIP data synchronously on the calling thread.
     *
     * @param compressedData Input buffer with GZIP framing.
     * @return A slice of the reused internal buffer. Valid only until
     *         next call.
     */
    public ByteBuffer decompress(byte[] compressedData) {
        if (compressedData == null || compressedData.length == 0)
            return null;

        try {
            MemorySegment input = MemorySegment.ofArray(compressedData);

            // A negative value means the header is rejected and nothing is inflated.
            long headerOffset = parseHeader(input);
            if (headerOffset < 0) {
                return null;
            }

            long isize = getUncompressedSize(input);

            // ISIZE only pre-sizes the buffer. Above 512 MB the current buffer is kept and growth
            // is left to doubling, which is capped.
            if (isize > outputSegment.byteSize()) {
                if (isize <= MAX_CAPACITY) {
                    allocateOffHeap(isize);
                }
            }
            inflater.reset();
            cachedOutputView.clear();

            // The deflate data is what lies between the header and the 8-byte trailer. For
            // example, 100 bytes with a 10-byte header leave 82.
            int deflateLength = (int) (compressedData.length - headerOffset - TRAILER_SIZE);
            if (deflateLength <= 0)
                return null;

            inflater.setInput(compressedData, (int) headerOffset, deflateLength);

            // ── Inflate into off-heap buffer (no heap allocation) ──
            while (true) {
                int decompressed = inflater.inflate(cachedOutputView);

                if (inflater.finished()) {
                    // The slice covers only the bytes written and shares memory with
                    // outputSegment, so the next call overwrites it.
                    return outputSegment.asSlice(0, cachedOutputView.position())
                            .asByteBuffer();
                }

                // The stream ended early, so the input is truncated.
                if (inflater.needsInput() && cachedOutputView.hasRemaining())
                    return null;

                // Buffer full — expand off-heap
                if (!cachedOutputView.hasRemaining()) {
                    expandOffHeapBuffer();
                    continue;
                }

                // Space and input remain but nothing was produced, for example when a preset
                // dictionary is needed. Returning avoids an endless loop.
                if (decompressed == 0)
                    return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Extracts uncompressed size from the last 4 bytes of GZIP input.
     * ISIZE is stored as little-endian uint32 at offset (length - 4).
     */
    private long getUncompressedSize(MemorySegment input) {
        if (input.byteSize() < 4)
            return INITIAL_CAPACITY;

        int isize = input.get(
                ValueLayout.JAVA_INT_UNALIGNED.withOrder(ByteOrder.LITTLE_ENDIAN),
                input.byteSize() - 4);

        // Unsigned, so 0xFFFFFFFF becomes 4294967295 rather than -1.
        return Integer.toUnsignedLong(isize);
    }

    /**
     * Parses and validates the GZIP header.
     *
     * @return offset of the deflate payload, or -1 if invalid.
     */
    private long parseHeader(MemorySegment input) {
        // 18 is the 10-byte fixed header plus the 8-byte trailer.
        if (input.byteSize() < 18)
            return -1; // too short to be valid

        // Magic: 0x1f 0x8b
        short magic = input.get(ValueLayout.JAVA_SHORT_UNALIGNED, 0);
        if (magic != GZIP_MAGIC)
            return -1;

        // CM (compression method): must be 8 (deflate)
        if (input.get(ValueLayout.JAVA_BYTE, 2) != 8)
            return -1;

        int flg = input.get(ValueLayout.JAVA_BYTE, 3);
        long offset = 10; // fixed: 2+1+1+4+1+1

        // FEXTRA
        if ((flg & 0x04) != 0) {
            if (offset + 2 > input.byteSize())
                return -1;
            int extraLen = Short.toUnsignedInt(input.get(ValueLayout.JAVA_SHORT_UNALIGNED, offset));
            offset += 2 + extraLen;
        }

        // FNAME (null-terminated) — cap search to avoid runaway scan
        if ((flg & 0x08) != 0) {
            // The post-increment leaves offset just past the terminator. No terminator within 4096
            // bytes means the header is rejected.
            long limit = Math.min(input.byteSize(), offset + MAX_HEADER_SIZE);
            while (offset < limit && input.get(ValueLayout.JAVA_BYTE, offset++) != 0);
            if (offset >= limit)
                return -1;
        }

        // FCOMMENT (null-terminated) — same cap
        if ((flg & 0x10) != 0) {
            long limit = Math.min(input.byteSize(), offset + MAX_HEADER_SIZE);
            while (offset < limit && input.get(ValueLayout.JAVA_BYTE, offset++) != 0);
            if (offset >= limit)
                return -1;
        }

        // FHCRC
        if ((flg & 0x02) != 0) {
            offset += 2;
        }

        // At least one payload byte must remain before the trailer. This also bounds the unchecked
        // FEXTRA and FHCRC skips.
        return (offset < input.byteSize() - TRAILER_SIZE) ? offset : -1;
    }

    /**
     * Doubles the off-heap output buffer.
     * Copies existing decompressed data to the new segment.
     */
    private void expandOffHeapBuffer() {
        // Doubling from 8 KB reaches 512 MB. A buffer pre-sized to 300 MB doubles to 600 MB and
        // throws.
        long newSize = outputSegment.byteSize() * 2;
        if (newSize > MAX_CAPACITY) {
            throw new RuntimeException("Decompression exceeded " +
                    (MAX_CAPACITY / 1024 / 1024) + "MB — likely corrupt input");
        }

        MemorySegment expanded = Arena.ofAuto().allocate(newSize, 8);
        MemorySegment.copy(outputSegment, 0, expanded, 0, outputSegment.byteSize());

        outputSegment = expanded;
        int position = cachedOutputView.position();
        cachedOutputView = outputSegment.asByteBuffer();
        // Inflation resumes appending after the bytes already copied.
        cachedOutputView.position(position); // preserve position after expansion
    }

    @Override
    public void close() {
        // clean() runs CleanupState at most once, whether called here or later by the Cleaner.
        cleanable.clean(); // invokes CleanupState.run()
    }
}
