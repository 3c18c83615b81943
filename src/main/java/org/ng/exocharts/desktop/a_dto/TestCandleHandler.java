/*
 * Netty inbound handler that serves HTTP test and benchmark endpoints, routing each
 * FullHttpRequest by URI prefix and passing unmatched ones down the pipeline. A static 1 GiB
 * direct buffer, filled once at class load, is sliced to serve /testCandle byte ranges in 64 MiB
 * chunks. When the channel stops being writable, streamChunks adds a one-shot pipeline handler
 * that resumes streaming from the saved position. The SSE endpoints write frames in a loop and log
 * throughput. /fgr-sse starts a thread that sends ask events and waits on futures in the shared
 * pending map, which /fgr-respond completes.
 */
package org.ng.exocharts.desktop.a_dto;

import static io.netty.handler.codec.http.HttpHeaderNames.ACCESS_CONTROL_ALLOW_ORIGIN;
import static io.netty.handler.codec.http.HttpHeaderNames.CACHE_CONTROL;
import static io.netty.handler.codec.http.HttpHeaderNames.CONNECTION;
import static io.netty.handler.codec.http.HttpHeaderNames.CONTENT_LENGTH;
import static io.netty.handler.codec.http.HttpHeaderNames.CONTENT_TYPE;
import static io.netty.handler.codec.http.HttpHeaderNames.TRANSFER_ENCODING;
import static io.netty.handler.codec.http.HttpResponseStatus.OK;
import static io.netty.handler.codec.http.HttpVersion.HTTP_1_1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.DefaultHttpContent;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponse;
import io.netty.handler.codec.http.LastHttpContent;
import io.netty.util.CharsetUtil;

public class TestCandleHandler extends ChannelInboundHandlerAdapter {

  /**
   * Upper bound on each content frame, so a full 1 GiB range goes out as 16 chunks.
   */
  private static final int CHUNK_SIZE = 64 * 1024 * 1024;
  /**
   * Only used as the starting value of the requested size when mb= is absent or unparseable;
   * length= overrides it either way.
   */
  private static final long DEFAULT_BYTES = 1024 * 1024 * 1024L; // 1GB default
  /**
   * Never released; chunks are taken with retainedSlice so each written frame holds its own
   * reference, and the reader index stays at 0 so readableBytes reports the full 1 GiB.
   */
  private static final ByteBuf STATIC_DIRECT;
  /**
   * Keyed by the round-trip id string; the SSE thread puts a future per id and /fgr-respond
   * removes and completes it.
   */
  private static final java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.CompletableFuture<String>> pending =
      new java.util.concurrent.ConcurrentHashMap<>();
  /**
   * Volatile because it is written on the event loop and read by the background thread started in
   * handleFgrSse.
   */
  private static volatile ChannelHandlerContext sseCtx;

