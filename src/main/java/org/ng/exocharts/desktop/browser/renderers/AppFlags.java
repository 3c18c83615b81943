/*
 * Builds and runs the template library dialog. The constructor wires the folder list, the template
 * table with its renderers and editors, the search field and the toolbar, then registers itself as
 * the one open library and fills the lists. Selecting a folder, typing a search or editing a cell
 * all end in refresh, which reads the active mode's templates from TemplateManager again, filters
 * them and resets the table rows. The view mode lives in the static activeViewMode, so renderers
 * and the table model read it there. Clicks on the save and actions buttons are found by laying
 * out the cell's renderer panel and hit-testing it, because rendered buttons get no events of
 * their own.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.template.CommunityTemplateData;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.service_layer.entity.BrowserNodeEntity;

/**
 * The template library window: the folders of the view mode's templates on the left ("All
 * Templates", the folders, "Community"), the templates of the chosen folder in a table (name,
 * folder, period, description, save, author, actions). A name or folder edited in the table is
 * stored; the actions load, export, duplicate or delete a template; save writes the open chart into
 * a template. One library is open at a time (current).
 * <p>
 * The static flags are read by the renderers and listeners; each returns the value that keeps
 * their normal path.
 */
public class AppFlags {

    /**
     * Holds the open library; the constructor swaps itself in and disposes the window of the one
     * it replaces, so opening a second library closes the first.
     */
    static final AtomicReference<AppFlags> current = new AtomicReference<>(null);
    /**
     * Static, so renderers, editors and listeners share the mode without a reference to the
     * library; each new library overwrites it with its own mode.
     */
    static final AtomicReference<ViewMode> activeViewMode = new AtomicReference<>(ViewMode.CHART);
    /**
     * The colours are looked up on each call, so the next paint after a theme change uses the new
     * theme.
     */
    static final Supplier<Color> defaultStyle = () -> UIManager.getColor("Label.foreground");
    static final Supplier<Color> accentStyle = () -> UIManager.getColor("Component.accentColor");
    static final Color linkColor = new Color(0x4a9eff);
    static final Color highlightColor = new Color(0xf29b30);
    private static volatile boolean flowFlag = true;

    /**
     * These answers are fixed: isStandardFlow, checkFlagB and isEnabled return true, and
     * isAlternateFlow and checkFlagA return false.
     */
    static boolean isStandardFlow() {
        return true;
    }

    static boolean isAlternateFlow() {
        return false;
    }

    static boolean checkFlagA() {
        return false;
    }

    static boolean checkFlagB() {
        return true;
    }

    static boolean isEnabled() {
        return true;
    }

    static void setFlowFlag(boolean flag) {
        flowFlag = flag;
    }

    /**
     * Model column indexes in the order of COLUMNS; the save and actions columns have empty
     * headers.
     */
    private static final int NAME = 0, FOLDER = 1, PERIOD = 2, DESCRIPTION = 3, SAVE = 4, AUTHOR = 5, ACTIONS = 6;
    private static final String[] COLUMNS = {"Name", "Folder", "Period", "Description", "", "Author", ""};

    /**
     * The rows of the table; model and tableModel are the same.
     */
    final Rows tableModel = new Rows();
    final Rows model = tableModel;
    final JTable table = new JTable(tableModel);
    final DefaultListModel<TemplateItem> items = new DefaultListModel<>();
    final JList<TemplateItem> categoryList = new JList<>(items);
    /**
     * Another name for the folder list, not a second list.
     */
    final JList<TemplateItem> itemList = categoryList;
    final JTextField searchField = new JTextField();
    /**
     * Matches of the search per list entry ("__ALL__", "__COMMUNITY__" or the folder id).
     */
    final Map<String, Integer> searchCounts = new HashMap<>();
    /**
     * Folder names by folder id; labels is the same map.
     */
    final LinkedHashMap<String, String> displayNames = new LinkedHashMap<>();
    final LinkedHashMap<String, String> labels = displayNames;
    final TreeStateKey treeKey = TreeStateKey.EXPAND_IDS;
    /**
     * The hover popup of a community template; showPopup replaces it and collapse hides it.
     */
    JPopupMenu popupMenu;
    /**
     * The node of the tab the library was opened from, and its template id (0 for none).
     */
    final BrowserNodeEntity currentNode;
    /**
     * Starts as the id TemplateManager last recorded for the node and mode, and becomes the id of
     * each template loaded with the load button; isChecked compares folders against it.
     */
    long activeNodeId;

    private final AuthListener tab;
    private JDialog window;
    private final TemplateActionsRenderer actionsRenderer = new TemplateActionsRenderer(this);
    private final SaveChartRenderer saveRenderer = new SaveChartRenderer(this);
    private final List<CommunityTemplateData> communityTemplates = new ArrayList<>();

