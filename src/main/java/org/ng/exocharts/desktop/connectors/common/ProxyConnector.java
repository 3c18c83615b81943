/*
 * Abstract base holding one pair string; subclasses implement channel subscription and
 * unsubscription.
 */
package org.ng.exocharts.desktop.connectors.common;

public abstract class ProxyConnector {

    protected final String pair;


 public ProxyConnector(String pair) {
     this.pair = pair;
    }



    public abstract void subscribeToChannel();

    public abstract void unsubscribeFromChannel(boolean block);
}