  static {
    System.out.println("__= TestCandleHandler: pre-filling 1GB direct buffer...");
    long st = System.nanoTime();
    STATIC_DIRECT = PooledByteBufAllocator.DEFAULT.directBuffer(1024 * 1024 * 1024);
    // Writes 2^27 little-endian longs, each the raw bits of a double equal to its own byte offset,
    // e.g. bytes 8..15 hold 8.0.
    for (long i = 0; i < 1024 * 1024 * 1024L; i += 8) STATIC_DIRECT.writeLongLE(Double.doubleToRawLongBits((double) i));
    System.out.println("__= 1GB direct pre-filled in " + ((System.nanoTime() - st) / 1_000_000) + "ms");
  }

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
    // Non-full messages are forwarded untouched, so ownership passes on and nothing is released
    // here.
    if (!(msg instanceof FullHttpRequest req)) { ctx.fireChannelRead(msg); return; }
    String uri = req.uri();
    try {
      // Order matters: /sse-bench-bulk must precede /sse-bench, and /fgr-respond and /fgr-sse must
      // precede /fgr, since startsWith would otherwise match the shorter prefix.
      if (uri.startsWith("/sse-bench-bulk")) { handleSseBenchBulk(ctx); return; }
      if (uri.startsWith("/sse-bench"))      { handleSseBench(ctx); return; }
      if (uri.startsWith("/fgr-respond"))    { handleFgrRespond(ctx, uri); return; }
      if (uri.startsWith("/fgr-sse"))       { handleFgrSse(ctx); return; }
      if (uri.startsWith("/fgr"))           { handleFgr(ctx); return; }
      if (uri.startsWith("/stream-out"))    { handleStreamOut(ctx); return; }
      if (uri.startsWith("/fire"))          { handleFire(ctx); return; }
      // Retained before forwarding because the finally block releases it, leaving the next handler
      // with one reference.
      if (!uri.equals("/testCandle") && !uri.startsWith("/testCandle?")) { req.retain(); ctx.fireChannelRead(req); return; }
      handleTestCandle(ctx, req);
    } finally {
      // Every branch, including the forwarded one, ends with this release, balancing the reference
      // this handler received.
      req.release();
    }
  }

  private void handleSseBenchBulk(ChannelHandlerContext ctx) {
    HttpResponse h = new DefaultHttpResponse(HTTP_1_1, OK);
    h.headers().set(CONTENT_TYPE, "text/event-stream");
    h.headers().set(CACHE_CONTROL, "no-cache");
    h.headers().set(CONNECTION, "keep-alive");
    h.headers().set(ACCESS_CONTROL_ALLOW_ORIGIN, "*");
    ctx.writeAndFlush(h);
    // Each frame is 100,000 'A's plus 8 framing chars, so totalBytes ends at 1,000,080,000; chars
    // equal bytes since the text is ASCII.
    int totalMsgs = 10000; int payloadSize = 100000;
    java.lang.String payload = "A".repeat(payloadSize);
    long totalBytes = 0; long st = System.nanoTime();
    for (int i = 0; i < totalMsgs; i++) {
      String frame = "data: " + payload + "\n\n";
      totalBytes += frame.length();
      ctx.write(Unpooled.copiedBuffer(frame, CharsetUtil.UTF_8));
      // Flushes at i = 0, 100, 200 and so on; the flush after the loop sends the remainder.
      if (i % 100 == 0) ctx.flush();
    }
    ctx.flush();
    // Measures only the write loop; no write future is awaited before timing.
    double ms = (System.nanoTime() - st) / 1e6;
    System.out.printf("Java->JS SSE bulk: %,d msgs, %,.0f MB in %.0f ms = %,.0f MB/s%n",
        totalMsgs, totalBytes / (1024.0 * 1024.0), ms, (totalBytes / (1024.0 * 1024.0)) / (ms / 1000.0));
  }

  private void handleSseBench(ChannelHandlerContext ctx) {
    HttpResponse h = new DefaultHttpResponse(HTTP_1_1, OK);
    h.headers().set(CONTENT_TYPE, "text/event-stream");
    h.headers().set(CACHE_CONTROL, "no-cache");
    h.headers().set(CONNECTION, "keep-alive");
    h.headers().set(ACCESS_CONTROL_ALLOW_ORIGIN, "*");
    ctx.writeAndFlush(h);
    String padding = "A".repeat(128);
    int count = 100_000; long st = System.nanoTime();
    for (int i = 0; i < count; i++) {
      ctx.write(Unpooled.copiedBuffer("data: " + padding + "\n\n", CharsetUtil.UTF_8));
      // Flushes every 1000 frames instead of each one.
      if (i % 1000 == 0) ctx.flush();
    }
    ctx.flush();
    double ms = (System.nanoTime() - st) / 1e6;
    System.out.printf("Java->JS SSE: %,d msgs in %.0f ms = %,.0f msg/s%n", count, ms, count / (ms / 1000.0));
  }

  private void handleFgrSse(ChannelHandlerContext ctx) {
    HttpResponse h = new DefaultHttpResponse(HTTP_1_1, OK);
    h.headers().set(CONTENT_TYPE, "text/event-stream");
    h.headers().set(CACHE_CONTROL, "no-cache");
    h.headers().set(CONNECTION, "keep-alive");
    h.headers().set(ACCESS_CONTROL_ALLOW_ORIGIN, "*");
    ctx.writeAndFlush(h);
    // A later /fgr-sse request replaces this, so any running round-trip thread writes to the
    // newest connection.
    sseCtx = ctx;
    new Thread(() -> {
      try {
        // Waits 500 ms before sending the first ask.
        Thread.sleep(500);
        int count = 1000; long st = System.nanoTime();
        for (int i = 0; i < count; i++) {
          String id = String.valueOf(i);
          java.util.concurrent.CompletableFuture<String> fut = new java.util.concurrent.CompletableFuture<>();
          pending.put(id, fut);
          // The id in the JSON matches the pending key that /fgr-respond looks up.
          String msg = "event: ask\ndata: {\"id\":" + id + ",\"q\":\"ping\"}\n\n";
          sseCtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
          // Blocks up to 5 s per round trip; a timeout throws, is caught below, ends the run
          // without the summary, and leaves that future in pending.
          fut.get(5, java.util.concurrent.TimeUnit.SECONDS);
        }
        double ms = (System.nanoTime() - st) / 1e6;
        System.out.printf("Java->JS fgr: %,d roundtrips in %.0f ms = %,.0f msg/s, %.2f ms/roundtrip%n",
            count, ms, count / (ms / 1000.0), ms / count);
      } catch (Exception e) { e.printStackTrace(); }
    }).start();
  }

  private void handleFgrRespond(ChannelHandlerContext ctx, String uri) {
    // Takes everything after the first "id=", so "/fgr-respond?id=42" gives "42"; without "id="
    // the index is -1 and the key is the URI from index 2.
    String id = uri.substring(uri.indexOf("id=") + 3);
    java.util.concurrent.CompletableFuture<String> fut = pending.remove(id);
    // Unknown or already-answered ids yield null, nothing is completed, and the reply is still an
    // empty 200.
    if (fut != null) fut.complete("ok");
    FullHttpResponse resp = new DefaultFullHttpResponse(HTTP_1_1, OK);
    resp.headers().set(CONTENT_LENGTH, 0);
    resp.headers().set(ACCESS_CONTROL_ALLOW_ORIGIN, "*");
    ctx.writeAndFlush(resp);
  }

  private void handleFgr(ChannelHandlerContext ctx) {
    String json = "{\"status\":\"ok\",\"ts\":" + 1_234_567_890L + "}";
    // Uses the platform default charset; the JSON is ASCII, so the byte length equals its
    // character length.
    byte[] bytes = json.getBytes();
    FullHttpResponse resp = new DefaultFullHttpResponse(HTTP_1_1, OK, Unpooled.wrappedBuffer(bytes));
    resp.headers().set(CONTENT_TYPE, "application/json");
    resp.headers().set(CONTENT_LENGTH, bytes.length);
    resp.headers().set(ACCESS_CONTROL_ALLOW_ORIGIN, "*");
    ctx.writeAndFlush(resp);
  }

  private void handleStreamOut(ChannelHandlerContext ctx) {
    HttpResponse h = new DefaultHttpResponse(HTTP_1_1, OK);
    h.headers().set(CONTENT_TYPE, "text/plain");
    h.headers().set(CACHE_CONTROL, "no-cache");
    h.headers().set(ACCESS_CONTROL_ALLOW_ORIGIN, "*");
    h.headers().set(TRANSFER_ENCODING, "chunked");
    ctx.writeAndFlush(h);
    String payload = "A".repeat(128);
    int count = 100_000; long st = System.nanoTime();
    for (int i = 0; i < count; i++) {
      ctx.write(Unpooled.copiedBuffer(payload + "\n", CharsetUtil.UTF_8));
      if (i % 1000 == 0) ctx.flush();
    }
    // The empty last content ends the chunked body.
    ctx.writeAndFlush(LastHttpContent.EMPTY_LAST_CONTENT);
    double ms = (System.nanoTime() - st) / 1e6;
    System.out.printf("Java->JS stream: %,d msgs in %.0f ms = %,.0f msg/s%n", count, ms, count / (ms / 1000.0));
  }

  private void handleFire(ChannelHandlerContext ctx) {
    FullHttpResponse resp = new DefaultFullHttpResponse(HTTP_1_1, OK);
    resp.headers().set(CONTENT_TYPE, "text/plain");
    resp.headers().set(CONTENT_LENGTH, 0);
    resp.headers().set(ACCESS_CONTROL_ALLOW_ORIGIN, "*");
    ctx.writeAndFlush(resp);
  }

  private void handleTestCandle(ChannelHandlerContext ctx, FullHttpRequest req) {
    long requested = DEFAULT_BYTES;
    String uri = req.uri();
    if (uri.contains("mb=")) {
      try {
        String m = uri.substring(uri.indexOf("mb=")+3);
        if (m.contains("&")) m = m.substring(0, m.indexOf("&"));
        // Converts MiB to bytes and caps at the buffer size, e.g. mb=100 gives 104,857,600.
        requested = Math.min(Long.parseLong(m) * 1024 * 1024L, STATIC_DIRECT.readableBytes());
      } catch (Exception ignore) {}
    }
    long fileOffset = 0;
    long fileRequested = requested;
    if (uri.contains("offset=")) {
      try {
        String offset = uri.substring(uri.indexOf("offset=")+7);
        if (offset.contains("&")) offset = offset.substring(0, offset.indexOf("&"));
        // A parse failure keeps the offset at 0.
        fileOffset = Long.parseLong(offset);
      } catch (Exception ignore) {}
    }
    if (uri.contains("length=")) {
      try {
        String length = uri.substring(uri.indexOf("length=")+7);
        if (length.contains("&")) length = length.substring(0, length.indexOf("&"));
        fileRequested = Long.parseLong(length);
      } catch (Exception ignore) {}
    }
    final long available = STATIC_DIRECT.readableBytes();
    // Clamps offset into [0, available]; together with the next line, offset=1,000,000,000 and
    // length=100,000,000 give 73,741,824 bytes, and an offset at the end gives 0.
    fileOffset = Math.max(0L, Math.min(fileOffset, available));
    final long totalBytes = Math.max(0L, Math.min(fileRequested, available - fileOffset));
    HttpResponse head = new DefaultHttpResponse(HTTP_1_1, OK);
    head.headers().set(CONTENT_TYPE, "application/octet-stream");
    // Content-Length is the clamped size, matching exactly the bytes streamChunks writes when the
    // channel stays active.
    head.headers().set(CONTENT_LENGTH, totalBytes);
    head.headers().set(ACCESS_CONTROL_ALLOW_ORIGIN, "*");
    head.headers().set(CACHE_CONTROL, "no-store");
    head.headers().set(CONNECTION, HttpHeaderValues.CLOSE);
    // Not flushed here; the header goes out with the first flush in streamChunks.
    ctx.write(head);
    long t0 = System.nanoTime();
    // Starts at fileOffset with zero chunks sent, ending at fileOffset + totalBytes.
    streamChunks(ctx, t0, fileOffset, 0, fileOffset, fileOffset + totalBytes);
  }

  /**
   * All progress is carried in parameters so the method can be re-entered from the writability
   * callback and continue where it stopped.
   */
  final void streamChunks(ChannelHandlerContext ctx, long t0, long fCur, int fChunks,
      long fOffset, long fEnd) {
    final ChannelHandlerContext context = ctx;
    final long startOffset = fOffset;
    final long endOffset = fEnd;
    final Channel channel = context.channel();
    long cur = fCur;
    int chunks = fChunks;
    while (cur < endOffset) {
      // An inactive channel ends the loop early, but the last-content write below still runs.
      if (!channel.isActive()) break;
      int chunk = (int) Math.min(CHUNK_SIZE, endOffset - cur);
      // The int casts hold because every offset is at most 1 GiB, below Integer.MAX_VALUE.
      ByteBuf slice = STATIC_DIRECT.retainedSlice((int) cur, chunk);
      DefaultHttpContent content = new DefaultHttpContent(slice);
      // The void promise skips creating a future for each chunk.
      context.write(content, context.voidPromise());
      cur += chunk;
      chunks++;
      // Checked after every write: pending data is flushed and the loop exits until writability
      // returns.
      if (!channel.isWritable()) {
        context.flush();
        final long fCurNext = cur;
        final int fChunksNext = chunks;
        // Resume streaming once the channel becomes writable again
        channel.pipeline().addFirst("bp-" + fChunksNext, new ChannelInboundHandlerAdapter() {
          @Override public void channelWritabilityChanged(ChannelHandlerContext c) throws Exception {
            if (c.channel().isWritable()) {
              // Removed before resuming so it fires only once; the resumed call may add a new one.
              c.pipeline().remove(this);
              streamChunks(context, t0, fCurNext, fChunksNext, startOffset, endOffset);
            }
            // Passes the event on so later handlers still see it.
            c.fireChannelWritabilityChanged();
          }
        });
        return;
      }
    }
    // Computed from the requested range, so it overstates the total if the loop stopped on an
    // inactive channel.
    final long bytesStreamed = endOffset - startOffset;
    context.writeAndFlush(LastHttpContent.EMPTY_LAST_CONTENT)
        .addListener(f -> {
          long ms = (System.nanoTime() - t0) / 1_000_000;
          System.out.println("__= stream " + (startOffset/(1024*1024)) + "-" + (endOffset/(1024*1024)) + "MB: " + ms + "ms ("
              + String.format("%.0f", (bytesStreamed / (1024.0 * 1024)) / (ms / 1000.0)) + " MB/s)");
        });
  }
}
