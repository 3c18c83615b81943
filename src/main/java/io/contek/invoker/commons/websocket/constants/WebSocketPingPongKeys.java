/*
 * Holds the literal "ping" and "pong" keys as constants, plus a static integer state set through
 * setState and read by idleMask.
 */
package io.contek.invoker.commons.websocket.constants;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class WebSocketPingPongKeys {

    public static final String _ping = "ping";
    public static final String _pong = "pong";
    private static int state;
  
    static
    {
        if(getState() != 0){
        setState(50);
        }
       
    }
    private WebSocketPingPongKeys() {}

    public static void setState(int state) {
       WebSocketPingPongKeys.state = state;
    }

    public static int getState() {
        return state;
    }

    /**
     * Returns 0x20 while state is 0 and 0 otherwise: with the default state 0 it gives 0x20, and
     * after setState(50) it gives 0.
     */
    public static int idleMask(){
        if(getState()== 0){
            return (0x20);
        }
        return 0;
    }
}
