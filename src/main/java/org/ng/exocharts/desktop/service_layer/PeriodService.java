/*
 * Static helpers save, list and delete PeriodEntity rows through PeriodRepository via
 * Database.RepositoryAccess, and pick a chart tick multiplier from a period name's suffix. The
 * data methods catch every exception, log it through AppLogger2, and then return null, an empty
 * list or nothing instead of throwing. No state is kept between calls.
 */
package org.ng.exocharts.desktop.service_layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.service_layer.entity.PeriodEntity;
import org.ng.exocharts.desktop.service_layer.entity.PeriodRepository;

public class PeriodService {

    public static PeriodEntity SERVICE_savePeriod(PeriodEntity periodEntity) {
        try {
            Long periodID;
            // A null id marks a new row, and createNew supplies the generated id; otherwise the
            // existing id is kept and the row is updated.
            if (periodEntity.id == null) {
                periodID = Database.RepositoryAccess.withExtension(
                        PeriodRepository.class, repo -> repo.createNew(periodEntity));
            } else {
                periodID = periodEntity.id;
                Database.RepositoryAccess.useExtension(
                        PeriodRepository.class, repo -> repo.updateNode(periodEntity));
            }

            // Reads the row back by id, so the caller gets the stored state, or null if it is not
            // found.
            Optional<PeriodEntity> found = Database.RepositoryAccess.withExtension(
                    PeriodRepository.class, repo -> repo.findById(periodID));
            return found.orElse(null);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return null;
    }

    public static List<PeriodEntity> SERVICE_getAllPeriods() {
        // On failure, this empty list is returned rather than null.
        List<PeriodEntity> periods = new ArrayList<>();
        try {
            periods = Database.RepositoryAccess.withExtension(
                    PeriodRepository.class, PeriodRepository::listAll);
        }catch (Exception e) {
            AppLogger2.logger.error(e);
        }
        return periods;
    }

    public static void SERVICE_deletePeriod(PeriodEntity periodEntity) {
        try {
            // A null entity, or one without an id, is skipped silently.
            if (periodEntity != null && periodEntity.id != null) {
                Database.RepositoryAccess.useExtension(
                        PeriodRepository.class,
                        repo -> repo.deleteById(periodEntity.id));
            }
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    public static void deleteAllPeriods() {
        try {
            Database.RepositoryAccess.useExtension(
                    PeriodRepository.class, PeriodRepository::deleteAll);
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    /**
     * Case-sensitive suffixes choose the result: M gives 50, W gives 20 and D gives 10; for m the
     * number is parsed, so "45m" gives 6, "30m" gives 4 and "5m" gives 1.
     */
    public static int defaultTickMultiplier(String name) {
        Objects.requireNonNull(name);
        try {
            boolean isMinutes = name.endsWith("m");
            boolean isMonths = name.endsWith("M");
            boolean isWeeks = name.endsWith("W");
            boolean isDays = name.endsWith("D");

            if (isMonths)
                return 50;
            else if (isWeeks)
                return 20;
            else if (isDays)
                return 10;
            else {
                if (isMinutes) {
                    // Every m is removed, so a name whose remainder does not parse goes to the
                    // catch and returns 1.
                    int minutes = Integer.parseInt(name.replace("m", ""));
                    if (minutes > 30)
                        return 6;
                    else if (minutes > 15)
                        return 4;
                    else if (minutes > 5)
                        return 2;
                    else
                        return 1;
                }
                // Any other suffix gets 1.
                return 1;
            }
        } catch (Exception e) {
            return 1;
        }
    }


}
