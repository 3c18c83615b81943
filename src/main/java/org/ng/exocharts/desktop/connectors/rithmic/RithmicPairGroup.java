package org.ng.exocharts.desktop.connectors.rithmic;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.cache2.PairGroup;

/**
 * Rithmic override of {@link PairGroup}: <b>does NOT fetch a bulk symbol
 * catalog</b>. It only marks the group loaded and logs; the pair catalog
 * is populated by the Download Instruments path instead.
 */
public final class RithmicPairGroup extends PairGroup {

    /**
     * Static, so one counter is shared by every instance. It starts at 0.
     */
    public static final AtomicInteger triesToConnect = new AtomicInteger(0);

    /**
     * Makes no network call, so it never blocks or fails. The group is marked loaded at once, and
     * the catalog stays empty until instruments are downloaded.
     */
    @Override
    public void groupPairs(String level,
                           AtomicBoolean isLoaded,
                           SimpleStringProperty statusText,
                           Exchange exchange) {
        // Skip the t.txt fetch entirely and leave the catalog to
        // Download Instruments (RequestSearchSymbols).
        isLoaded.set(true);
        // User-visible status text; the trailing "[skip]" marks that no fetch happened.
        statusText.set("Rithmic (no t.txt \u2014 uses on-demand RequestSearchSymbols via Download Instruments) [skip]");
        AppLogger2.logger.info(
            "RithmicPairGroup: skipping Hetzner t.txt fetch \u2014 Rithmic uses per-user "
          + "RequestSearchSymbols instead. Pair catalog is populated by "
          + "RithmicServices.downloadInstruments().");
    }
}
