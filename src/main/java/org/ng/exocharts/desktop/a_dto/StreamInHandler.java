/*
 * Accepts an HTTP request whose path starts with /stream-in, answers it at once with a 200 header
 * carrying a wildcard CORS origin, then consumes the request's body chunks itself. Each chunk is
 * appended to a text buffer, and every newline removed from it counts as one message, with
 * throughput printed every 10,000 messages and once more when the last chunk arrives. The flag,
 * counters and buffer are instance state, so the request must come before its content, and all
 * four are reset both on connect and at stream end. Anything not consumed is passed on to the next
 * handler.
 */
package org.ng.exocharts.desktop.a_dto;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.HttpContent;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.HttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.LastHttpContent;
import io.netty.util.CharsetUtil;

public class StreamInHandler extends ChannelInboundHandlerAdapter {
    /**
     * Set by the /stream-in request and cleared by the last content chunk; while false, content
     * chunks go on down the pipeline.
     */
    private boolean streaming = false;
    /**
     * firstMsgTime is the System.nanoTime of the first non-empty chunk, and zero means no data has
     * arrived yet.
     */
    private long msgCount = 0, firstMsgTime = 0;
    /**
     * Holds text after the last newline seen, because one line may be split across chunks.
     */
    private StringBuilder partial = new StringBuilder();

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof HttpRequest req) {
            // Prefix match, so a path with a query string such as /stream-in?x=1 also starts
            // streaming.
            if (req.uri().startsWith("/stream-in")) {
                streaming = true;
                msgCount = 0;
                firstMsgTime = 0;
                partial.setLength(0);
                // Only the status line and headers are written here, before any body is read, so
                // the client can keep sending.
                HttpResponse resp = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
                resp.headers().set("Access-Control-Allow-Origin", "*");
                ctx.writeAndFlush(resp);
                System.out.println("StreamInHandler: /stream-in connected");
                if (msg instanceof HttpContent)
                    ((HttpContent) msg).release();
                return;
            }
        }

        if (streaming && msg instanceof HttpContent content) {
            try {
                ByteBuf buf = content.content();
                int len = buf.readableBytes();
                if (len > 0) {
                    // Timing starts at the first data, not at connect, so setup delay is not
                    // counted in the rate.
                    if (firstMsgTime == 0) firstMsgTime = System.nanoTime();
                    String chunk = buf.toString(CharsetUtil.UTF_8);
                    partial.append(chunk);

                    // Count complete lines (newline-delimited)
                    int idx;
                    // Example: partial "a\nb\nc" loses "a\n" and then "b\n", msgCount rises by 2,
                    // and "c" waits for the next chunk.
                    while ((idx = partial.indexOf("\n")) != -1) {
                        partial.delete(0, idx + 1);
                        msgCount++;
                        if (msgCount % 10000 == 0) {
                            // Elapsed time is in ms, and the rate divides by seconds: 10,000
                            // messages in 500 ms prints 20,000 msg/s.
                            double elapsed = (System.nanoTime() - firstMsgTime) / 1e6;
                            System.out.printf("JS->Java stream: %,d msgs in %.0f ms = %,.0f msg/s%n", msgCount, elapsed, msgCount / (elapsed / 1000.0));
                        }
                    }
                }

                // Check if this is the last content chunk (stream ended by client)
                if (content instanceof LastHttpContent) {
                    // A trailing fragment with no newline is never counted; a zero start time
                    // means only empty chunks came.
                    if (firstMsgTime > 0) {
                        double elapsed = (System.nanoTime() - firstMsgTime) / 1e6;
                        System.out.printf("JS->Java stream DONE: %,d msgs in %.0f ms = %,.0f msg/s%n", msgCount, elapsed, msgCount / (elapsed / 1000.0));
                    } else {
                        System.out.println("JS->Java stream DONE: no messages received");
                    }
                    streaming = false;
                    msgCount = 0;
                    firstMsgTime = 0;
                    partial.setLength(0);
                }
            } finally {
                // Runs even if counting throws, and the content is not forwarded, so this handler
                // must release its buffer.
                content.release();
            }
            return;
        }

        // Other requests, and content when not streaming, reach later handlers untouched.
        ctx.fireChannelRead(msg);
    }
}
