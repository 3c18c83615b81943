/*
 * Seeds three sets of periods once, and the constructor does the work. The sets are ENTROPY, TIB
 * and VIB, 38 entries in all. Each set takes its display name and short name from
 * InitialData_V1.getNameByType, index 0 and index 2. All entries pass 0 as the fourth PeriodEntity
 * argument. Setup.INITIAL_DATA_PERIODS4 is set to true only after every save has returned. It
 * follows the same guard and marker pattern as InitialData_V6, but with its own marker key, so
 * each seeding step is tracked separately.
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

public class InitialData_V7 {
    public InitialData_V7() {
        initData();
    }

    /**
     * Reads the cached messages and the marker first, because both decide whether anything is
     * written.
     */
    private void initData() {
        AnyWebSocketMessage[] messages = InitialData_V1.getCachedMessages();
        Optional<SetupEntity> setupEntityOptional = SetupService.SERVICE_getSetup(Setup.INITIAL_DATA_PERIODS4);
        // Returns early only when the marker exists and either cached messages exist or the marker
        // is true. For example, a missing marker with cached messages still seeds, and a stored
        // false with no messages seeds again.
        if (setupEntityOptional.isPresent() && (messages != null || setupEntityOptional.get().booleanValue)) {
            return;
        } else {
            try {

                // getNameByType is called once per index. Only the name at index 0 and the short
                // name at index 2 reach the entities, and the TIB and VIB blocks repeat the same
                // lookup.
                String periodName = InitialData_V1.getNameByType(CandleType.ENTROPY)[0];
                String periodNameTag = InitialData_V1.getNameByType(CandleType.ENTROPY)[1];
                String shortName = InitialData_V1.getNameByType(CandleType.ENTROPY)[2];

                // Nine ENTROPY sizes in steps of 50 from 50 to 400, then 500, all with fourth
                // argument 0 where InitialData_V6 passed 2 for Renko.
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 50, 0, CandleType.ENTROPY));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 100, 0, CandleType.ENTROPY));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 150, 0, CandleType.ENTROPY));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 200, 0, CandleType.ENTROPY));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 250, 0, CandleType.ENTROPY));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 300, 0, CandleType.ENTROPY));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 350, 0, CandleType.ENTROPY));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 400, 0, CandleType.ENTROPY));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName, shortName, 500, 0, CandleType.ENTROPY));


                // Twelve TIB sizes follow a 1, 2.5, 5 pattern per decade, from 100 up to 500000.
                String periodName2 = InitialData_V1.getNameByType(CandleType.TIB)[0];
                String periodNameTag2 = InitialData_V1.getNameByType(CandleType.TIB)[1];
                String shortName2 = InitialData_V1.getNameByType(CandleType.TIB)[2];

                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 100, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 250, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 500, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 1000, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 2500, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 5000, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 10000, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 25000, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 50000, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 100000, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 250000, 0, CandleType.TIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName2, shortName2, 500000, 0, CandleType.TIB));


                // Seventeen VIB sizes from 500 to 100000000. The largest literal is still a plain
                // int.
                String periodName3 = InitialData_V1.getNameByType(CandleType.VIB)[0];
                String periodNameTag3 = InitialData_V1.getNameByType(CandleType.VIB)[1];
                String shortName3 = InitialData_V1.getNameByType(CandleType.VIB)[2];

                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 500, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 1000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 5000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 10000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 25000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 50000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 100000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 250000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 500000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 1000000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 2500000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 5000000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 10000000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 20000000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 50000000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 70000000, 0, CandleType.VIB));
                PeriodService.SERVICE_savePeriod(new PeriodEntity(periodName3, shortName3, 100000000, 0, CandleType.VIB));


                // The marker comes last, so an exception in any of the 38 saves leaves it unset.
                // The whole list, including periods already saved, is saved again on the next run.
                SetupService.SERVICE_saveSetup(Setup.INITIAL_DATA_PERIODS4, true);
            } catch (Exception e) {
                // Only logged, so the constructor returns normally and callers cannot tell that
                // seeding stopped partway.
                AppLogger2.log.error(e);
            }
        }
    }
}
