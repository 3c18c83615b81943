/*
 * Seeds a set of Renko periods once, and the constructor does the work. The seeded periods reuse
 * the names InitialData_V1 gives for RENKO, and Setup.INITIAL_DATA_PERIODS3 is set to true once
 * all of them are saved.
 */
package org.ng.exocharts.desktop.service_layer.schema;

import java.util.Optional;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.service_layer.PeriodService;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.CandleType;
import org.ng.exocharts.desktop.service_layer.enums.Setup;

public class InitialData_V6 {
    public InitialData_V6() {
        initData();
    }

    private void initData() {
        AnyWebSocketMessage[] messages = InitialData_V1.getCachedMessages();
        Optional<SetupEntity> setupEntityOptional = SetupService.SERVICE_getSetup(Setup.INITIAL_DATA_PERIODS3);
        // Skips only when the marker exists and either cached messages exist or the marker is
        // true. With no marker, seeding runs even if messages are cached. A stored false with no
        // messages seeds again.
        if (setupEntityOptional.isPresent() && (messages != null || setupEntityOptional.get().booleanValue)) {
            return;
        } else {
            try {
                String periodName = InitialData_V1.getNameByType(CandleType.RENKO)[0];
                String periodNameTag = InitialData_V1.getNameByType(CandleType.RENKO)[1];
                String shortName = InitialData_V1.getNameByType(CandleType.RENKO)[2];
                CandleType candleType = CandleType.RENKO;

                // Seven sizes, from 10 up to 1000, all passing 2 as the fourth argument;
                // getNameByType supplies index 0 as the name and index 2 as the short name.
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 10, 2, candleType));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 25, 2, candleType));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 50, 2, candleType));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 100, 2, candleType));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 250, 2, candleType));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 500, 2, candleType));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 1000, 2, candleType));


                // The marker is written last, so any earlier exception leaves it unset and a later
                // run saves every period again, including those that already succeeded.
                SetupService.SERVICE_saveSetup(Setup.INITIAL_DATA_PERIODS3, true);
            } catch (Exception e) {
                AppLogger2.log.error(e);
            }
        }
    }
}
