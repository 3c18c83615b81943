/*
 * Checks that a ModernDocking layout survives a save and restore. The layout has A and B split
 * side by side in the main frame and C moved to a floating window. AppState writes it to an XML
 * file, all three dockables are undocked and deregistered, and AppState.restore rebuilds them from
 * the file. The two describe methods flatten the layout before and after into strings so they can
 * be compared. A second test checks that a TabStackNode returns the child of its selected tab.
 */
package org.ng.exocharts.desktop.docking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.andrewauclair.moderndocking.DockingRegion;
import io.github.andrewauclair.moderndocking.app.AppState;
import io.github.andrewauclair.moderndocking.app.Docking;
import io.github.andrewauclair.moderndocking.app.DockingState;
import io.github.andrewauclair.moderndocking.layouts.ApplicationLayout;
import io.github.andrewauclair.moderndocking.layouts.DockingLayoutNode;
import io.github.andrewauclair.moderndocking.layouts.DockingSimplePanelNode;
import io.github.andrewauclair.moderndocking.layouts.DockingSplitPanelNode;
import io.github.andrewauclair.moderndocking.layouts.DockingTabPanelNode;
import io.github.andrewauclair.moderndocking.layouts.WindowLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.ng.exocharts.desktop.app.browser.JCefClientSetup;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.docking.layout.DockingContainerNode;
import org.ng.exocharts.desktop.docking.layout.TabEntry;
import org.ng.exocharts.desktop.docking.layout.TabStackNode;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.PanelRegistry;

class DockingLayoutTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so the stored layout
     * never carries over between runs.
     */
    @TempDir
    Path dir;

    @Test
    void splitAndFloatedTabsComeBackFromThePersistedLayout() throws Exception {
        // The restore opens the stored nodes of these ids, if any, in browsers, which the program
        // sets up before.
        JCefClientSetup.configure();
        File file = dir.resolve("layout.xml").toFile();
        // One-element arrays carry results out of the event-thread lambdas, which can only capture
        // effectively final locals.
        String[] before = new String[1];
        DockableContainer[] tabs = new DockableContainer[3];
        ChartResource[] main = new ChartResource[1];
        // invokeAndWait runs the block on the Swing event thread and blocks until it finishes; an
        // assertion or exception thrown inside reaches the test wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            ChartResource frame = main[0] = new ChartResource();
            // Docking must be initialized with the main window before any dock call below can
            // target it.
            Docking.initialize(frame);
            frame.setVisible(true);
            DockableContainer a = new DockableContainer("A", 1);
            DockableContainer b = new DockableContainer("B", 2);
            DockableContainer c = new DockableContainer("C", 3);
            tabs[0] = a; tabs[1] = b; tabs[2] = c;
            Docking.dock(a, frame);
            // Docking B to the east of A makes the split with A on the left and B on the right,
            // which the final assertions expect as split(tab-1|tab-2).
            Docking.dock(b, a, DockingRegion.EAST);
            // C is first docked into the frame and then moved into a window of its own, so the
            // layout gains a floating entry.
            Docking.dock(c, frame);
            Docking.newWindow(c);
            // The snapshot is taken before persisting, so it shows the layout as built rather than
            // as read back.
            before[0] = describe(DockingState.getApplicationLayout());
            AppState.setPersistFile(file);
            AppState.setAutoPersist(true);
            AppState.persist();
        });
        // Polls every 100 ms for at most 50 rounds, about five seconds, and stops as soon as the
        // file exists; the size check then fails if nothing was written.
        for (int i = 0; i < 50 && !file.exists(); i++) Thread.sleep(100);
        assertTrue(Files.size(file.toPath()) > 0);

        String[] after = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            // Auto persist is turned off before the undocks, so the stored file keeps the full
            // layout rather than the emptied one.
            AppState.setAutoPersist(false);
            Docking.undock("tab-1");
            Docking.undock("tab-2");
            Docking.undock("tab-3");
            // Confirms the undocks took effect, so the layout compared later can only have come
            // from the file.
            assertTrue(!Docking.isDocked("tab-1") && !Docking.isDocked("tab-3"));
            // as after a restart: the restore creates the tabs from the stored layout
            for (DockableContainer tab : tabs)
                Docking.deregisterDockable(tab);
            // AppState.restore throws a checked exception that a Runnable cannot declare, so it is
            // rethrown unchecked and surfaces through invokeAndWait.
            try {
                assertTrue(AppState.restore());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            after[0] = describe(DockingState.getApplicationLayout());
            // the floated tab docks back into the main frame as a tab beside A
            Docking.dock("tab-3", "tab-1", DockingRegion.CENTER);
            // startsWith is used because describe appends the split's orientation after the
            // closing parenthesis; the second argument prints the actual layout on failure.
            assertTrue(describe(DockingState.getApplicationLayout()).startsWith("main split(tabs[tab-1,tab-3]|tab-2)"),
                    describe(DockingState.getApplicationLayout()));
        });
        // Requiring the split and a floating window guards against the equality below passing on
        // two empty layouts.
        assertTrue(before[0].contains("split(tab-1|tab-2)") && before[0].contains("floating"), before[0]);
        assertEquals(before[0], after[0]);
        // The restore opened the tabs' nodes; the main window's tests open tabs under the same ids.
        for (AuthListener tab : PanelRegistry.all().toArray(new AuthListener[0])) PanelRegistry.close(tab.getBrowserNode().id, true);
        // Dockables are deregistered and the frame disposed before Docking is uninitialized, so a
        // later test can initialize it afresh.
        SwingUtilities.invokeAndWait(() -> {
            Docking.deregisterAllDockables();
            main[0].dispose();
            Docking.uninitialize();
        });
    }

    /**
     * Gives the main frame's root followed by each floating window's root prefixed with " floating
     * ", sorted so that the order of floating windows does not affect the comparison; for example,
     * the test's layout gives "main split(tab-1|tab-2)", the orientation, then " floating " and
     * C's node.
     */
    private static String describe(ApplicationLayout layout) {
        return "main " + describe(layout.getMainFrameLayout().getRootNode()) + layout.getFloatingFrameLayouts().stream()
                .map(WindowLayout::getRootNode).map(n -> " floating " + describe(n)).sorted().collect(Collectors.joining());
    }

    /**
     * Recurses through split nodes, writing left then right; tab groups list their ids in tab
     * order, and any other node falls back to String.valueOf, which gives "null" for a null node.
     */
    private static String describe(DockingLayoutNode node) {
        if (node instanceof DockingSplitPanelNode s)
            return "split(" + describe(s.getLeft()) + "|" + describe(s.getRight()) + ")" + s.getOrientation();
        // For example, a group holding tab-1 then tab-3 becomes tabs[tab-1,tab-3].
        if (node instanceof DockingTabPanelNode t)
            return t.getPersistentIDs().stream().map(DockingSimplePanelNode::getPersistentID).collect(Collectors.joining(",", "tabs[", "]"));
        if (node instanceof DockingSimplePanelNode s)
            return s.getPersistentID();
        return String.valueOf(node);
    }

    /**
     * Fails if a tab stack, as a floated window builds one, answers no child for its selected tab.
     */
    @Test
    void aTabStackAnswersTheNodeOfItsSelectedTab() {
        TabStackNode stack = new TabStackNode(3);
        DockingContainerNode second = new DockingContainerNode(null);
        stack.addTab(new TabEntry("Group 1", new DockingContainerNode(null)));
        stack.addTab(new TabEntry("Group 2", second));
        // Indexes are zero-based, so 1 selects the second entry, the "Group 2" node.
        stack.setSelectedIndex(1);
        assertSame(second, stack.getChild());
    }
}
