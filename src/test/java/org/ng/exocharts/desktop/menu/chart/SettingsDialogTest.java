package org.ng.exocharts.desktop.menu.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import com.formdev.flatlaf.FlatLightLaf;

import org.junit.jupiter.api.Test;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;

class SettingsDialogTest {

    @Test
    void aPageAskedForByTheChartHandsItsGroupToTheSettingsHost() {
        FlatLightLaf.setup();
        List<String> groups = new ArrayList<>();
        BrowserNodeEntity node = new BrowserNodeEntity();
        node.nodeType = ExoToolType.CLOUD_CHART;
        SettingsDialog dialog = new SettingsDialog(null, "EXO-SettingsModal-test", 800, 560, null, null, false);
        dialog.showNode(node, new JPanel(), groups::add, () -> { });

        dialog.selectItem("TPOSettingsModal:gr4");
        dialog.selectItem("mainSettingsModal:gr11");

        assertEquals(List.of("TPO:gr4", "MAIN_CHART:gr11"), groups);
    }
}
