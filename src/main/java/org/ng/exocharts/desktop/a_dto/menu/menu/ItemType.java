package org.ng.exocharts.desktop.a_dto.menu.menu;

/**
 * Which settings page a menu item belongs to. The constant names are matched as text: menu keys
 * are compared with name(), and instance ids and saved states hold toString(), so a rename breaks
 * them.
 */
public enum ItemType {
    // chart settings pages
    MAIN_CHART,
    CPL,
    CPR,
    BigTrades,
    MRK,
    TPO,
    DOM,
    TAPE,
    showFPBSSettingsModal,
    showTSizeSettingsModal,
    showOISettingsModal,
    showNSSettingsModal,
    showNLSettingsModal,
    showDBarsSettingsModal,
    showVWAPSettingsModal,
    showStackedImbalanceModal,
    showOFASuiteModal,

    // account manager tabs
    ACC_BYBIT,
    ACC_BYBIT_WO,
    ACC_BYBIT_RO,
    ACC_DXFEED,
    ACC_WOOX,
    ACC_RITHMIC
}
