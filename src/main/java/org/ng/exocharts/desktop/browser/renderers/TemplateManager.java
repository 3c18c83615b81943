/*
 * Keeps chart templates and their per-mode settings for three view modes (DOM, TPO_FLOW, CHART).
 * Template entities are listed, saved and deleted through TemplateFiles and looked up by ID in
 * BrowserNodeRepository. Folders, key slots and expanded folder IDs are JSON values in
 * SetupService, and the private switch helpers choose which Setup entry each mode uses. Folder
 * deletion walks the folder's templates, and template deletion clears the template's key slots
 * before the node is removed. The config helpers parse a template's config JSON into a map to read
 * or rewrite single fields.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeRepository;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.support.AppContext;
import org.ng.exocharts.desktop.system.TextUtils;

/**
 * <p>Template manager.</p>
 * 
 * <p>Templates are listed, saved and deleted through {@link TemplateFiles};
 * folders, template keys and expand IDs are kept in the Setup database.</p>
 */
public final class TemplateManager {

    /**
     * Fallback folder for templates created, copied or moved with a null or empty folder;
     * deleteFolder refuses it and getFolders puts it back when it is missing.
     */
    private static final String DEFAULT_FOLDER_ID = "MY_TPL";
    private static final String DEFAULT_FOLDER_NAME = "My Templates";

    /**
     * Each of the three modes has its own folder entry; any other ViewMode value throws.
     */
    private static Setup folderLocationFor(ViewMode mode) {
        switch (mode) {
            case DOM:
                return Setup.TPL_DOM_FOLDERS;
            case TPO_FLOW:
                return Setup.TPL_TPOFLOW_FOLDERS;
            case CHART:
                return Setup.TPL_FOLDERS;
            default:
                throw new IllegalArgumentException("Unknown mode/type combination");
        }
    }

    private static Setup keysLocationFor(ViewMode mode) {
        switch (mode) {
            case DOM:
                return Setup.TEMPLATE_KEYS_DOM;
            case TPO_FLOW:
                return Setup.TPOFLOW_TEMPLATE_KEYS;
            case CHART:
                return Setup.TEMPLATE_KEYS;
            default:
                throw new IllegalArgumentException("Unknown mode/type combination");
        }
    }

    private static Setup expandLocationFor(ViewMode mode) {
        switch (mode) {
            case DOM:
                return Setup.DOM_EXPAND_IDS;
            case TPO_FLOW:
                return Setup.TPOFLOW_EXPAND_IDS;
            case CHART:
                return Setup.EXPAND_IDS;
            default:
                throw new IllegalArgumentException("Unknown mode/type combination");
        }
    }

    /**
     * The message chooses the mapping and the mode chooses the entry, so (TEMPLATE_KEYS, DOM)
     * resolves to TEMPLATE_KEYS_DOM and (EXPAND_IDS, CHART) to EXPAND_IDS.
     */
    private static Setup readSetupValue(Messages key, ViewMode mode) {
        switch (key) {
            case FOLDERS:
                return folderLocationFor(mode);
            case TEMPLATE_KEYS:
                return keysLocationFor(mode);
            case EXPAND_IDS:
                return expandLocationFor(mode);
            default:
                throw new IllegalArgumentException("Unknown mode/type combination");
        }
    }

    /**
     * Gives null when the Setup row is absent; callers treat null and empty text alike as nothing
     * stored.
     */
    private static String loadSetupValue(Messages key, ViewMode mode) {
        Setup location = readSetupValue(key, mode);
        return SetupService.SERVICE_getSetup(location).map(s -> s.stringValue).orElse(null);
    }


    // ===== FOLDER MANAGEMENT (Setup) =====

    public static LinkedHashMap<String, String> getFolders(ViewMode mode) {
        // The result keeps the iteration order of the loaded map, and the default folder is
        // appended after any stored folders.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String raw = loadSetupValue(Messages.FOLDERS, mode);
        if (raw != null && !raw.isEmpty()) {
            try {
                Type type = new StringMapTypeToken().getType();
                LinkedHashMap<String, String> loaded = AppContext.Json.fromJson(raw, type);
                if (loaded != null) map.putAll(loaded);
            } catch (Exception ex) {
                AppLogger2.AppLogger2.error(ex);
            }
        }
        // The write happens only when the default is missing, so the first read for a mode stores
        // it and later reads do not write.
        if (!map.containsKey(DEFAULT_FOLDER_ID)) {
            map.put(DEFAULT_FOLDER_ID, DEFAULT_FOLDER_NAME);
            saveFolders(map, mode);
        }
        return map;
    }

