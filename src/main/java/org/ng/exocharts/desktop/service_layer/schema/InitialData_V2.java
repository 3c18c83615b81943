/*
 * Seeds default settings once, and all of the work runs from the constructor, so creating an
 * instance applies it. The default session list is stored as one JSON string under Setup.SESSIONS,
 * and Setup.INITIAL_DATA_SESSIONS is then set to true as a done marker. Setup.AUTO_SAVE_WORKSPACE
 * is defaulted to true if no value exists. Both steps are skipped when InitialData_V1 returns
 * cached messages. Failures are logged and swallowed, so the constructor never throws from these
 * saves.
 */
package org.ng.exocharts.desktop.service_layer.schema;

import java.util.Optional;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;

public class InitialData_V2 {

    public InitialData_V2() {
        initData();
    }

    /**
     * Runs two independent guarded blocks, so a failure in the sessions block still lets the
     * auto-save default be written.
     */
    private void initData() {
        // A non-null result here blocks both seeding steps, whatever the stored setup values are.
        AnyWebSocketMessage[] messages = InitialData_V1.getCachedMessages();
        Optional<SetupEntity> setupOptional = SetupService.SERVICE_getSetup(Setup.INITIAL_DATA_SESSIONS);

        // Sessions are seeded only with no cached messages and a marker that is missing or false.
        // For example, a marker stored as false with no messages seeds again, while a true marker
        // stops it.
        if (messages == null && (setupOptional.isEmpty() || !setupOptional.get().booleanValue)) {
            try {
                // Nine read-only sessions, with ids 9 down to 1. Each has a time zone, a reference
                // time zone and hour/minute ranges, and exactly one range per session has isFirst
                // true.
                String sessionsJson = "{\"sessions\":[{\"id\":9,\"name\":\"Crypto\",\"timeZone\":\"UTC\",\"refTimeZone\":\"UTC\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":24,\"toMinutes\":0,\"name\":\"Crypto session\",\"isFirst\":true}]},{\"id\":8,\"name\":\"Tok.Lon.NY.\",\"timeZone\":\"UTC\",\"refTimeZone\":\"America/New_York\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":8,\"toMinutes\":0,\"name\":\"Tokyo (UTC+00)\",\"isFirst\":true},{\"fromHours\":8,\"fromMinutes\":0,\"toHours\":14,\"toMinutes\":30,\"name\":\"London\",\"isFirst\":false},{\"fromHours\":14,\"fromMinutes\":30,\"toHours\":24,\"toMinutes\":0,\"name\":\"USA\",\"isFirst\":false}]},{\"id\":7,\"name\":\"London LSE\",\"timeZone\":\"Europe/London\",\"refTimeZone\":\"Europe/London\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":8,\"toMinutes\":0,\"name\":\"\",\"isFirst\":false,\"preveName\":\"Session\"},{\"fromHours\":8,\"fromMinutes\":0,\"toHours\":16,\"toMinutes\":30,\"name\":\"London LSE\",\"isFirst\":true},{\"fromHours\":16,\"fromMinutes\":30,\"toHours\":24,\"toMinutes\":0,\"name\":\"Overnight\",\"isFirst\":false}],\"mergeBoth\":true},{\"id\":6,\"name\":\"CME USA\",\"timeZone\":\"America/Chicago\",\"refTimeZone\":\"America/New_York\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":8,\"toMinutes\":30,\"name\":\"Session\",\"isFirst\":false},{\"fromHours\":8,\"fromMinutes\":30,\"toHours\":1,\"toMinutes\":0,\"name\":\"CME RTH\",\"isFirst\":true},{\"fromHours\":15,\"fromMinutes\":0,\"toHours\":24,\"toMinutes\":0,\"name\":\"GLOBEX\",\"isFirst\":false}],\"mergeBoth\":true},{\"id\":5,\"name\":\"NASDAQ USA\",\"timeZone\":\"America/New_York\",\"refTimeZone\":\"America/New_York\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":9,\"toMinutes\":30,\"name\":\"Session\",\"isFirst\":false},{\"fromHours\":9,\"fromMinutes\":30,\"toHours\":16,\"toMinutes\":0,\"name\":\"Nasdaq RTH\",\"isFirst\":true},{\"fromHours\":16,\"fromMinutes\":0,\"toHours\":24,\"toMinutes\":0,\"name\":\"Overnight\",\"isFirst\":false}],\"mergeBoth\":true},{\"id\":4,\"name\":\"Honk Kong HKEX\",\"timeZone\":\"Asia/Hong_Kong\",\"refTimeZone\":\"Asia/Hong_Kong\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":10,\"toMinutes\":0,\"name\":\"Session\",\"isFirst\":false},{\"fromHours\":10,\"fromMinutes\":0,\"toHours\":16,\"toMinutes\":0,\"name\":\"HonKong HKEX\",\"isFirst\":true},{\"fromHours\":16,\"fromMinutes\":0,\"toHours\":24,\"toMinutes\":0,\"name\":\"Overnight\",\"isFirst\":false}],\"mergeBoth\":true},{\"id\":3,\"name\":\"Tokyo TSE\",\"timeZone\":\"Asia/Tokyo\",\"refTimeZone\":\"Asia/Tokyo\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":9,\"toMinutes\":0,\"name\":\"\",\"isFirst\":false,\"preveName\":\"Session\"},{\"fromHours\":9,\"fromMinutes\":0,\"toHours\":15,\"toMinutes\":0,\"name\":\"Tokyo TSE\",\"isFirst\":true},{\"fromHours\":15,\"fromMinutes\":0,\"toHours\":24,\"toMinutes\":0,\"name\":\"Overnight\",\"isFirst\":false}],\"mergeBoth\":true},{\"id\":2,\"name\":\"Vilnius LT\",\"timeZone\":\"Europe/Vilnius\",\"refTimeZone\":\"UTC\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":10,\"toMinutes\":0,\"name\":\"Session\",\"isFirst\":false},{\"fromHours\":10,\"fromMinutes\":0,\"toHours\":16,\"toMinutes\":0,\"name\":\"Vilnius NASDAQ Baltic\",\"isFirst\":true},{\"fromHours\":16,\"fromMinutes\":0,\"toHours\":24,\"toMinutes\":0,\"name\":\"Overnight\",\"isFirst\":false}],\"mergeBoth\":true},{\"id\":1,\"name\":\"Default UTC\",\"timeZone\":\"UTC\",\"refTimeZone\":\"UTC\",\"readonly\":true,\"ranges\":[{\"fromHours\":0,\"fromMinutes\":0,\"toHours\":24,\"toMinutes\":0,\"name\":\"UTC Open\",\"isFirst\":true}]}]}";

                // The sessions are saved before the marker, so if this save throws, the marker
                // stays unset and the next run tries again.
                SetupService.SERVICE_saveSetup(Setup.SESSIONS, sessionsJson);
                SetupService.SERVICE_saveSetup(Setup.INITIAL_DATA_SESSIONS, true);
            } catch (Exception e) {
                // Only logged. The marker is not written unless both saves succeeded, so seeding
                // is retried on a later construction.
                AppLogger2.log.error(e);
            }
        }

        Optional<SetupEntity> autoSaveWorkspaceSetup = SetupService.SERVICE_getSetup(Setup.AUTO_SAVE_WORKSPACE);
        // Unlike the sessions check, any existing value counts here, so a user's stored false is
        // kept and only a missing setting gets the default true.
        if (messages == null && autoSaveWorkspaceSetup.isEmpty()) {
            try {
                SetupService.SERVICE_saveSetup(Setup.AUTO_SAVE_WORKSPACE, true);
            } catch (Exception e) {
                AppLogger2.log.error(e);
            }
        }
    }
}
