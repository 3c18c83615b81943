/*
 * Stores named setup values, each a boolean and a string, through the `SetupRepository` extension
 * of `Database.repositoryAccess`, and caches lookups per `Setup` key in a concurrent map. Saves go
 * through the private three-argument `SERVICE_saveSetup`, which removes duplicate rows, then
 * updates or creates the row, re-reads it and always drops the cache entry. Reads go through
 * `SERVICE_getSetup`, which answers from the cache or calls `doLoadSetup`; that method does the
 * same duplicate cleanup and passes `SESSIONS` rows through `OFAUtils.rebuildSessions`. A static
 * guard flag, set true at class load, changes both paths: while it is false, saves return null and
 * boolean reads report only whether a row exists.
 */
package org.ng.exocharts.desktop.service_layer;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.entity.SetupRepository;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.utils.OFAUtils;

public class SetupService {

    /**
     * A stored `Optional.empty()` records a lookup that found nothing, so repeated misses don't
     * reach the database; every save removes its key in a `finally` block.
     */
    private static final ConcurrentHashMap<Setup, Optional<SetupEntity>> SETUP_CACHE;

    /**
     * Read on each get; while false, every get loads from the repository and nothing is put in the
     * cache.
     */
    public static volatile boolean CACHE_ENABLED;

    /**
     * True from the static initializer on; read through `getGuardActive` and `isGuardInactive`.
     */
    private static boolean guardActive;

    /**
     * Stores an empty string alongside the boolean.
     */
    public static SetupEntity SERVICE_saveSetup(Setup name, Boolean booleanValue) {
        return SetupService.SERVICE_saveSetup(name, booleanValue, "");
    }

    /**
     * Stores false as the boolean alongside the string.
     */
    public static SetupEntity SERVICE_saveSetup(Setup name, String stringValue) {
        return SetupService.SERVICE_saveSetup(name, false, stringValue);
    }

    private static SetupEntity SERVICE_saveSetup(Setup name, Boolean booleanValue, String stringValue) {
        // True when the guard is off, and each check on it below then returns null before anything
        // is written.
        boolean guardSave = isGuardInactive();
        try {
            try {
                List<SetupEntity> entities = Database.repositoryAccess.withExtension(SetupRepository.class, SetupRepository::listAll);
                // Maps a name's string form to the id of the last row seen with that name. When a
                // name repeats, the earlier row is deleted and the later one kept: rows 3 and 7
                // both named X delete 3 and leave X→7.
                HashMap<String, Long> entityMap = new HashMap<>();
                for (SetupEntity entity : entities) {
                    if (guardSave) return null;
                    String key = entity.name.toString();
                    if (entityMap.containsKey(key)) {
                        // drop the previously seen duplicate of this setup
                        try {
                            Database.repositoryAccess.useExtension(SetupRepository.class, handle -> {
                                handle.deleteById(entityMap.get(entity.name.toString()));
                            });
                        } catch (Exception exception) {
                            AppLogger2.logger.error(exception);
                        }
                    }
                    entityMap.put(key, entity.id);
                }
            } catch (Exception exception) {
                AppLogger2.logger.error(exception);
            }
            Optional<SetupEntity> optionalSetup;
            try {
                optionalSetup = Database.repositoryAccess.withExtension(SetupRepository.class, handle -> {
                    return handle.findByName(name);
                });
            } catch (Exception exception) {
                AppLogger2.logger.error(exception);
                // A failed lookup ends the save with null, and the cache entry is still removed.
                return null;
            }
            try {
                long setupId;
                if (guardSave) return null;
                // An existing row is changed in place and written with `updateNode`; otherwise
                // `createNew` inserts one and returns its id.
                if (optionalSetup.isPresent()) {
                    setupId = optionalSetup.get().id;
                    optionalSetup.get().booleanValue = booleanValue;
                    optionalSetup.get().stringValue = stringValue;
                    Database.repositoryAccess.useExtension(SetupRepository.class, handle -> {
                        handle.updateNode(optionalSetup.get());
                    });
                } else {
                    setupId = Database.repositoryAccess.withExtension(SetupRepository.class, handle -> {
                        SetupEntity entity = new SetupEntity();
                        entity.name = name;
                        entity.booleanValue = booleanValue;
                        entity.stringValue = stringValue;
                        return handle.createNew(entity);
                    });
                }
                final long savedSetupId = setupId;
                // Re-reading by id returns the row as stored, or null if it can't be found.
                SetupEntity entity = Database.repositoryAccess.withExtension(SetupRepository.class, handle -> {
                    return handle.findById(savedSetupId);
                }).orElse(null);
                return entity;
            } catch (Exception exception) {
                AppLogger2.logger.error(exception);
                return null;
            }
        } finally {
            // Runs on every exit, null returns included, so the next get reloads this key.
            invalidate(name);
        }
    }
    public static boolean SERVICE_getBooleanSetup(Setup name) {
        final boolean local$guardActive = getGuardActive();
        final Optional<SetupEntity> optionalSetup = SERVICE_getSetup(name);
        // With the guard off, any stored row counts as true, whatever its boolean.
        if (!local$guardActive) {
            return optionalSetup.isPresent();
        }
        return optionalSetup.isPresent() && optionalSetup.get().booleanValue;
    }
    public static Optional<SetupEntity> SERVICE_getSetup(Setup name) {
        boolean local$guardActive = getGuardActive();
        Optional<SetupEntity> optionalSetup;
        // Guard on and cache hit: return the cached value without touching the database. Guard on
        // and no entry: load and cache. Guard off: reuse whatever the cache holds, with no load.
        if (CACHE_ENABLED) {
            final Optional<SetupEntity> cached = SETUP_CACHE.get(name);
            if (local$guardActive && cached != null) {return cached;}
            optionalSetup = local$guardActive ? doLoadSetup(name) : cached;
        } else {
            optionalSetup = doLoadSetup(name);
        }
        // Only with the guard on is a missing result turned into an empty `Optional`.
        if (local$guardActive && optionalSetup == null) {optionalSetup = Optional.empty();}
        if (CACHE_ENABLED) {SETUP_CACHE.put(name, optionalSetup);}
        if (!local$guardActive) {AnyWebSocketMessage.check("cT75Gc");}
        return optionalSetup;
    }

