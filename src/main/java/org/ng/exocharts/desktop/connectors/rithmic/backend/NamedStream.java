package org.ng.exocharts.desktop.connectors.rithmic.backend;

import java.io.InputStream;

/** Carrier pairing a stream with its name. */
final class NamedStream {
    final String name;
    final InputStream stream;
    /**
     * The stream is only held here; this class never opens or closes it.
     */
    NamedStream(String name, InputStream s) {
        this.name = name; this.stream = s;
    }
}