    /**
     * @param tab the tab whose chart is saved into templates and into which templates load; null
     *            for none
     */
    public AppFlags(Window owner, AuthListener tab, ViewMode mode) {
        this.tab = tab;
        // Without a tab there is no node, so activeNodeId stays 0 and no folder is ever checked.
        this.currentNode = tab == null ? null : tab.getBrowserNode();
        // Set before the list and table are built, so their renderers already see this library's
        // mode.
        activeViewMode.set(mode);
        if (currentNode != null) activeNodeId = TemplateManager.getLastLoadedId(currentNode, mode);

        categoryList.setCellRenderer(new TemplateListCellRenderer(this));
        categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Only the final selection event refreshes, not those fired while the selection is still
        // adjusting.
        categoryList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) refresh();
        });
        table.setRowHeight(30);
        // With sorting on, view rows can differ from model rows, so row lookups go through
        // convertRowIndexToModel.
        table.setAutoCreateRowSorter(true);
        table.getColumnModel().getColumn(NAME).setCellRenderer(new NameCellRenderer(this));
        table.getColumnModel().getColumn(NAME).setCellEditor(new TextFieldCellEditor(this));
        table.getColumnModel().getColumn(FOLDER).setCellRenderer(new TemplateNameRenderer(this));
        table.getColumnModel().getColumn(FOLDER).setCellEditor(new TemplateTypeCellEditor(this));
        table.getColumnModel().getColumn(DESCRIPTION).setCellRenderer(new DescriptionCellRenderer(this));
        table.getColumnModel().getColumn(SAVE).setCellRenderer(saveRenderer);
        table.getColumnModel().getColumn(AUTHOR).setCellRenderer(new UnderlinedCellRenderer(this));
        table.getColumnModel().getColumn(ACTIONS).setCellRenderer(actionsRenderer);
        table.getColumnModel().getColumn(SAVE).setMaxWidth(40);
        table.getColumnModel().getColumn(ACTIONS).setMinWidth(170);
        table.addMouseMotionListener(new HoverCursorListener(this));
        table.addMouseListener(new AuthorLinkClickListener(this));
        // Every click reaches this listener as well as the author-link one; onButtonClicked
        // ignores clicks outside the save and actions columns.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                onButtonClicked(e.getPoint());
            }
        });
        searchField.putClientProperty("JTextField.placeholderText", "Search");
        searchField.getDocument().addDocumentListener(new RefreshOnEditListener(this));

        JComboBox<ViewMode> modes = new JComboBox<>(ViewMode.values());
        modes.setSelectedItem(mode);
        // A new mode reloads the folder list, which selects "All Templates" and refreshes the
        // table.
        modes.addActionListener(e -> {
            activeViewMode.set((ViewMode) modes.getSelectedItem());
            loadFolders();
        });
        JButton newFolder = new JButton("New Folder");
        newFolder.addActionListener(e -> {
            String name = JOptionPane.showInputDialog(window, "Folder name");
            // Cancel gives null; it is ignored, as is a blank name. A valid name is trimmed before
            // it is stored.
            if (name != null && !name.isBlank()) {
                TemplateManager.addFolder(name.trim(), activeViewMode.get());
                loadFolders();
            }
        });
        JButton importButton = new JButton("Import");
        importButton.addActionListener(e -> {
            TemplateItem folder = categoryList.getSelectedValue();
            // With "All Templates", "Community" or nothing selected, no folder id is passed.
            TemplateFiles.importTemplate(folder == null || folder.all || folder.community ? null : folder.id, tab,
                    activeViewMode.get());
            refresh();
        });
        JLabel folderLabel = new JLabel("Folders");
        categoryList.addMouseListener(new ModifierClickListener(this));

        window = new JDialog(owner, "Templates");
        window.setLayout(new BorderLayout());
        JPanel top = new JPanel(new MigLayout("insets 8", "[][grow][][]"));
        top.add(modes);
        top.add(searchField, "growx");
        top.add(newFolder);
        top.add(importButton);
        JPanel left = new JPanel(new MigLayout("insets 0 8 8 0, fill", "[200!]", "[][grow]"));
        left.add(folderLabel, "wrap");
        left.add(new JScrollPane(categoryList), "grow");
        window.add(top, BorderLayout.NORTH);
        window.add(left, BorderLayout.WEST);
        window.add(new JScrollPane(table), BorderLayout.CENTER);
        window.addWindowListener(new ClearOnCloseListener(this));
        // Escape disposes the window wherever the focus is inside it.
        window.getRootPane().registerKeyboardAction(e -> window.dispose(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        window.setSize(980, 560);
        window.setLocationRelativeTo(owner);

        // The swap happens only after the window exists, so the replaced library's window can be
        // disposed here.
        AppFlags open = current.getAndSet(this);
        if (open != null) open.window.dispose();
        loadFolders();
    }

    public void show() {
        window.setVisible(true);
    }

    /**
     * Lists "All Templates", the folders of the view mode and "Community", and selects the first.
     */
    void loadFolders() {
        // The entries keep the order in which TemplateManager's map iterates them.
        displayNames.clear();
        displayNames.putAll(TemplateManager.getFolders(activeViewMode.get()));
        items.clear();
        // The two special entries use the ids "__ALL__" and "__COMMUNITY__" and carry the
        // all/community flags, which refresh and the import button test.
        items.addElement(new TemplateItem("__ALL__", "All Templates", true, false));
        displayNames.forEach((id, name) -> items.addElement(new TemplateItem(id, name, false, false)));
        items.addElement(new TemplateItem("__COMMUNITY__", "Community", false, true));
        // Selecting index 0 can already refresh through the selection listener; the explicit call
        // makes sure the table matches the new folders either way.
        categoryList.setSelectedIndex(0);
        refresh();
    }

    /**
     * Shows the templates of the selected folder that match the search, and counts the matches of
     * every folder.
     */
    void refresh() {
        TemplateItem folder = categoryList.getSelectedValue();
        // The search is case-insensitive and checks only the template name; an empty search
        // matches every template.
        String search = searchField.getText().trim().toLowerCase();
        List<BrowserNodeEntity> all = TemplateManager.listTemplates(activeViewMode.get());
        searchCounts.clear();
        List<BrowserNodeEntity> shown = new ArrayList<>();
        for (BrowserNodeEntity node : all) {
            // String.valueOf keeps a null name from throwing.
            if (!search.isEmpty() && !String.valueOf(node.tname).toLowerCase().contains(search)) continue;
            // Matches are counted for every folder, whichever folder is selected. For example, a
            // search hitting 3 templates, 2 of them in folder f1, gives __ALL__=3 and f1=2.
            searchCounts.merge("__ALL__", 1, Integer::sum);
            searchCounts.merge(String.valueOf(node.folder), 1, Integer::sum);
            // With no selection nothing is shown; "Community" shows only templates whose folder
            // equals "__COMMUNITY__".
            if (folder != null && (folder.all || folder.id.equals(node.folder))) shown.add(node);
        }
        // setRows replaces the list and fires a full data change, which also resets the sorted
        // view.
        tableModel.setRows(shown);
        // Repaints the list so its renderer draws the new counts.
        categoryList.repaint();
    }

    /**
     * The key is ignored; the full refresh runs.
     */
    void refresh(TreeStateKey key) {
        refresh();
    }

    /**
     * Closes the hover popup.
     */
    void collapse(TreeStateKey key) {
        // The key is ignored here too.
        if (popupMenu != null) popupMenu.setVisible(false);
    }

    /**
     * A template that can't be opened in the library's view mode.
     */
    boolean isUnavailable(BrowserNodeEntity node) {
        // Null counts as unavailable; otherwise the template must be found again under the active
        // mode.
        return node == null || TemplateManager.findTemplateOfType(node.id, activeViewMode.get()) == null;
    }

    /**
     * The folder holds the template the tab was loaded from.
     */
    boolean isChecked(TemplateItem item) {
        // 0 means no template was loaded, so no folder is checked.
        if (activeNodeId == 0) return false;
        BrowserNodeEntity loaded = TemplateManager.findTemplate(activeNodeId);
        return loaded != null && item.id.equals(loaded.folder);
    }

    List<CommunityTemplateData> getTemplates() {
        return communityTemplates;
    }

    CommunityTemplateData findTemplate(long id) {
        // A linear search by id that gives null when no community template has the id.
        return communityTemplates.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    /**
     * The community template's author and description next to the pointer.
     */
    void showPopup(CommunityTemplateData template, Component on, int x, int y) {
        // Only one popup at a time: the previous one is hidden before the new one is built.
        if (popupMenu != null) popupMenu.setVisible(false);
        popupMenu = new JPopupMenu();
        // Values are joined as they are; a null name, author or description shows as "null".
        popupMenu.add(new JLabel("<html><b>" + template.name + "</b><br>" + template.author + "<br>"
                + String.valueOf(template.description) + "</html>"));
        popupMenu.show(on, x, y);
    }

    /**
     * Runs the button of the save or actions column under the point.
     */
    private void onButtonClicked(Point point) {
        int viewRow = table.rowAtPoint(point);
        int column = table.columnAtPoint(point);
        // Clicks outside the rows or outside the two button columns are left to the other
        // listeners.
        if (viewRow < 0 || (column != SAVE && column != ACTIONS)) return;
        // The view row is converted because the table may be sorted; the node comes from the model
        // row.
        BrowserNodeEntity node = tableModel.getNodeAt(table.convertRowIndexToModel(viewRow));
        Rectangle cell = table.getCellRect(viewRow, column, false);
        // The renderer is a rubber stamp: its panel is prepared for this row, sized to the cell
        // and laid out so its buttons sit where they were painted. The point, taken relative to
        // the cell, then picks the button under it.
        JPanel panel = (JPanel) table.prepareRenderer(table.getCellRenderer(viewRow, column), viewRow, column);
        panel.setBounds(cell);
        panel.doLayout();
        Component button = panel.getComponentAt(point.x - cell.x, point.y - cell.y);
        // A click on a gap, a label or a button the renderer hid for this row does nothing.
        if (!(button instanceof JButton) || !button.isVisible()) return;
        ViewMode mode = activeViewMode.get();
        // Identity checks work because each renderer reuses the same button objects for every row.
        if (button == saveRenderer.saveButton) {
            // Save copies the open tab's chart config and DOM config into the template, keeps
            // configRef in step and stores the template under the active mode.
            node.config = currentNode.config;
            node.configRef.set(currentNode.config);
            node.domconfig = currentNode.domconfig;
            TemplateManager.saveTemplate(node, mode);
        } else if (button == actionsRenderer.loadButton) {
            // Opened without a tab, there is nothing to load into.
            if (tab == null) return;
            // The tab gets this template's config with its id recorded as last loaded, and
            // activeNodeId follows, so isChecked marks this template's folder before the tab
            // reloads.
            currentNode.config = TemplateManager.withLastLoadedId(node.config, node.id, mode);
            currentNode.configRef.set(currentNode.config);
            activeNodeId = node.id;
            tab.reload();
        } else if (button == actionsRenderer.exportButton) {
            TemplateFiles.exportTemplate(node, TemplateManager.toJson(node), node.tname, tab);
        } else if (button == actionsRenderer.duplicateButton) {
            // The copy stays in the same folder with " (copy)" added to its name, so "Scalp"
            // becomes "Scalp (copy)".
            TemplateManager.copyTemplate(node.id, node.folder, node.tname + " (copy)", mode);
        } else if (button == actionsRenderer.deleteButton) {
            // Any answer but OK, including closing the confirm dialog, returns without deleting or
            // refreshing.
            if (JOptionPane.showConfirmDialog(window, "Delete template \"" + node.tname + "\"?", "Templates",
                    JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
            TemplateManager.deleteTemplate(node.id, mode);
        }
        // Each action that gets here reads the templates again, so the table shows the change.
        refresh();
    }

    /**
     * The templates shown. Name and folder edits are stored at once.
     */
    class Rows extends AbstractTableModel {
        /**
         * setRows replaces this list; it does not copy the list refresh built.
         */
        private List<BrowserNodeEntity> rows = new ArrayList<>();

        void setRows(List<BrowserNodeEntity> rows) {
            this.rows = rows;
            fireTableDataChanged();
        }

        BrowserNodeEntity getNodeAt(int row) {
            // A row out of range gives null instead of throwing.
            return row >= 0 && row < rows.size() ? rows.get(row) : null;
        }

        BrowserNodeEntity getEntityAt(int row) {
            return getNodeAt(row);
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only name and folder are editable; the other columns display values or draw buttons.
            return column == NAME || column == FOLDER;
        }

        @Override
        public Object getValueAt(int row, int column) {
            BrowserNodeEntity node = rows.get(row);
            // Save and actions fall to the default "" because their renderers draw buttons.
            return switch (column) {
                case NAME -> node.tname;
                case FOLDER -> node.folder;
                // The period label is worked out from the node and the mode on each call.
                case PERIOD -> TemplateManager.getChartPeriodLabel(node, activeViewMode.get());
                // The description column shows the node's pair.
                case DESCRIPTION -> node.pair;
                case AUTHOR -> {
                    CommunityTemplateData template = findTemplate(node.id);
                    // The author is empty for a template that is not among the community
                    // templates.
                    yield template == null ? "" : template.author;
                }
                default -> "";
            };
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            BrowserNodeEntity node = rows.get(row);
            // A null or blank name is ignored and the old name kept; a valid one is trimmed and
            // the whole template saved.
            if (column == NAME && value != null && !value.toString().isBlank()) {
                node.tname = value.toString().trim();
                TemplateManager.saveTemplate(node, activeViewMode.get());
            } else if (column == FOLDER && value != null) {
                // The move is stored before the row's folder changes; refresh then drops the row
                // if it no longer belongs to the selected folder.
                TemplateManager.moveTemplate(node.id, value.toString(), activeViewMode.get());
                node.folder = value.toString();
            }
            // Refreshes even when the edit was ignored, which puts the stored value back on
            // screen.
            refresh();
        }
    }
}