    public static void saveFolders(LinkedHashMap<String, String> folders, ViewMode mode) {
        Setup location = readSetupValue(Messages.FOLDERS, mode);
        SetupService.SERVICE_saveSetup(location, AppContext.Json.toJson(folders));
    }

    public static String addFolder(String name, ViewMode mode) {
        LinkedHashMap<String, String> folders = getFolders(mode);
        // The ID is "FOLDER_" plus the current epoch milliseconds, so a second add in the same
        // millisecond reuses the ID and replaces the first name.
        String id = "FOLDER_" + System.currentTimeMillis();
        folders.put(id, name);
        saveFolders(folders, mode);
        return id;
    }

    public static void renameFolder(String id, String newName, ViewMode mode) {
        LinkedHashMap<String, String> folders = getFolders(mode);
        // An unknown ID changes nothing and nothing is saved.
        if (folders.containsKey(id)) {
            folders.put(id, newName);
            saveFolders(folders, mode);
        }
    }
    /**
     * Deletes a folder unless it is the default one. Its templates are either
     * deleted or moved to the default folder.
     */
    public static void deleteFolder(String id, boolean deleteTemplates, ViewMode mode) {
        if (DEFAULT_FOLDER_ID.equals(id)) {
            return;
        }
        LinkedHashMap<String, String> folders = getFolders(mode);
        folders.remove(id);
        // The folder entry is removed first; the templates below are still found because
        // listTemplatesInFolder matches on each node's folder field, not on the folder map.
        saveFolders(folders, mode);

        if (deleteTemplates) {
            for (BrowserNodeEntity item : listTemplatesInFolder(id, mode)) {
                // deleteTemplate also frees any key slot the template held.
                deleteTemplate(item.id, mode);
            }
            return;
        }
        for (BrowserNodeEntity item : listTemplatesInFolder(id, mode)) {
            // moveTemplate checks the node type against the mode, so a template of another type in
            // this folder stays where it is.
            moveTemplate(item.id, DEFAULT_FOLDER_ID, mode);
        }
    }


    // ===== TEMPLATE LISTING =====

