/*
 * Builds chart menus over a stored chart node and clicks their items. Each test then checks the
 * chart's settings, the node's stored JSON config and the calls the tab would send to its page.
 * The static initializer connects and migrates the database and sets up the look and feel before
 * any test, and PeriodPickerTest uses chart() for the same reason. Page calls are caught by a
 * BrowserPanel subclass into one static list, so tests that check it clear it after building the
 * chart.
 */
package org.ng.exocharts.desktop.candlemenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.formdev.flatlaf.FlatLightLaf;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.app.Database;
import org.ng.exocharts.desktop.a_dto.enums.DIRECTIONAL_CANDLE_TYPES;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.service_layer.StaticService;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;

public class ChartMenusTest {

    /**
     * The page calls of a chart tab, recorded instead of run in a browser.
     */
    static final List<String> pageCalls = new ArrayList<>();

    static {
        // Runs once, when the class is first used, including when another test class calls
        // chart().
        Database.connect();
        Database.migrate();
        FlatLightLaf.setup();
    }

    /**
     * A chart tab's context over a stored node.
     */
    public static ChartContext chart() {
        // The anonymous subclass replaces callFunction, so each page call is recorded as
        // "function(first,second)", for example "runAction(TPOSettingsModal,)" when the second
        // argument is empty.
        BrowserPanel panel = new BrowserPanel(null, null, null, 0) {
            @Override
            public void callFunction(String function, String first, String second) {
                pageCalls.add(function + "(" + first + "," + second + ")");
            }
        };
        BrowserNodeEntity node = new BrowserNodeEntity();
        node.pair = "BTCUSDT";
        // The node is saved before the context is built, so it has an id that the tests use to
        // read the stored config back.
        StaticService.SERVICE_saveBrowserConfigNode(node);
        return new ChartContext(panel, null, node, null, null, -1, 0, ExoToolType.CLOUD_CHART);
    }

    /**
     * Takes the first direct JMenuItem child whose text matches exactly. If none matches,
     * orElseThrow fails the test with NoSuchElementException.
     */
    private static JMenuItem item(JPopupMenu menu, String text) {
        return Arrays.stream(menu.getComponents()).filter(c -> c instanceof JMenuItem m && text.equals(m.getText()))
                .map(c -> (JMenuItem) c).findFirst().orElseThrow();
    }

    @Test
    void choosingACandleTypeStoresItInTheChartsSettingsAndNode() {
        ChartContext chart = chart();
        pageCalls.clear();

        // Clicking "Mono" must change three places: the settings string, the candle-type property,
        // and the node's stored JSON. It must also send exactly one preLoadSettings call carrying
        // the JSON and the tool type.
        item(CandleTypeMenu.buildMenu(chart), "Mono").doClick();

        assertEquals("Mono Candle", chart.getSettings().getString(CandleTypeMenu.CANDLE_TYPE_KEY));
        assertEquals(DIRECTIONAL_CANDLE_TYPES.MONO_CANDLE, chart.getSettings().candleTypeProperty().get());
        String stored = StaticService.SERVICE_getBrowserConfigNode(chart.getEntity().id).config;
        assertTrue(stored.contains("\"directionCandleType\":\"Mono Candle\""), stored);
        assertEquals(List.of("preLoadSettings({\"directionCandleType\":\"Mono Candle\"},CLOUD_CHART)"), pageCalls);
    }

    @Test
    void aTpoSplitChoiceIsCheckedAloneAndReadBack() {
        ChartContext chart = chart();
        JPopupMenu menu = TpoSplitMenu.buildSplitMenu(chart, "TPO Split").getPopupMenu();

        // Two choices are clicked, so the check below proves the second one replaced the first
        // rather than being added to it.
        item(menu, "Split by Exchange Week").doClick();
        item(menu, "Split by Exchange Day").doClick();

        // The stored value "Split by Day" differs from the item's label "Split by Exchange Day".
        assertEquals("Split by Day", chart.getSettings().getString(TpoSplitMenu.tpoModeKey));
        assertEquals(1, Arrays.stream(menu.getComponents()).filter(c -> c instanceof JMenuItem m && m.isSelected()).count());
        // The menu is built again to show the choice is read back from the settings, not only kept
        // in the first menu's state.
        JPopupMenu again = TpoSplitMenu.buildSplitMenu(chart, "TPO Split").getPopupMenu();
        assertTrue(item(again, "Split by Exchange Day").isSelected());
    }

    @Test
    void theTpoSettingsItemOpensTheTpoSettingsPage() {
        ChartContext chart = chart();
        pageCalls.clear();

        item(TpoSettingsMenu.buildSettingsMenu(chart), "TPO settings...").doClick();

        // Fails if the main settings page opens instead of the TPO one.
        assertEquals(List.of("runAction(TPOSettingsModal,)"), pageCalls);
    }

    @Test
    void theTpoMenusWidthChoiceIsStoredAndCheckedAloneWhenTheMenuOpensAgain() {
        ChartContext chart = chart();
        // The "TPO Width" entry is a submenu, so it is cast to JMenu to reach its popup.
        JPopupMenu width = ((javax.swing.JMenu) item(TpoMenuFactory.createTpoMenu(chart, null), "TPO Width")).getPopupMenu();

        item(width, "8 px").doClick();

        assertEquals(8, chart.getSettings().getInteger(TpoWidthMenu.tpoWidthKey));
        JPopupMenu again = ((javax.swing.JMenu) item(TpoMenuFactory.createTpoMenu(chart, null), "TPO Width")).getPopupMenu();
        // In the rebuilt menu, "8 px" must be the only checked item.
        assertEquals(List.of("8 px"), Arrays.stream(again.getComponents())
                .filter(c -> c instanceof JMenuItem m && m.isSelected()).map(c -> ((JMenuItem) c).getText()).toList());
    }
}
