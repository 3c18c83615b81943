package com.formdev.flatlaf.demo;

import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.util.LoggingFacade;

import java.util.prefs.Preferences;

import javax.swing.UIManager;

/**
 * STAND-IN for the preferences helper of FlatLaf's demo application, which is not published as a
 * library: only what docking.Startup calls. The preferences live in one java.util.prefs node of
 * the user root; from it come the UI scale and the look and feel to start with.
 */
public class DemoPrefs {
    /** Class name of the look and feel in use, kept when it changes. */
    public static final String KEY_LAF = "lookAndFeel";
    /** Value for the flatlaf.uiScale system property, e.g. "1.25". */
    public static final String KEY_UI_SCALE = "uiScale";

    private static Preferences state;

    /**
     * Opens (and creates if needed) the preferences node at the given path, e.g. "/my_app_pref".
     */
    public static void init(String rootPath) {
        state = Preferences.userRoot().node(rootPath);
    }

    /**
     * Sets the flatlaf.uiScale system property from the stored scale, if one is stored. Must run
     * before the look and feel is set up, which reads the property.
     */
    public static void initSystemScale() {
        String scale = state.get(KEY_UI_SCALE, null);
        if (scale != null)
            System.setProperty("flatlaf.uiScale", scale);
    }

    /**
     * Sets the stored look and feel, or FlatDarkLaf when none is stored or the stored one cannot
     * be set. From then on every look-and-feel change is stored, so the next start uses it.
     */
    public static void setupLaf() {
        String lafClassName = state.get(KEY_LAF, FlatDarkLaf.class.getName());
        try {
            UIManager.setLookAndFeel(lafClassName);
        } catch (Exception ex) {
            LoggingFacade.INSTANCE.logSevere("Failed to set look and feel '" + lafClassName + "'", ex);
            FlatDarkLaf.setup();
        }

        UIManager.addPropertyChangeListener(e -> {
            if ("lookAndFeel".equals(e.getPropertyName()) && e.getNewValue() != null)
                state.put(KEY_LAF, e.getNewValue().getClass().getName());
        });
    }
}
