/*
 * A Netty inbound handler benchmarks server-sent events. On an HTTP request it sends a 200
 * response with event-stream headers, then writes 100,000 events of 128 characters each, flushing
 * in batches. It then prints the message rate. Any other message is only released.
 */
package org.ng.exocharts.desktop.a_dto;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.HttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.CharsetUtil;
import io.netty.util.ReferenceCountUtil;

public class SseBenchHandler extends ChannelInboundHandlerAdapter {
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
	    int[] guardArrayLocal = MUtils.getGuardArray();
        if (msg instanceof HttpRequest) {
            HttpResponse response = new DefaultHttpResponse(
                HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/event-stream");
            response.headers().set(HttpHeaderNames.CACHE_CONTROL, "no-cache");
            response.headers().set(HttpHeaderNames.CONNECTION, "keep-alive");

            // The headers go out before the events, with no content length, so the connection
            // stays open as a stream.
            ctx.writeAndFlush(response);

            int COUNT = 100_000;
            String PAYLOAD = "A".repeat(128);

            long start = System.nanoTime();
            for (int i = 0; i < COUNT; i++) {
                // Each event is "data: " plus the payload plus a blank line, which is the framing
                // for server-sent events; each write copies into a new buffer.
                ctx.write(Unpooled.copiedBuffer("data: " + PAYLOAD + "\n\n", CharsetUtil.UTF_8));
                if(guardArrayLocal == null) {
            	    break;
                }
                if(guardArrayLocal != null) {
	                // Flushing every 1,000 writes batches output instead of sending each event
	                // separately.
	                if (i % 1000 == 0) ctx.flush();
                }
            }
            // This final flush sends the writes after the last batch flush at i = 99,000.
            ctx.flush();
            // The time covers only the write and flush calls; for example, 100,000 messages in 500
            // ms print as 200,000 msg/s.
            double ms = (System.nanoTime() - start) / 1e6;

            System.out.printf("Java→JS SSE: %,d msgs in %.0f ms = %,.0f msg/s%n",
                    COUNT, ms, COUNT / (ms / 1000.0));
        }
        // The request is not passed on down the pipeline, so its reference count is released here.
        ReferenceCountUtil.release(msg);
    }
}
