/*
 * Checks the database setup through Database and SetupService. Migrations must create the expected
 * tables and seed data only once, so a second migrate leaves the row counts unchanged. A saved
 * setting must read back from the database after the settings cache is cleared.
 */
package org.ng.exocharts.desktop.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.enums.Setup;

class DatabaseTest {

    private static int count(String table) {
        // The table name is concatenated into the SQL, so only the fixed names used in this test
        // are passed in.
        return Database.repositoryAccess.withHandle(h -> h.createQuery("select count(*) from " + table).mapTo(Integer.class).one());
    }

    @Test
    void migrationsCreateTheTablesAndSeedOnce() {
        Database.connect();
        Database.test();
        Database.migrate();
        // Names are lower-cased so that the check below can use lower-case table names.
        List<String> tables = Database.repositoryAccess.withHandle(h -> h.createQuery(
                "select lower(table_name) from information_schema.tables where table_schema = 'PUBLIC'").mapTo(String.class).list());
        assertTrue(tables.containsAll(List.of("node", "period", "setup", "tick_data", "users", "workspace", "workspacev3")), tables.toString());
        // Counts are taken before the second migrate so they can be compared after it.
        int periods = count("period");
        int setups = count("setup");
        assertTrue(periods > 0);
        assertTrue(SetupService.SERVICE_getBooleanSetup(Setup.INITIAL_DATA_SESSIONS));

        // Running migrate again must not seed the same rows a second time.
        Database.migrate();

        assertEquals(periods, count("period"));
        assertEquals(setups, count("setup"));
    }

    @Test
    void aSavedSettingReadsBackAfterARestart() {
        Database.connect();
        Database.migrate();
        SetupService.SERVICE_saveSetup(Setup.LAST_FOLDER, "/home/trader/templates");
        // A new start begins with an empty settings cache.
        SetupService.invalidateAll();

        // The value comes from the database, because the cache was emptied just before.
        assertEquals("/home/trader/templates", SetupService.SERVICE_getSetup(Setup.LAST_FOLDER).get().stringValue);
    }
}
