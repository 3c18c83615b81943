package org.ng.exocharts.desktop.service_layer.enums;

/**
 * Keys of the setup table. Each row stores its key by name in setup_name, so a constant must
 * keep its name once rows with it exist; the order carries no meaning.
 */
public enum Setup {
    // markers that an InitialData version has seeded its rows
    INITIAL_DATA_PERIODS,
    INITIAL_DATA_PERIODS2,
    INITIAL_DATA_PERIODS3,
    INITIAL_DATA_PERIODS4,
    INITIAL_DATA_SESSIONS,

    AUTO_SAVE_WORKSPACE,
    LAST_FOLDER,
    SESSIONS,
    KEYMAPS,
    DOM_KEYMAPS,

    // template folders, template keys and expand ids, one per view mode
    TPL_FOLDERS,
    TPL_DOM_FOLDERS,
    TPL_TPOFLOW_FOLDERS,
    TEMPLATE_KEYS,
    TEMPLATE_KEYS_DOM,
    TPOFLOW_TEMPLATE_KEYS,
    EXPAND_IDS,
    DOM_EXPAND_IDS,
    TPOFLOW_EXPAND_IDS,

    // connector settings
    rithmic_backend,
    woox_application_ID,
    dxFeed_userAbilities,
    dxFeed_umd_3,
    dxFeed_autoconnect
}
