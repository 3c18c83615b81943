package org.ng.exocharts.desktop.stubs.rithmic;

import app.messages.MessageType;
import app.messages.Reject;
import app.messages.RequestHeartbeat;
import app.messages.RequestTickBarReplay;
import app.messages.ResponseHeartbeat;
import app.messages.ResponseLogout;
import app.messages.ResponseTickBarReplay;
import messages.RequestLogin;
import messages.ResponseLogin;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * LOCAL REPLACEMENT HISTORY PLANT, NOT THE REAL ONE. The Rithmic servers can't be reached from
 * here, so this small WebSocket server on 127.0.0.1 speaks the protobuf messages of the history
 * plant the program's client uses: login (template 10 answered by 11, with the user and password
 * it is started with), heartbeat (18 → 19), logout (12 → 13), the tick-bar replay (206 answered by
 * one 207 per trade and a 207 terminator carrying rp_code) and Reject (75) for anything else or
 * before login. It replays the trades of a file, one a line:
 * <pre>
 * SYMBOL EXCHANGE SSBOE USECS PRICE SIZE buy|sell
 * </pre>
 * e.g. {@code ESZ6 CME 1765880000 250000 6800.25 2 buy}; blank lines and lines starting with # are
 * skipped. A replay sends the trades of the symbol from {@code start_index} to
 * {@code finish_index} (epoch seconds, both inclusive) in time order, at most {@link #pageSize} a
 * response; the client asks again from its cursor for the rest. Start it with
 * {@code java -cp ... org.ng.exocharts.desktop.stubs.rithmic.RithmicReplayServer USER PASSWORD FILE [PORT]}.
 */
public final class RithmicReplayServer extends WebSocketServer {

    /** One trade of the file. */
    public record Trade(String symbol, String exchange, int ssboe, int usecs, double price, long size, boolean buy) { }

    private final String user;
    private final String password;
    private final List<Trade> trades;
    /** Most trades in one replay response. */
    public int pageSize = 10_000;
    /** Heartbeat interval announced at login, in seconds. */
    public int heartbeatSeconds = 30;
    /** Logins asked for so far, accepted or not. */
    public final AtomicInteger logins = new AtomicInteger();

    public RithmicReplayServer(int port, String user, String password, List<Trade> trades) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.user = user;
        this.password = password;
        this.trades = new ArrayList<>(trades);
        this.trades.sort(Comparator.comparingInt(Trade::ssboe).thenComparingInt(Trade::usecs));
        setReuseAddr(true);
    }

    /** Reads a trade file (format above). */
    public static List<Trade> read(Path file) throws IOException {
        List<Trade> out = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            String s = line.strip();
            if (s.isEmpty() || s.startsWith("#")) continue;
            String[] f = s.split("\\s+");
            out.add(new Trade(f[0], f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]), Double.parseDouble(f[4]),
                    Long.parseLong(f[5]), f[6].toLowerCase(Locale.ROOT).equals("buy")));
        }
        return out;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(Boolean.FALSE);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        reject(conn, "text frames are not served");
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] frame = new byte[message.remaining()];
        message.get(frame);
        try {
            int template = MessageType.parser().parsePartialFrom(frame).getTemplateId();
            boolean loggedIn = Boolean.TRUE.equals(conn.getAttachment());
            switch (template) {
                case 10 -> login(conn, RequestLogin.parseFrom(frame));
                case 12 -> {
                    conn.send(ResponseLogout.newBuilder().setTemplateId(13).addRpCode("0").build().toByteArray());
                    conn.close();
                }
                case 18 -> {
                    RequestHeartbeat hb = RequestHeartbeat.parseFrom(frame);
                    conn.send(ResponseHeartbeat.newBuilder().setTemplateId(19).addAllUserMsg(hb.getUserMsgList())
                            .addRpCode("0").build().toByteArray());
                }
                case 206 -> {
                    if (loggedIn) replay(conn, RequestTickBarReplay.parseFrom(frame));
                    else reject(conn, "not logged in");
                }
                default -> reject(conn, "template " + template + " is not served");
            }
        } catch (InvalidProtocolBufferException e) {
            reject(conn, "bad message: " + e.getMessage());
        }
    }

    private void login(WebSocket conn, RequestLogin req) {
        logins.incrementAndGet();
        boolean ok = user.equals(req.getUser()) && password.equals(req.getPassword());
        conn.setAttachment(ok);
        ResponseLogin.Builder resp = ResponseLogin.newBuilder().setTemplateId(11)
                .setTemplateVersion(req.getTemplateVersion()).addAllUserMsg(req.getUserMsgList());
        if (ok) resp.addRpCode("0").setHeartbeatInterval(heartbeatSeconds);
        else resp.addRpCode("13").addRpCode("permission denied");
        conn.send(resp.build().toByteArray());
    }

    private void replay(WebSocket conn, RequestTickBarReplay req) {
        int sent = 0;
        for (Trade t : trades) {
            if (sent == pageSize) break;
            if (!t.symbol.equals(req.getSymbol()) || !t.exchange.equals(req.getExchange())) continue;
            if (t.ssboe < req.getStartIndex() || t.ssboe > req.getFinishIndex()) continue;
            conn.send(ResponseTickBarReplay.newBuilder().setTemplateId(207).addAllUserMsg(req.getUserMsgList())
                    .addRqHandlerRpCode("0").setSymbol(t.symbol).setExchange(t.exchange)
                    .setType(ResponseTickBarReplay.BarType.TICK_BAR).setSubType(ResponseTickBarReplay.BarSubType.REGULAR)
                    .setTypeSpecifier("1").setNumTrades(1).setVolume(t.size)
                    .setBidVolume(t.buy ? 0 : t.size).setAskVolume(t.buy ? t.size : 0)
                    .setOpenPrice(t.price).setHighPrice(t.price).setLowPrice(t.price).setClosePrice(t.price)
                    .addDataBarSsboe(t.ssboe).addDataBarUsecs(t.usecs)
                    .build().toByteArray());
            sent++;
        }
        conn.send(ResponseTickBarReplay.newBuilder().setTemplateId(207).addAllUserMsg(req.getUserMsgList())
                .addRpCode("0").build().toByteArray());
    }

    private static void reject(WebSocket conn, String why) {
        conn.send(Reject.newBuilder().setTemplateId(75).addRpCode("1").addRpCode(why).build().toByteArray());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) { }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("[RithmicReplayServer] " + ex);
    }

    @Override
    public void onStart() { }

    public static void main(String[] args) throws Exception {
        RithmicReplayServer server = new RithmicReplayServer(args.length > 3 ? Integer.parseInt(args[3]) : 0,
                args[0], args[1], read(Path.of(args[2])));
        server.start();
        while (server.getPort() == 0) Thread.sleep(20);
        System.out.println("JAVA_TOOL_OPTIONS=\"-Dexo.rithmic.ws=ws://127.0.0.1:" + server.getPort()
                + " -Dexo.rithmic.user=" + args[0] + " -Dexo.rithmic.password=" + args[1] + "\" ./start.sh");
    }
}
