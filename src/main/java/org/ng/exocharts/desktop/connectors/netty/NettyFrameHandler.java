package org.ng.exocharts.desktop.connectors.netty;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.CompositeByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.ContinuationWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.util.CharsetUtil;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import lombok.Setter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NettyFrameHandler extends SimpleChannelInboundHandler<Object> {
    private static final Logger logger = LoggerFactory.getLogger(NettyFrameHandler.class);
    public static final String PONG = "pong";
    private final StringBuilder currentMessage = new StringBuilder(8192);
    private CompositeByteBuf binaryAccumulator;
    private FragmentType currentFragmentType = FragmentType.NONE;
    private final Inflater         inflater         = new Inflater(true);
    private final byte[]           inflateBuffer    = new byte[8192];
    private byte[]                 reusableInputBuffer = new byte[8192];
    private static final int       MAX_TEXT_BUFFER_RETAIN = 65536;
    private final boolean  decompressBinaryFrames;
    @Setter
    private String objId = "nothing";
    private final AtomicInteger    errCt          = new AtomicInteger(0);
    private static final int MAX_ERROR_LOGS = 20;
    public final WebSocketClientHandshaker   handshaker;
    private final WebSocketMessageHandler           handler;
    private ChannelPromise handshakeFuture;

    public NettyFrameHandler(
                                  WebSocketClientHandshaker handshaker,
                                  WebSocketMessageHandler            handler,
                                  boolean decompressBinaryFrames) {
        this.handshaker = handshaker;
        this.handler = handler;
        this.decompressBinaryFrames = decompressBinaryFrames;
    }

    public ChannelFuture handshakeFuture() {
        return handshakeFuture;
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        handshakeFuture = ctx.newPromise();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        handshaker.handshake(ctx.channel());
    }

    /**
     * Called when the WebSocket connection is closed. Cleans up resources.
     *
     * @param ctx The channel handler context.
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        logger.info("WebSocket Client disconnected! ID: {}", objId);
        cleanup();
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        cleanup(); // Clean up resources
        super.handlerRemoved(ctx);
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        Channel ch = ctx.channel();
        if (!handshaker.isHandshakeComplete()) {
            try {
                handshaker.finishHandshake(ch, (FullHttpResponse) msg);
                logger.info("WebSocket Connected! ID: {}", objId);
                handshakeFuture.setSuccess();
            } catch (Exception e) {
                logger.error("WebSocket Handshake Failed: {}", e.getMessage());
                handshakeFuture.setFailure(e);
            }
            return; // Return after attempting handshake completion
        }

        if (msg instanceof FullHttpResponse response) {
            // This state should theoretically not be reached after handshake is complete.
            throw new IllegalStateException(
                    "Unexpected FullHttpResponse (status=" + response.status() +
                            ", content=" + response.content().toString(CharsetUtil.UTF_8) + ")");
        }

        WebSocketFrame frame = (WebSocketFrame) msg;

        if (frame instanceof TextWebSocketFrame textFrame) {
            handleTextFrame(textFrame);
        } else if (frame instanceof ContinuationWebSocketFrame contFrame) {
            handleContinuationFrame(contFrame, ctx);
        } else if (frame instanceof BinaryWebSocketFrame binFrame) {
            handleBinaryFrame(binFrame, ctx);
        } else if (frame instanceof PingWebSocketFrame pingFrame) {
            ch.writeAndFlush(new PongWebSocketFrame(pingFrame.content().retain()));
        } else if (frame instanceof PongWebSocketFrame) {
            handler.onMessage(PONG);
        } else if (frame instanceof CloseWebSocketFrame) {
            logger.info("WebSocket received Close frame. Closing. ID: {}", objId);
            ch.close();
        }
    }


    /**
     * Handles incoming text frames. Accumulates fragmented messages and delivers complete messages.
     *
     * @param frame The incoming text frame.
     */
    private void handleTextFrame(TextWebSocketFrame frame) {
        if (frame.isFinalFragment()) {
            if (currentMessage.length() == 0) {
                handler.onMessage(frame.text());
                return;
            }
            currentMessage.append(frame.text());
            handler.onMessage(currentMessage.toString());
            resetTextAccumulator(); // Reset accumulator after delivery
            return;
        }
        currentFragmentType = FragmentType.TEXT;
        currentMessage.append(frame.text());
    }

    /**
     * Handles incoming continuation frames. Appends to the current fragment buffer (text or binary).
     * If the frame is not final, it simply buffers. If final, it decompresses (if needed) and delivers.
     *
     * @param frame The incoming continuation frame.
     * @param ctx   The channel handler context.
     */
    private void handleContinuationFrame(ContinuationWebSocketFrame frame, ChannelHandlerContext ctx) {
        if (currentFragmentType == FragmentType.TEXT) {
            currentMessage.append(frame.text());
            if (!frame.isFinalFragment()) {
                return;
            }

            handler.onMessage(currentMessage.toString());
            resetTextAccumulator();
        }
        else if (currentFragmentType == FragmentType.BINARY && binaryAccumulator != null) {
            binaryAccumulator.addComponent(true, frame.content().retain());

            if (!frame.isFinalFragment()) {
                return;
            }

            try {
                // final fragment
                if (decompressBinaryFrames) {
                    decompressAndDeliver(binaryAccumulator);
                } else {
                    handler.onMessage(binaryAccumulator.toString(CharsetUtil.UTF_8));
                }
            } finally {
                resetBinaryAccumulator();
            }

        } else {
            logError("Unexpected continuation frame without start frame", null);
        }
    }

    private void handleBinaryFrame(BinaryWebSocketFrame frame, ChannelHandlerContext ctx) {
        if (frame.isFinalFragment()) {
            if (decompressBinaryFrames) {
                decompressAndDeliver(frame.content());
            } else {
                handler.onMessage(frame.content().toString(CharsetUtil.UTF_8));
            }
            return;
        }

        currentFragmentType = FragmentType.BINARY;

        if (binaryAccumulator == null) {
            binaryAccumulator = ctx.alloc().compositeBuffer();
        }

        binaryAccumulator.addComponent(true, frame.content().retain());
    }

    private void decompressAndDeliver(ByteBuf compressedData) {
        ByteBuf outBuf = compressedData.alloc().heapBuffer(compressedData.readableBytes() * 2);
        String decoded;
        try {
            int compressedLen = compressedData.readableBytes();

            if (reusableInputBuffer.length < compressedLen) {
                reusableInputBuffer = new byte[compressedLen];
            }
            compressedData.getBytes(compressedData.readerIndex(), reusableInputBuffer, 0, compressedLen);
            inflater.reset();
            inflater.setInput(reusableInputBuffer, 0, compressedLen);

            while (!inflater.finished()) {
                int decodedBytes = inflater.inflate(inflateBuffer);
                if (decodedBytes == 0) {
                    if (inflater.needsInput()) {
                        break;
                    }
                    if (inflater.needsDictionary()) {
                        logError("Decompression Error", new DataFormatException("Dictionary required"));
                        return;
                    }
                }
                outBuf.writeBytes(inflateBuffer, 0, decodedBytes);
            }
            decoded = outBuf.toString(CharsetUtil.UTF_8);
        } catch (DataFormatException e) {
            logError("Decompression Error (DataFormat)",e);
            return;
        } catch (Exception e) {
            logError("Decompression Error", e);
            return;
        } finally {
            outBuf.release();
        }
        handler.onMessage(decoded);
    }

    private void resetTextAccumulator() {
        currentMessage.setLength(0);
        if (currentMessage.capacity() > MAX_TEXT_BUFFER_RETAIN) {
            currentMessage.trimToSize();
        }
        currentFragmentType = FragmentType.NONE;
    }

    private void resetBinaryAccumulator() {
        if (binaryAccumulator != null) {
            binaryAccumulator.release();
            binaryAccumulator = null;
        }
        currentFragmentType = FragmentType.NONE;
    }

    /**
     * Logs an error, potentially throttling noisy errors.
     *
     * @param message Base error message.
     * @param t       Throwable associated with the error (can be null).
     */
    private void logError(String message, Throwable t) {
        if (errCt.incrementAndGet() > MAX_ERROR_LOGS) {
            return;
        }
        if (t != null) {
            logger.error("{}: {}", message, t.getMessage(), t);
        } else {
            logger.error("{}", message);
        }
    }

    /**
     * Cleans up internal resources (accumulators, inflater).
     */
    private void cleanup() {
        resetTextAccumulator();
        resetBinaryAccumulator();
        inflater.end(); // Release inflater resources
    }

    /**
     * Called when an exception is thrown during channel processing.
     * Logs the exception and closes the channel. Throttles logging for noisy exceptions.
     *
     * @param ctx   The channel handler context.
     * @param cause The exception that was caught.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        if (errCt.incrementAndGet() <= MAX_ERROR_LOGS) {
            logger.error("WebSocket Client Exception: {}", cause.getMessage());
        }
        if (!this.handshakeFuture.isDone()) {
            this.handshakeFuture.setFailure(cause);
        }
        ctx.close();
    }

    /**
     * Enum to track the type of WebSocket message fragment currently being accumulated.
     */
    enum FragmentType {
        /** Not currently accumulating a fragmented message. */
        NONE,
        /** Currently accumulating a text message fragment. */
        TEXT,
        /** Currently accumulating a binary message fragment. */
        BINARY
    }

    /**
     * Interface defining a callback for handling fully reassembled WebSocket messages.
     */
    public interface WebSocketMessageHandler {

        /**
         * Called when a complete message (either text or decompressed binary)
         * has been received and reassembled.
         *
         * @param message The complete message as a String.
         */
        void onMessage(String message);

    }

}
