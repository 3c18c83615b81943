package org.ng.exocharts.desktop.ui.sessions.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.beans.SimpleBooleanProperty;
import org.ng.exocharts.desktop.a_dto.sessions.ChartSession;
import org.ng.exocharts.desktop.a_dto.sessions.ChartSessions;
import org.ng.exocharts.desktop.aggregation.SessionPresets;
import org.ng.exocharts.desktop.service_layer.SetupService;
import org.ng.exocharts.desktop.service_layer.entity.SetupEntity;
import org.ng.exocharts.desktop.service_layer.enums.Setup;
import org.ng.exocharts.desktop.support.AppContext;

/**
 * The session manager panel: the stored sessions (setup SESSIONS) in a list filtered by name, a
 * name field to rename the selected session and a button that adds a copy of the selected session.
 * Read-only sessions cannot be renamed. Each change is saved at once.
 */
public class SessionManagerState extends ManagedPanel {

    final ChartSessions chartSessions;
    final DefaultListModel<ChartSession> listModel = new DefaultListModel<>();
    final JList<ChartSession> sessionList = new JList<>(listModel);
    final JTextField filterField = new JTextField();
    final NameField nameField = new NameField();
    /** Id of the session marked selected in the store, 0 when none is. */
    final int currentSessionId;
    /**
     * The launcher hands on its side-mouse-navigation setting and launch mode; the panel reads
     * neither.
     */
    public SessionManagerState(SimpleBooleanProperty sideMouseNavEnabled, int launchMode) {
        super(new MigLayout("fill, insets dialog", "[grow, fill][200!, fill]", "[][grow, fill]"));
        Optional<SetupEntity> stored = SetupService.SERVICE_getSetup(Setup.SESSIONS);
        ChartSessions loaded = stored.map(s -> AppContext.Json.fromJson(s.stringValue, ChartSessions.class)).orElse(null);
        chartSessions = loaded != null ? loaded : new ChartSessions();
        if (chartSessions.sessions == null) chartSessions.sessions = new ChartSession[0];
        currentSessionId = Arrays.stream(chartSessions.sessions).filter(s -> s.selected).mapToInt(s -> s.id).findFirst().orElse(0);

        filterField.putClientProperty("JTextField.placeholderText", "Filter");
        filterField.getDocument().addDocumentListener(new FilterDocumentListener(this));
        sessionList.setCellRenderer(new SessionCellRenderer(this));
        sessionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sessionList.addListSelectionListener(e -> {
            ChartSession selected = sessionList.getSelectedValue();
            nameField.setText(selected == null ? "" : selected.name);
            nameField.setEnabled(selected != null && !selected.readonly);
        });

        ManagedPanel side = new ManagedPanel(new MigLayout("insets 0, wrap 1, fillx", "[fill]"));
        side.addMouseListener(new FocusOnClickListener(this, side));
        side.add(new JLabel("Name"));
        side.add(nameField);
        DefaultActionButton rename = new DefaultActionButton(this, "Rename", null);
        rename.addActionListener(e -> rename(sessionList.getSelectedValue(), nameField.getText()));
        nameField.addActionListener(e -> rename(sessionList.getSelectedValue(), nameField.getText()));
        side.add(rename);
        DefaultActionButton add = new DefaultActionButton(this, "Add", null);
        add.addActionListener(e -> addSession());
        side.add(add, "gaptop 10");

        add(filterField, "span 2, wrap");
        add(new JScrollPane(sessionList));
        add(side, "aligny top");

        applyFilter();
        for (int i = 0; i < listModel.size(); i++) {
            if (listModel.get(i).id == currentSessionId) {
                sessionList.setSelectedIndex(i);
                sessionList.addHierarchyListener(new ScrollOnShowListener(this, i));
            }
        }
    }

    /**
     * Always false: the state keeps its normal behaviour.
     */
    static boolean isFlagged() {
        return false;
    }

    /**
     * The manager runs inside the application's own window set: the dialog reports its closing and
     * only the current dialog clears the launcher's state.
     */
    static boolean isEmbedded() {
        return true;
    }

    /** Shows the sessions whose name holds the filter text, ignoring case; keeps the selection. */
    void applyFilter() {
        ChartSession selected = sessionList.getSelectedValue();
        String filter = filterField.getText().trim().toLowerCase(Locale.ROOT);
        listModel.clear();
        for (ChartSession session : chartSessions.sessions) {
            if (filter.isEmpty() || (session.name != null && session.name.toLowerCase(Locale.ROOT).contains(filter)))
                listModel.addElement(session);
        }
        if (selected != null) sessionList.setSelectedValue(selected, true);
    }

    /** Renames an editable session to the trimmed text; blank names and read-only sessions are refused. */
    boolean rename(ChartSession session, String name) {
        if (session == null || session.readonly || name == null || name.isBlank()) return false;
        session.name = name.trim();
        save();
        sessionList.repaint();
        return true;
    }

    /**
     * Adds an editable copy of the selected session (of the UTC preset when none is selected) under
     * the next free id and selects it.
     */
    ChartSession addSession() {
        ChartSession selected = sessionList.getSelectedValue();
        ChartSession session = ChartSession.clone(selected != null ? selected : SessionPresets.utcSession());
        session.id = Arrays.stream(chartSessions.sessions).mapToInt(s -> s.id).max().orElse(0) + 1;
        session.readonly = false;
        session.selected = false;
        session.name = "Copy of " + session.name;
        List<ChartSession> all = new ArrayList<>(Arrays.asList(chartSessions.sessions));
        all.add(session);
        chartSessions.sessions = all.toArray(new ChartSession[0]);
        save();
        filterField.setText("");
        applyFilter();
        sessionList.setSelectedValue(session, true);
        return session;
    }

    private void save() {
        SetupService.SERVICE_saveSetup(Setup.SESSIONS, AppContext.Json.toJson(chartSessions));
    }
}
