/*
 * Seeds the period table with a fixed list of chart periods and records this in two setup flags,
 * so later runs skip the work. Constructing the class calls initData. It first saves every
 * non-millisecond group under the INITIAL_DATA_PERIODS flag, then the millisecond group under the
 * INITIAL_DATA_PERIODS2 flag. Each group takes its name, display label and shortcut from
 * getNameByType and saves through PeriodService. The static cachedMessages array is shared state
 * that switches both methods. While it is null, the labels are filled in and a rebuild deletes all
 * periods first; while it is set, the labels come back empty and nothing is deleted.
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

@SuppressWarnings("rawtypes")
public class InitialData_V1 {
 
    /**
     * Only checked for null or non-null; no element of the array is ever read in this class. It
     * starts null and is changed through setCachedMessages.
     */
    private static AnyWebSocketMessage[] cachedMessages;
    static {
        if(getCachedMessages() != null) {
            setCachedMessages(new AnyWebSocketMessage[2]);
        }
    }
    
    /**
     * Every construction queries the setup table and may write periods, so creating an instance
     * has side effects. Only the two setup flags stop repeated constructions from saving the lists
     * again.
     */
    public InitialData_V1() {
        initData();
    }

    @SuppressWarnings("unchecked")
    public static String[] getNameByType(CandleType type) {
        AnyWebSocketMessage[] cWebSocketMessages = getCachedMessages();
        if(cWebSocketMessages == null) {
            switch (type) {
                case MILLIS -> { 
                    return new String[] {"milliseconds","millisecond","ms"};
                }
                case SECONDS -> { 
                    return new String[] {"seconds","second","s"};
                }
                case MINUTES -> { 
                    return new String[] {"minutes","minute","m"};
                }
                case HOURS -> { 
                    return new String[] {"hours","hour","h"};
                }
                case DAILY -> { 
                    // Shortcuts differ only by case in places: D and W here, and m for minutes
                    // against M for months. Any lookup by shortcut has to compare case-sensitively
                    // to keep them apart.
                    return new String[] {"days","day","D"};
                }
                case WEEKLY -> {
                    return new String[] {"weeks","week","W"};
                }
                case MONTHLY -> { 
                    return new String[] {"months","month","M"};
                }
                case PNF -> { 
                    return new String[] {"Point & Figure","Point & Figure","PnF"};
                }
                case SESSION -> { 
                    return new String[] {"Sessions","Session","Sess"};
                }
                case TREV -> { 
                    return new String[] {"Trend-Reverse","Trend-Reverse","TRev"};
                }
                case RENKO -> {
                    return new String[] {"Renko","Renko","Renko"};
                }
                case DELTA -> { 
                    return new String[] {"Delta","Delta","Delta"};
                }
                // For the two imbalance types, the display label and the shortcut are the same
                // abbreviation, so only index 0 holds the long form.
                case VIB -> { 
                    return new String[] {"Volume Imbalance","Vol-IB","Vol-IB"};
                }
                case TIB -> { 
                    return new String[] {"Tick Imbalance","Tick-IB","Tick-IB"};
                }
                case ENTROPY -> { 
                    return new String[] {"Shannon Entropy","Entropy","Entropy"};
                }
                case VOLUME -> { 
                    return new String[] {"Volume","Volume","Vol"};
                }
                case OCR -> {
                    return new String[] {"Range","Range","Range"};
                }
                case HLR -> { 
                    return new String[] {"RangeY","RangeY","RY"};
                }
                case TICK -> { 
                    return new String[] {"Tick","Tick","Tick"};
                }
                // Here the labels read History while the shortcut is Batch, so the shortcut is not
                // derived from the labels.
                case BATCH -> { 
                    return new String[] {"History","History","Batch"};
                }
            }
        }
        // Reached when the cache is set or when no case matched. Callers always get three
        // elements, so indexing 0 to 2 cannot go out of bounds.
        return new String[] {"","",""};      
    }

     
    private void initData() {
        // This one reading decides both flag checks below. getNameByType still reads the static
        // field itself on every call.
        AnyWebSocketMessage[] cachedMessages = getCachedMessages();
      
        // An absent setup row is handled the same as a stored false: both lead into the rebuild.
        Optional<SetupEntity> initialData = SetupService.SERVICE_getSetup(Setup.INITIAL_DATA_PERIODS);
        // Enters when the flag is missing or false, and also whenever the cache is set, whatever
        // the flag says. For example, cache null with the flag true skips the block, while cache
        // set with the flag true still enters but skips the delete below.
        if(cachedMessages != null
                || !(initialData.isPresent() && initialData.get().booleanValue)) {
            try {
                // a failed delete skips the re-creation of the periods
                if(cachedMessages == null) {
                    // Runs before any save, so the list below is not added on top of rows left by
                    // an earlier, partly finished run.
                    PeriodService.deleteAllPeriods();
                    // The millisecond periods are cleared too, so their flag is reset to add them again.
                    SetupService.SERVICE_saveSetup(Setup.INITIAL_DATA_PERIODS2,false);
                }

                    // seconds
                String name = getNameByType(CandleType.SECONDS)[0]; 
                String display_name = getNameByType(CandleType.SECONDS)[1]; 
                String shortcut = getNameByType(CandleType.SECONDS)[2]; 
                // These four locals are reused and overwritten by each group below. A group must
                // reassign every value its constructor reads before its first save, or it inherits
                // the previous group's labels.
                CandleType type = CandleType.SECONDS; 
                
                // The six-argument constructor takes name, display label, shortcut, the value that
                // varies between rows of a group, a second value, and the type. Here the varying
                // value runs 1 to 200 over eight rows.
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            1,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            5,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            10,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            30,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            45,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            60,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            100,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            200,  0,  type));

                    // minutes
                name =  getNameByType(CandleType.MINUTES)[0];
                display_name = getNameByType(CandleType.MINUTES)[1];
                shortcut = getNameByType(CandleType.MINUTES)[2];
                // Only the labels, the type and the varying value change between the time-unit
                // groups. The second value stays 0 in all of them.
                type = CandleType.MINUTES; 
    
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            1,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            2,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            3,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            5,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            7,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            10,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            15,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            30,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            45,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            90,  0,  type));

                    // hours
                name =  getNameByType(CandleType.HOURS)[0];
                display_name = getNameByType(CandleType.HOURS)[1];
                shortcut = getNameByType(CandleType.HOURS)[2];
                type = CandleType.HOURS; 
    
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            1,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            2,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            3,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            4,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            5,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            6,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            8,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            10,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            12,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            16,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                        24,  0,  type));

                    // days
                name =  getNameByType(CandleType.DAILY)[0];
                display_name = getNameByType(CandleType.DAILY)[1];
                shortcut = getNameByType(CandleType.DAILY)[2];
                // Days and weeks both run 1 to 5 and months 1 to 3. Each row carries its type, so
                // equal numbers in different groups are separate periods.
                type = CandleType.DAILY; 
    
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            1,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            2,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            3,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            4,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                        5,  0,  type));

                    // weeks
               name =  getNameByType(CandleType.WEEKLY)[0];
                display_name = getNameByType(CandleType.WEEKLY)[1];
                shortcut = getNameByType(CandleType.WEEKLY)[2];
                type = CandleType.WEEKLY; 
    
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            1,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            2,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            3,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            4,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                        5,  0,  type));

                    // months
               name =  getNameByType(CandleType.MONTHLY)[0];
                display_name = getNameByType(CandleType.MONTHLY)[1];
                shortcut = getNameByType(CandleType.MONTHLY)[2];
                type = CandleType.MONTHLY; 
    
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            1,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            2,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            3,  0,  type));

                    // Point & Figure
               name =  getNameByType(CandleType.PNF)[0];
                // From here on every group uses the five-argument constructor, which has no
                // display label. Only elements 0 and 2 of the label array are read, so
                // display_name keeps its monthly value unused.
                shortcut = getNameByType(CandleType.PNF)[2];
                type = CandleType.PNF; 
                
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                            10,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                            14,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                            20,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                            26,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                            34,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                            50,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                            70,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                            80,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,
                        100,  0,  type));

                    // Trend-Reverse
                name =  getNameByType(CandleType.TREV)[0];
                shortcut = getNameByType(CandleType.TREV)[2];
                type = CandleType.TREV; 
                 
                // Only this group passes a non-zero second value, and in every row it is smaller
                // than the first: 12 with 7, up to 120 with 82. The value 28 appears three times,
                // with 12, 14 and 16, so rows here are told apart by the pair, not by the first
                // number alone.
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 12,  7,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 16, 10,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 20, 12,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 24, 14,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 28, 12,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 28, 14,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 28, 16,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 32, 18,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 32, 20,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 44, 26,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 78, 48,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 96, 64,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut, 120, 82,  type));

                    // Delta
                name =  getNameByType(CandleType.DELTA)[0];
                shortcut = getNameByType(CandleType.DELTA)[2];
                type = CandleType.DELTA; 
    
                // Delta and Volume save the same ten values, 100,000 to 30,000,000. Underscores in
                // a Java literal do not change its value, so 1_000_000 here equals the 1000000
                // used for Volume.
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  100_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  250_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  500_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  1_000_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  2_000_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  3_000_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  5_000_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  10_000_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  15_000_000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  30_000_000,  0,  type));

                    // Volume
                name =  getNameByType(CandleType.VOLUME)[0];
                shortcut = getNameByType(CandleType.VOLUME)[2];
                type = CandleType.VOLUME; 
    
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  100000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  250000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  500000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  1000000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  2000000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  3000000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  5000000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  10000000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  15000000,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  30000000,  0,  type));

                    // OCR
                name =  getNameByType(CandleType.OCR)[0];
                shortcut = getNameByType(CandleType.OCR)[2];
                type = CandleType.OCR; 
    
                // OCR and HLR share the same nine values, 10 to 100, and differ only in their type
                // and labels.
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  10,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  14,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  20,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  28,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  34,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  40,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  50,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  60,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  100,  0,  type));

                    // HLR
                name =  getNameByType(CandleType.HLR)[0];
                shortcut =  getNameByType(CandleType.HLR)[2];
                type = CandleType.HLR; 
    
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  10,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  14,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  20,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  28,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  34,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  40,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  50,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  60,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  100,  0,  type));

                    // Tick
                name =  getNameByType(CandleType.TICK)[0];
                shortcut = getNameByType(CandleType.TICK)[2];
                type = CandleType.TICK; 
    
                // Each tick value is the sum of the two before it: 21 + 34 = 55, 34 + 55 = 89, and
                // so on up to 4181 + 2584 = 6765.
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  21,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  34,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  55,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  89,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  144,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  233,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  377,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  610,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  987,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  1597,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  2584,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  4181,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  6765,  0,  type));

                    // Batch
                name =  getNameByType(CandleType.BATCH)[0];
                shortcut = getNameByType(CandleType.BATCH)[2];
                type = CandleType.BATCH; 
                // As with every save in this try block, an exception here skips the remaining rows
                // and the flag write below.
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  1,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  2,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  3,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  5,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  7,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  14,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  10,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  21,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  31,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  61,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  91,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  shortcut,  182,  0,  type));

                // Written only after every save above returned without throwing. A run that fails
                // partway leaves the flag as it was, so the next construction enters the rebuild
                // again.
                SetupService.SERVICE_saveSetup(Setup.INITIAL_DATA_PERIODS,true);
            } catch (Exception ex) {
                // A failure in the delete or in any save is only logged. Execution still continues
                // into the millisecond stage with INITIAL_DATA_PERIODS unchanged.
                AppLogger2.logger.error(ex);
            }
        }
                // END Init the Data

        initialData = SetupService.SERVICE_getSetup(Setup.INITIAL_DATA_PERIODS2);
        // Returns early only when the millisecond flag row exists and either it is true or the
        // cache is set. If the row is missing, the millisecond periods are saved even with the
        // cache set. After the rebuild above resets the row to false, they are saved again,
        // because the delete removed them along with the rest.
        if(initialData.isPresent()
                && (cachedMessages != null || initialData.get().booleanValue)) {
            return;
        }
        try {
                String name =  getNameByType(CandleType.MILLIS)[0];
                String display_name = getNameByType(CandleType.MILLIS)[1];
                String shortcut = getNameByType(CandleType.MILLIS)[2];
                CandleType type = CandleType.MILLIS; 
             
                // Uses the six-argument constructor like the other time-unit groups, so these rows
                // keep a display label. The values run 1, 10, 100, 250, 500, 700 and 1000.
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            1,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            10,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            100,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            250,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            500,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                            700,  0,  type));
                PeriodService.SERVICE_savePeriod(new PeriodEntity( name,  display_name,  shortcut,
                        1000,  0,  type));
         
                // Written last, so a failing save leaves the flag unset or false and the next
                // construction attempts the whole millisecond list again.
                SetupService.SERVICE_saveSetup(Setup.INITIAL_DATA_PERIODS2,true);
        } catch (Exception ex) {
            // Only logged, and the constructor still returns normally, so a caller cannot tell
            // from construction whether seeding succeeded.
            AppLogger2.logger.error(ex);
        }
    }

    /**
     * Nothing here reads the array's contents, only whether the reference is null. Set it before
     * constructing the class, because initData and getNameByType both branch on it.
     */
    public static void setCachedMessages(AnyWebSocketMessage[] messages) {
        InitialData_V1.cachedMessages = messages;
    }

    /**
     * Returns the shared reference itself, so a caller that writes into the array changes it for
     * every other reader.
     */
    public static AnyWebSocketMessage[] getCachedMessages() {
        return cachedMessages;
    }
}
