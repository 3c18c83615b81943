package org.ng.exocharts.desktop.app;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.h2.jdbcx.JdbcConnectionPool;
import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.sqlobject.SqlObjectPlugin;
import org.ng.exocharts.desktop.service_layer.schema.InitialData_V1;
import org.ng.exocharts.desktop.service_layer.schema.InitialData_V2;
import org.ng.exocharts.desktop.service_layer.schema.InitialData_V6;
import org.ng.exocharts.desktop.service_layer.schema.InitialData_V7;

/**
 * The embedded H2 database in the data folder, and the one Jdbi every repository goes through.
 * The boot steps call connect (DATABASE_CONNECTING), test (DATABASE_TESTING) and migrate
 * (MIGRATIONS) in that order; each throws when its step fails. Shutdown calls shutdown.
 */
public final class Database {

    /**
     * The system property exo.db.url replaces the file database, for example with jdbc:h2:mem:x.
     */
    private static final String url = System.getProperty("exo.db.url",
            "jdbc:h2:file:" + AppLogger2.baseFolder + File.separator + "db" + File.separator + "chartdesk");

    /**
     * Creating the pool and the Jdbi opens no connection, so both fields are set at class load and
     * the database file is first opened by connect. The pool keeps idle connections open, which
     * keeps the database (and an in-memory one) alive between calls.
     */
    private static final JdbcConnectionPool pool = JdbcConnectionPool.create(url, "sa", "");

    public static final Jdbi repositoryAccess = Jdbi.create(pool).installPlugin(new SqlObjectPlugin());
    public static final Jdbi RepositoryAccess = repositoryAccess;

    private static final String SCHEMA = "/db/schema.sql";

    private Database() {}

    /**
     * Opens the database. On the first start H2 creates the folder and the database file.
     */
    public static void connect() {
        repositoryAccess.open().close();
        AppLogger2.logger.info("Database connected: " + url);
    }

    /**
     * Runs a trivial query and throws if it does not give 1.
     */
    public static void test() {
        int one = repositoryAccess.withHandle(handle -> handle.createQuery("SELECT 1").mapTo(Integer.class).one());
        if (one != 1) {
            throw new IllegalStateException("Database test query returned " + one);
        }
    }

    /**
     * Creates the missing tables, then seeds the default data. Each seeding class checks its own
     * Setup.INITIAL_DATA_* flag, so a later start adds no rows.
     */
    public static void migrate() {
        String sql;
        try (InputStream in = Database.class.getResourceAsStream(SCHEMA)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + SCHEMA);
            }
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SCHEMA, e);
        }
        repositoryAccess.useTransaction(handle -> handle.createScript(sql).execute());

        new InitialData_V1();
        new InitialData_V2();
        new InitialData_V6();
        new InitialData_V7();
        AppLogger2.logger.info("Database migrated");
    }

    /**
     * Closes the pooled connections; H2 closes the database with the last one.
     */
    public static void shutdown() {
        pool.dispose();
    }
}
