/*
 * Groups pairs for DxFeed by raising the shared lock, starting a DxFeed login, and then marking
 * the bearer ready.
 */
package org.ng.exocharts.desktop.connectors.dxfeed;

import java.util.concurrent.atomic.AtomicBoolean;

import org.ng.exocharts.desktop.a_dto.beans.SimpleStringProperty;
import org.ng.exocharts.desktop.a_dto.enums.Exchange;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.BearerManager;
import org.ng.exocharts.desktop.cache2.PairGroup;

/**
 * The type DxFeed pair group.
 */

public class DxFeedPairGroup extends PairGroup {

    @Override
    public void groupPairs(String groupColorHash, AtomicBoolean pairGroupLock, SimpleStringProperty currentRelatedSymbolRef, Exchange exchange) {
        // The lock is set to true and is never cleared by this method.
        pairGroupLock.set(true);

        // Each step has its own try block, so a failed login is only logged and markReady still
        // runs.
        try {
            DxFeedServices.initDxFeedLogin(true);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        try {
            BearerManager.markReady();
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }
}