    /**
     * Get all templates for the given view mode.
     */
    public static List<BrowserNodeEntity> listTemplates(ViewMode mode) {
        // A mode outside the three gives an empty list here instead of throwing as the Setup
        // helpers do.
        switch (mode) {
            case DOM:
                return TemplateFiles.loadDOMTemplates();
            case TPO_FLOW:
                return TemplateFiles.loadTPOFlowTemplates();
            case CHART:
                return TemplateFiles.loadChartTemplates();
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Find a template by ID.
     */
    public static BrowserNodeEntity findTemplate(long id) {
        // No type check is made; an absent ID gives null.
        Optional<BrowserNodeEntity> existing = Database.RepositoryAccess.withExtension(
                BrowserNodeRepository.class,
                given -> given.findById(id));
        if (existing.isEmpty()) {
            return null;
        }
        return existing.get();
    }

    /**
     * Find a template by ID and check that its type fits the given mode.
     */
    public static BrowserNodeEntity findTemplateOfType(long id, ViewMode mode) {
        // Any lookup failure prints its stack trace and gives null, the same result as a missing
        // or mismatched template.
        try {
            Optional<BrowserNodeEntity> existing = Database.RepositoryAccess.withExtension(
                    BrowserNodeRepository.class,
                    given -> given.findById(id));
            if (existing.isEmpty()) {
                return null;
            }
            BrowserNodeEntity time = existing.get();
            // Each mode accepts one node type: DOM needs DOM, TPO_FLOW needs TPOFLOW_CHART and
            // CHART needs CLOUD_CHART; a mismatch prints its code and gives null.
            switch (mode) {
                case DOM -> {
                    if (time.nodeType == ExoToolType.DOM) {
                        return time;
                    }
                    System.out.println("Error: [TP 006] wrong template type from db.");
                    return null;
                }
                case TPO_FLOW -> {
                    if (time.nodeType == ExoToolType.TPOFLOW_CHART) {
                        return time;
                    }
                    System.out.println("Error: [TP 005] wrong template type from db.");
                    return null;
                }
                case CHART -> {
                    if (time.nodeType == ExoToolType.CLOUD_CHART) {
                        return time;
                    }
                    System.out.println("Error: [TP 004] wrong template type from db.");
                    return null;
                }
            }
            // Reached only for a mode outside the three, which returns the node without a type
            // check.
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * List templates in a specific folder.
     */
    public static List<BrowserNodeEntity> listTemplatesInFolder(String folderId, ViewMode mode) {
        // Objects.equals lets a null folderId match templates whose folder is null, and the result
        // is ordered by ascending ID.
        return listTemplates(mode).stream()
                .filter(node -> Objects.equals(folderId, node.folder))
                .sorted(Comparator.comparingLong(node -> node.id))
                .collect(Collectors.toList());
    }

    /**
     * Save a template.
     */
    public static void saveTemplate(BrowserNodeEntity entity, ViewMode mode) {
        TemplateFiles.saveTemplate(entity);
    }

    /**
     * Create a new template.
     */
    public static BrowserNodeEntity createTemplate(String folderId, String configJson, String label, ViewMode mode) {
        BrowserNodeEntity dom = new BrowserNodeEntity();
        // A null or empty label becomes "New Template", and a null or empty folder becomes the
        // default folder.
        dom.tname = TextUtils.length(label) > 0 ? label : "New Template";
        dom.folder = folderId == null || folderId.isEmpty() ? DEFAULT_FOLDER_ID : folderId;
        dom.config = configJson;
        // The config JSON goes into both the field and configRef, so both start with the same
        // text.
        dom.configRef.set(configJson);
        
        // A mode outside the three leaves nodeType as the entity sets it.
        switch (mode) {
            case DOM:
                dom.nodeType = ExoToolType.DOM;
                break;
            case TPO_FLOW:
                dom.nodeType = ExoToolType.TPOFLOW_CHART;
                break;
            case CHART:
                dom.nodeType = ExoToolType.CLOUD_CHART;
                break;
            default:
                break;
        }
        
        TemplateFiles.saveTemplateEntity(dom);
        
        return dom;
    }

    /**
     * Copy a template into a folder.
     */
    public static BrowserNodeEntity copyTemplate(long sourceId, String targetFolder, String label, ViewMode mode) {
        // The source must exist and match the mode's node type; otherwise nothing is copied and
        // null is returned.
        BrowserNodeEntity source = TemplateManager.findTemplateOfType(sourceId, mode);
        if (source == null) {
            return null;
        }
        // The ID is not copied; only the fields listed here are taken from the source, and the
        // name and folder come from the arguments.
        BrowserNodeEntity copy = new BrowserNodeEntity();
        copy.tname = TextUtils.length(label) > 0 ? label : "New Template";
        copy.folder = targetFolder == null || targetFolder.isEmpty() ? DEFAULT_FOLDER_ID : targetFolder;
        copy.exchange = source.exchange;
        copy.pair = source.pair;
        copy.nodeType = source.nodeType;
        copy.config = source.config;
        copy.configRef.set(copy.config);
        copy.domconfig = source.domconfig;
        copy.publicwebconfig = source.publicwebconfig;
        copy.ctype = source.ctype;
        copy.periodName = source.periodName;
        copy.periodNameShort = source.periodNameShort;
        copy.periodNameSingular = source.periodNameSingular;
        copy.numericValue = source.numericValue;
        copy.numericValue2 = source.numericValue2;
        // An empty full period name falls back to the short period name, so a source with
        // periodNameFull "" and periodName "Hour" gives "Hour".
        copy.periodNameFull = TextUtils.length(source.periodNameFull) > 0 ? source.periodNameFull : source.periodName;
        copy.newChart = false;
        copy.tradingConfig = source.tradingConfig;
        copy.tabStateGroup = source.tabStateGroup;
        copy.tradingAccountUUID = source.tradingAccountUUID;
        copy.showTradingUi = source.showTradingUi;
        copy.daysToLoad = source.daysToLoad;
        
        TemplateFiles.saveTemplateEntity(copy);
        
        return copy;
    }

    /**
     * Delete a template and release its template key.
     */
    public static void deleteTemplate(long templateId, ViewMode mode) {
        // Key -1 clears every slot holding this ID and stores nothing, so no key points at the
        // removed template.
        setTemplateKey(templateId, -1, mode);
        
        TemplateFiles.deleteBrowserNode(templateId);
    }

    /**
     * Move a template to a different folder.
     */
    public static void moveTemplate(long templateId, String folderId, ViewMode mode) {
        // A missing template, or one whose type does not fit the mode, is ignored without a save.
        BrowserNodeEntity node = TemplateManager.findTemplateOfType(templateId, mode);
        if (node == null) {
            return;
        }
        node.folder = folderId == null || folderId.isEmpty() ? DEFAULT_FOLDER_ID : folderId;
        saveTemplate(node, mode);
    }

    // ===== TEMPLATE KEYS (Setup) =====

    public static List<String> getTemplateKeys(ViewMode mode) {
        // The defaults are ten "-1" entries; a stored list is used only when it has exactly ten
        // entries, so any other length falls back to the defaults.
        List<String> keys = new ArrayList<>(Collections.nCopies(10, "-1"));
        String raw = loadSetupValue(Messages.TEMPLATE_KEYS, mode);
        if (raw != null && !raw.isEmpty()) {
            try {
                Type type = new StringListTypeToken().getType();
                List<String> loaded = AppContext.Json.fromJson(raw, type);
                if (loaded != null && loaded.size() == 10) {
                    keys = loaded;
                }
            } catch (Exception ex) {
                AppLogger2.AppLogger2.error(ex);
            }
        }
        return keys;
    }

    public static void saveTemplateKeys(List<String> keys, ViewMode mode) {
        Setup location = readSetupValue(Messages.TEMPLATE_KEYS, mode);
        SetupService.SERVICE_saveSetup(location, AppContext.Json.toJson(keys));
    }

    /**
     * Finds the slot whose text before the first "_" equals the ID. For example, slot 3 holding
     * "42_3" gives 3 for template 42. A "-1" slot splits to just "-1", and a cleared "0_-1" slot
     * matches only ID 0.
     */
    public static int indexOfTemplateKey(long templateId, ViewMode mode) {
        List<String> keys = getTemplateKeys(mode);
        String id = String.valueOf(templateId);
        for (int index = 0; index < keys.size(); ++index) {
            try {
                // A null slot makes split throw; the error is printed and the search goes on to
                // the next slot.
                String[] parts = keys.get(index).split("_");
                if (id.equals(parts[0])) {
                    return index;
                }
            } catch (Exception ex) {
                System.out.println("Error [332d] " + ex.getMessage());
            }
        }
        return -1;
    }

    /**
     * The key list has ten slots and the slot index is the key number, each holding
     * "templateId_key". For example, template 42 on key 3 puts "42_3" into slot 3. Every slot
     * holding this template ID, whatever its key, is reset to "0_-1". A key outside 0 to 9
     * stores nothing, so -1 only clears.
     */
    public static void setTemplateKey(long templateId, int key, ViewMode mode) {
        List<String> keys = getTemplateKeys(mode);
        String value = String.valueOf(templateId) + "_" + key;
        // The trailing "_" stops template 4 from clearing a slot such as "42_3", which starts with
        // "4" but not with "4_".
        String idPrefix = String.valueOf(templateId) + "_";
        for (int index = 0; index < keys.size(); ++index) {
            // String.valueOf turns a null slot into "null", which never matches the prefix.
            if (String.valueOf(keys.get(index)).startsWith(idPrefix)) {
                keys.set(index, "0_-1");
            }
        }
        if (key >= 0 && key <= 9) {
            keys.set(key, value);
        }
        // The list is saved even when no slot changed.
        saveTemplateKeys(keys, mode);
    }

    // ===== EXPAND IDS (Setup) =====

    public static List<String> getExpandIds(ViewMode mode) {
        // A missing, unreadable or null value gives a new mutable list holding only the default
        // folder, and nothing is written back.
        String raw = loadSetupValue(Messages.EXPAND_IDS, mode);
        if (raw != null && !raw.isEmpty()) {
            try {
                Type type = new StringListTypeTokenAlt().getType();
                List<String> loaded = AppContext.Json.fromJson(raw, type);
                if (loaded != null) {
                    return loaded;
                }
            } catch (Exception ex) {
                AppLogger2.AppLogger2.error(ex);
            }
        }
        return new ArrayList<>(Collections.singletonList(DEFAULT_FOLDER_ID));
    }

    public static void saveExpandIds(List<String> ids, ViewMode mode) {
        Setup location = readSetupValue(Messages.EXPAND_IDS, mode);
        SetupService.SERVICE_saveSetup(location, AppContext.Json.toJson(ids));
    }

    // ===== CONFIG HELPERS =====

    public static long getLastLoadedId(BrowserNodeEntity node, ViewMode mode) {
        // The stored value counts only when it is a Number, read via longValue; a missing key, a
        // non-number, a null node or config, and a parse failure all give -1.
        if (node != null && node.config != null) {
            try {
                Type type = new ObjectMapTypeToken().getType();
                Map<String, Object> config = AppContext.Json.fromJson(node.config, type);
                if (config != null) {
                    return config.containsKey("lastLoadedId") && config.get("lastLoadedId") instanceof Number ? ((Number) config.get("lastLoadedId")).longValue() : -1;
                }
            } catch (Exception ex) {
                AppLogger2.AppLogger2.error(ex);
            }
        }
        return -1;
    }

    /**
     * Sets lastLoadedId to nodeId, hides the template tree and resets the four session counters to
     * 0, keeping every other field. A parse failure returns the input unchanged, and null or empty
     * input gives "{}" without any of these fields.
     */
    public static String withLastLoadedId(String configJson, long nodeId, ViewMode mode) {
        if (configJson != null && !configJson.isEmpty()) {
            try {
                Type type = new ObjectMapTypeTokenAlt().getType();
                Map<String, Object> config = AppContext.Json.fromJson(configJson, type);
                // JSON that parses to null, such as the text "null", starts from an empty map so
                // the fields are still written.
                if (config == null) {
                    config = new HashMap<>();
                }
                config.put("lastLoadedId", nodeId);
                config.put("showTplTree", false);
                config.put("sessionId", 0);
                config.put("CPL_sessionId", 0);  
                config.put("marker_sessionId", 0);
                config.put("CPR_sessionId", 0);
                return AppContext.Json.toJson(config);
            } catch (Exception ex) {
                AppLogger2.AppLogger2.error(ex);
                return configJson;
            }
        }
        return "{}";
    }

    /**
     * Builds "symbol period+code". For example, symbol "BTCUSD", chartMode "minutes" and
     * chartPeriod 5 give "BTCUSD 5min". Without a symbol the leading space is trimmed off, giving
     * "5min".
     */
    public static String getChartPeriodLabel(BrowserNodeEntity node, ViewMode mode) {
        if (node == null || node.config == null) {
            return "";
        }
        try {
            Type type = new ObjectMapTypeTokenSecond().getType();
            Map<String, Object> config = AppContext.Json.fromJson(node.config, type);
            if (config == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            if (config.containsKey("symbol")) {
                builder.append(config.get("symbol"));
            }
            // the period is only shown together with a chart mode
            if (config.containsKey("chartMode")) {
                String chartMode = String.valueOf(config.get("chartMode"));
                if (config.containsKey("chartPeriod")) {
                    // A non-number or null chartPeriod throws here, and the catch below turns the
                    // whole label into "".
                    int period = ((Number) config.get("chartPeriod")).intValue();
                    // intValue truncates, so 5.0 becomes 5 and 2.7 becomes 2.
                    builder.append(" ").append(period).append(toShortPeriodCode(chartMode));
                }
            }
            return builder.toString().trim();
        } catch (Exception ex) {
            return "";
        }
    }

    public static boolean isTpoChart(BrowserNodeEntity node, ViewMode mode) {
        if (node != null && node.config != null) {
            try {
                Type type = new ObjectMapTypeTokenThird().getType();
                Map<String, Object> config = AppContext.Json.fromJson(node.config, type);
                if (config != null && config.containsKey("chartMode")) {
                    String chartMode = String.valueOf(config.get("chartMode"));
                    // The comparison ignores case, so "tpo", "Profile" and "PROFILE" all count as
                    // TPO charts.
                    return "TPO".equalsIgnoreCase(chartMode) || "PROFILE".equalsIgnoreCase(chartMode);
                }
            } catch (Exception ex) {
                // an unreadable config is treated as not a TPO chart
            }
        }
        return false;
    }

    private static String toShortPeriodCode(String periodName) {
        if (periodName == null) {
            return "";
        }
        // The match is made on the upper-cased name, so "Minutes" and "MIN" both give "min"; an
        // unknown mode gives "", leaving just the number in the label.
        String value = periodName.toUpperCase();
        return switch (value) {
            case "MIN", "MINUTES" -> "min";
            case "HOUR", "HOURS" -> "hr";
            case "DAY", "DAYS", "DAILY" -> "D";
            case "WEEK", "WEEKS", "WEEKLY" -> "W";
            case "MONTH", "MONTHS", "MONTHLY" -> "M";
            case "TICK", "TICKS" -> "T";
            case "RANGE" -> "R";
            default -> "";
        };
    }

    // ===== JSON HELPER =====

    /**
     * Convert BrowserNodeEntity to JSON string.
     */
    public static String toJson(BrowserNodeEntity node) {
        return AppContext.Json.toJson(node);
    }

    /**
     * Parse BrowserNodeEntity from JSON string.
     */
    public static BrowserNodeEntity parseTemplate(String json) {
        return AppContext.Json.fromJson(json, BrowserNodeEntity.class);
    }
}