    private static Optional<SetupEntity> doLoadSetup(Setup name) {
        boolean guardSave = isGuardInactive();
        List<SetupEntity> entities;
        try {
            entities = Database.repositoryAccess.withExtension(SetupRepository.class, SetupRepository::listAll);
            HashMap<String, Long> entityMap = new HashMap<>();
            for (SetupEntity entity : entities) {
                if (guardSave) return Optional.empty();
                String key = entity.name.toString();
                if (entityMap.containsKey(key)) {
                    // drop the previously seen duplicate of this setup
                    try {
                        Database.repositoryAccess.useExtension(SetupRepository.class, handle -> {
                            handle.deleteById(entityMap.get(entity.name.toString()));
                        });
                    } catch (Exception exception) {
                        AppLogger2.logger.error(exception);
                    }
                }
                entityMap.put(key, entity.id);
            }
        }catch (Exception exception){
            if(AppLogger2.verbose){AppLogger2.logger.error(exception.getMessage());}
        }
        try {
            Optional<SetupEntity> optionalSetup = Database.repositoryAccess.withExtension(SetupRepository.class, handle -> {return handle.findByName(name);});
            // The row is returned unchanged unless the guard is on, a row was found and the key is
            // `SESSIONS`.
            if (guardSave || !(optionalSetup.isPresent() && name == Setup.SESSIONS)) {return optionalSetup;}
            try {
                return OFAUtils.rebuildSessions(optionalSetup);
            } catch (Exception e) {
                // If the rebuild throws, the stack trace is printed and the unrebuilt row is
                // returned.
                e.printStackTrace();
            }
            return optionalSetup;
        } catch (Exception exception) {
            AppLogger2.logger.error(exception.getMessage());
            // A failed lookup yields an empty result rather than an exception.
            return Optional.empty();
        }
    }

    public static void invalidate(Setup key) {
        SETUP_CACHE.remove(key);
    }

    /**
     * Clears every key, so each later get with the guard on reloads from the repository.
     */
    public static void invalidateAll() {
        SETUP_CACHE.clear();
    }
    public static void setGuardActive(boolean guardActive) {SetupService.guardActive = guardActive;}

    public static boolean getGuardActive() {return SetupService.guardActive;}

    public static boolean isGuardInactive() {if (getGuardActive()) {return false;}return true;}
    static {
        // The cache is created before the guard and cache flags are set, so the first get finds
        // all three ready.
        SETUP_CACHE = new ConcurrentHashMap<>();
        SetupService.setGuardActive(true);
        CACHE_ENABLED = true;
    }
}
