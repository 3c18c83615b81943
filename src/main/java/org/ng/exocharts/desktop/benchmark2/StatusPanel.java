package org.ng.exocharts.desktop.benchmark2;

import com.formdev.flatlaf.extras.components.FlatButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;

import org.ng.exocharts.desktop.a_dto.ui.ExoLAFColors;
import org.ng.exocharts.desktop.a_dto.ui.ExoUIStatus;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.ChartHost;
import org.ng.exocharts.desktop.menu.ChartContext;
import org.ng.exocharts.desktop.service_layer.enums.ExoToolType;

/**
 * Status panel using JEditorPane (HTML) for rich message rendering.
 * Supports 3 modes:
 *   1) Chart selection (CHART, TPO Flow, DOM, Web buttons)
 *   2) Loading / Loaded status (HTML message + Cancel/Reload)
 *   3) Web page open
 */
public class StatusPanel extends JPanel {

    /* ================ Fields ================ */

    private final JEditorPane htmlPane = new JEditorPane();
    private final JLabel initLabel = new JLabel("Initialize.");
    private final JLabel cancelLabel = new JLabel("Cancel loading...");
    private final JLabel reloadLabel = new JLabel("Reload...");

    private final JPanel choicePanel = new JPanel();
    private final JLabel selectLabel = new JLabel("Please select instrument.");
    private final JPanel preloadPanel = new JPanel();
    private final JLabel backLabel = new JLabel("Back...");

    private AuthListener controller = null;
    private final AtomicBoolean loadCancelable = new AtomicBoolean(true);

    private ChartContext toolManager = null;

    private final AtomicReference<ExoToolType> toolType =
            new AtomicReference<>(ExoToolType.CHOICE);

    private Function<ExoUIStatus, Void> statusHandler = null;

    private FlatButton chartButton = new com.formdev.flatlaf.extras.components.FlatButton();
    private FlatButton tpoButton = new com.formdev.flatlaf.extras.components.FlatButton();
    private FlatButton domButton = new com.formdev.flatlaf.extras.components.FlatButton();
    private FlatButton webButton = new com.formdev.flatlaf.extras.components.FlatButton();

    private final AtomicReference<ExoUIStatus> pendingStatus =
            new AtomicReference<>(null);

    /** The most recent ExoUIStatus, used to resolve action links. */
    private ExoUIStatus currentStatus = null;

    /** Registered action handlers: action name -> Runnable. */
    private final Map<String, Runnable> actionHandlers = new HashMap<>();

    /** Regex to match [label](action:name) in messages. */
    private static final Pattern ACTION_LINK_PATTERN =
            Pattern.compile("\\[([^\\]]+)\\]\\(action:([^)]+)\\)");

    /** Prefix used to build links that EditorKit will deliver to the hyperlink listener. */
    private static final String ACTION_PREFIX = "action:";

    /** Set when the user selects a DOM, TPO Flow or chart tool. */
    private boolean toolSwitched = false;

    private final PropertyChangeListener lookAndFeelListener = this::onLookAndFeelChanged;

    /* ================ Constructor ================ */

    public StatusPanel() {
        /* ---- Tool buttons ---- */
        chartButton.setText("CHART");
        tpoButton.setText("TPO Flow");
        domButton.setText("DOM");
        webButton.setText("Web");

        chartButton.setButtonType(FlatButton.ButtonType.borderless);
        tpoButton.setButtonType(FlatButton.ButtonType.borderless);
        domButton.setButtonType(FlatButton.ButtonType.borderless);
        webButton.setButtonType(FlatButton.ButtonType.borderless);

        chartButton.setIcon(IconResources.chartArrowIcon.withColor(() -> UIManager.getColor("Menu.icon.arrowColor")));
        tpoButton.setIcon(IconResources.tpoArrowIcon.withColor(() -> UIManager.getColor("Menu.icon.arrowColor")));
        domButton.setIcon(IconResources.domArrowIcon.withColor(() -> UIManager.getColor("Menu.icon.arrowColor")));
        webButton.setIcon(IconResources.webArrowIcon.withColor(() -> UIManager.getColor("Menu.icon.arrowColor")));

        /* ---- Panel layout ---- */
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setAlignmentX(Component.LEFT_ALIGNMENT);

        if (AppLogger2.transparentPanels) {
            setOpaque(false);
        }
        setBorder(new EmptyBorder(20, 25, 0, 0));

        /* ---- HTML message pane ---- */
        htmlPane.setEditable(false);
        htmlPane.setOpaque(false);
        htmlPane.setBorder(BorderFactory.createEmptyBorder());
        htmlPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        // With this property the HTML uses the pane's own font and foreground, so the 13pt font
        // and the colors set in refreshColors take effect on the message.
        htmlPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);

        // Dispatch activated links of the form action:<name> to their handlers.
        htmlPane.addHyperlinkListener(e -> {
            if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
                return;
            // java.net.URL has no handler for the action scheme, so only the description carries
            // the raw href text.
            String link = e.getDescription();
            if (link == null)
                return;
            if (link.startsWith(ACTION_PREFIX)) {
                runAction(link.substring(ACTION_PREFIX.length()));
            }
        });

        /* ---- Preload panel ---- */
        preloadPanel.setLayout(new BoxLayout(preloadPanel, BoxLayout.Y_AXIS));
        // BoxLayout stacks children in insertion order, so the preload prompt sits above the tool
        // buttons, the message and the Cancel and Reload labels. The single-space labels act as
        // one-line gaps.
        preloadPanel.add(selectLabel);
        preloadPanel.add(new JLabel(" "));
        preloadPanel.add(backLabel);
        preloadPanel.add(new JLabel(" "));
        preloadPanel.setVisible(false);
        add(preloadPanel);
        preloadPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        backLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        backLabel.addMouseListener(new ChoiceReleaseListener(this));
        backLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        /* ---- Choice panel ---- */
        choicePanel.setLayout(new BoxLayout(choicePanel, BoxLayout.Y_AXIS));
        choicePanel.setVisible(false);
        choicePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        chartButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        chartButton.addMouseListener(new CloudChartReleaseListener(this));
        chartButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        choicePanel.add(chartButton);

        tpoButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        tpoButton.addMouseListener(new TpoFlowReleaseListener(this));
        tpoButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        choicePanel.add(new JLabel(" "));
        choicePanel.add(tpoButton);
        choicePanel.add(new JLabel(" "));

        domButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        domButton.addMouseListener(new DomReleaseListener(this));
        domButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        choicePanel.add(domButton);
        choicePanel.add(new JLabel(" "));

        webButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        webButton.addMouseListener(new PublicWebReleaseListener(this));
        webButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        choicePanel.add(webButton);
        choicePanel.add(new JLabel(" "));

        add(choicePanel);

        /* ---- Add HTML pane and action labels ---- */
        add(htmlPane);
        htmlPane.setFont(htmlPane.getFont().deriveFont(13f));
        add(new JLabel(" "));

        cancelLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        reloadLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        add(cancelLabel);
        add(reloadLabel);
        reloadLabel.setVisible(false);

        cancelLabel.addMouseListener(new CancelLoadingReleaseListener(this));
        cancelLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        reloadLabel.addMouseListener(new ReloadLoadingReleaseListener(this));
        reloadLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        /* ---- Register built-in action handlers ---- */
        actionHandlers.put("cancel", this::cancelLoading);
        actionHandlers.put("reload", this::reloadLoading);
    }

    /* ================ Action handling ================ */

    /** Cancel loading button callback. */
    final void cancelLoading() {
        if (!loadCancelable.get()) return;
        // The flag is cleared before the controller check. A cancel without a controller still
        // makes the next applyStatus show the canceled message, and further clicks do nothing
        // until reloadLoading runs.
        loadCancelable.set(false);
        if (controller == null) return;
        controller.cancelLoading();
    }

    /** Reload loading button callback. */
    final void reloadLoading() {
        if (controller == null) return;
        // Reload needs a controller; without one the canceled state stays in force.
        loadCancelable.set(true);
        controller.reload();
    }

    /**
     * Register a custom action handler for action links in the HTML message.
     * <p>
     * Usage: statusPanel.registerAction("connect",
     *     () -> service.connect());
     * <p>
     * The Runnable is invoked on the EDT when the user clicks the link.
     * Built-in actions: "cancel", "reload".
     *
     * @param action   The action name (what goes in [label](action:name)).
     * @param handler  The Runnable to execute.
     */
    public void registerAction(String action, Runnable handler) {
        if (action == null) return;
        if (handler == null) return;
        // A name that is already present, including cancel or reload, is replaced.
        actionHandlers.put(action, handler);
    }

    /* ================ Message display ================ */

    /**
     * Resolves the action handler for a given action name.
     * Checks: 1) current ExoUIStatus, 2) registered handlers.
     */
    private Runnable findAction(ExoUIStatus status, String action) {
        if (status != null) {
            // A handler attached to the current status wins over a registered one with the same
            // name, including the built-in cancel and reload. When status is non-null its actions
            // map must be non-null.
            Runnable handler = status.actions.get(action);
            if (handler != null)
                return handler;
        }
        return actionHandlers.get(action);
    }

    /**
     * Executes the named action link.
     */
    private void runAction(String action) {
        // Runs the resolved action safely, logging any failure.
        Runnable handler = findAction(currentStatus, action);
        if (handler == null) {
            // A missing handler is only logged, and only when logging is on. Exceptions thrown by
            // a handler are always logged and not rethrown.
            if (AppLogger2.loggingEnabled) AppLogger2.logger.warn("UIStatus: no handler for action '" + action + "'");
            return;
        }
        try {
            handler.run();
        } catch (Exception e) {
            AppLogger2.logger.error(e);
        }
    }

    /**
     * Renders the message as HTML in the JEditorPane.
     * Named action links become clickable when a handler exists for them.
     */
    private void showMessage(String message) {
        String plain = message;
        if (plain == null) {
            plain = "";
        }
        boolean hasActions = false;
        Matcher m = ACTION_LINK_PATTERN.matcher(plain);
        // hasActions becomes true as soon as one link resolves. buildHtml still checks every link
        // on its own, so unresolved links stay plain text.
        while (m.find()) {
            String action = m.group(2);
            if (findAction(currentStatus, action) != null) {
                hasActions = true;
                break;
            }
        }
        // The content type is set before setText so the text is parsed as HTML. The caret reset
        // keeps the view at the first line.
        htmlPane.setContentType("text/html");
        htmlPane.setText(buildHtml(plain, hasActions));
        htmlPane.setCaretPosition(0);
    }

    /**
     * Build the HTML-formatted message.
     * Escapes HTML entities and converts action link syntax into anchor tags.
     */
    private String buildHtml(String text, boolean hasActions) {
        // Action links render as clickable only when hasActions is true and a handler exists; otherwise only the label is shown.
        StringBuilder sb = new StringBuilder(text.length() + 32);
        sb.append("<html><body>");

        int lastEnd = 0;
        Matcher m = ACTION_LINK_PATTERN.matcher(text);
        while (m.find()) {
            String beforeHtml = text.substring(lastEnd, m.start());
            sb.append(escapeHtml(beforeHtml));

            String label = m.group(1);
            String action = m.group(2);
            // Example: "Press [Stop](action:cancel) now" becomes Press <a
            // href="action:cancel">Stop</a> now inside the html and body tags. With no handler for
            // cancel only "Press Stop now" remains. A label cannot contain ']' and an action name
            // cannot contain ')'; text that breaks this is not matched and is shown escaped as
            // written.
            if (hasActions && findAction(currentStatus, action) != null) {
                sb.append("<a href=\"")
                        .append(ACTION_PREFIX)
                        .append(escapeAttribute(action))
                        .append("\">")
                        .append(escapeHtml(label))
                        .append("</a>");
            } else {
                sb.append(escapeHtml(label));
            }
            lastEnd = m.end();
        }
        sb.append(escapeHtml(text.substring(lastEnd)));
        sb.append("</body></html>");

        return sb.toString();
    }

    private static String escapeHtml(String s) {
        // Escapes <, >, &, and " for safe HTML output.
        if (s == null) return "";
        if (s.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                // Escaping the double quote keeps an action name from ending the href attribute,
                // which buildHtml always opens with a double quote.
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    private static String escapeAttribute(String s) {
        // Reuses the HTML escape for attribute values.
        return escapeHtml(s);
    }

    /* ================ State switching ================ */

    /** Switch to public web mode (web page open). */
    public void showPublicWeb() {
        if (toolManager == null) return;
        toolManager.selectTool(ExoToolType.PUBLIC_WEB);
    }

    /** Switch to DOM mode (loading in progress). */
    public void showDom() {
        // toolSwitched is never reset in this class, so isToolSwitched stays true after a later
        // showChoice.
        toolSwitched = true;
        showPreload(true);
        toolType.set(ExoToolType.DOM);
        ChartContext tm = toolManager;
        if (tm != null) {
            ExecutorService exec = tm.getExecutor();
            if (!exec.isShutdown()) {
                exec.execute(() -> {
                    tm.selectTool(ExoToolType.DOM);
                    tm.reloadTool();
                });
            }
        }
        // Unlike the other modes, the DOM status is posted at once on the calling thread, before
        // the executor has selected the tool. It is posted even when there is no tool manager or
        // its executor is shut down.
        ExoUIStatus st = new ExoUIStatus("");
        st.preLoad = true;
        st.DOMMode = true;
        if (statusHandler != null) {
            statusHandler.apply(st);
            return;
        }
        // Only the latest status is kept while no handler is set; an earlier pending one is
        // overwritten.
        pendingStatus.set(st);
    }

    /** Switch to TPO Flow mode (loading in progress). */
    public void showTpoFlow() {
        toolSwitched = true;
        showPreload(false);
        toolType.set(ExoToolType.TPOFLOW_CHART);
        // Without a tool manager, or with a shut-down executor, no status is posted at all and the
        // panel stays in the preload view.
        ChartContext tm = toolManager;
        if (tm == null) return;
        ExecutorService exec = tm.getExecutor();
        if (exec.isShutdown())
            return;
        exec.execute(() -> {
            tm.selectTool(ExoToolType.TPOFLOW_CHART);
            tm.reloadTool();
            tm.getChartPanel()
                    .getChart().init(true);

            // The status is built and delivered on the EDT only after the tool has been selected,
            // reloaded and its chart initialized on the executor thread.
            SwingUtilities.invokeLater(() -> {
                ExoUIStatus st = new ExoUIStatus("");
                st.preLoad = true;
                if (statusHandler != null) {
                    statusHandler.apply(st);
                    return;
                }
                pendingStatus.set(st);
            });
        });
    }

    /** Switch to Cloud Chart mode (loading in progress). */
    public void showCloudChart() {
        toolSwitched = true;
        showPreload(false);
        toolType.set(ExoToolType.CLOUD_CHART);
        ChartContext tm = toolManager;
        if (tm == null) return;
        ExecutorService exec = tm.getExecutor();
        if (exec.isShutdown())
            return;
        exec.execute(() -> {
            tm.selectTool(ExoToolType.CLOUD_CHART);
            tm.reloadTool();
            tm.getChartPanel()
                    .getChart().init(true);

            SwingUtilities.invokeLater(() -> {
                ExoUIStatus st = new ExoUIStatus("");
                st.preLoad = true;
                if (statusHandler != null) {
                    statusHandler.apply(st);
                    return;
                }
                pendingStatus.set(st);
            });
        });
    }

    /** Switch to tool choice mode. */
    public void showChoice() {
        preloadPanel.setVisible(false);
        choicePanel.setVisible(true);
        toolType.set(ExoToolType.CHOICE);
        if (toolManager != null)
            toolManager.selectTool(ExoToolType.CHOICE);
        ExoUIStatus st = new ExoUIStatus("");
        st.hidePreLoad = true;
        if (statusHandler != null) {
            statusHandler.apply(st);
            return;
        }
        pendingStatus.set(st);
    }

    /**
     * Apply the ExoUIStatus to update the display.
     */
    public void applyStatus(ExoUIStatus status) {
        // While a cancel is in effect the incoming status is ignored, so status may be null here.
        // Only reloadLoading sets the flag back to true. Past this branch status must be non-null
        // because its message is read.
        if (!loadCancelable.get()) {
            cancelLabel.setVisible(false);
            reloadLabel.setVisible(true);
            currentStatus = null;
            showMessage("Loading canceled!");
            if (getParent() != null) {
                getParent().revalidate();
                getParent().repaint();
            }
            revalidate();
            repaint();
            // The same canceled state is applied again after events already queued on the EDT have
            // run, so it is what stays on screen once they finish. This second pass also repaints
            // the nearest ChartHost ancestor, if there is one.
            SwingUtilities.invokeLater(() -> {
                cancelLabel.setVisible(false);
                reloadLabel.setVisible(true);
                currentStatus = null;
                showMessage("Loading canceled!");
                if (getParent() != null) {
                    getParent().revalidate();
                    getParent().repaint();
                }
                revalidate();
                repaint();
                Container c = getParent();
                while (c != null) {
                    if (c instanceof ChartHost) {
                        ChartHost ph = (ChartHost) c;
                        ph.revalidate();
                        ph.repaint();
                        break;
                    }
                    c = c.getParent();
                }
            });
            return;
        }

        currentStatus = status;

        showMessage(status.message);

        boolean showReload = status.showReload;
        if (!showReload) {
            // A message that links a setup action, such as rithmic-setup, shows the Reload label
            // even when showReload is false.
            showReload = containsSetupAction(status.message);
        }
        cancelLabel.setVisible(status.showCancel);
        // Cancel takes precedence: when both flags are true only the Cancel label is visible.
        reloadLabel.setVisible(showReload && !status.showCancel);
    }

    /** Whether the message contains a setup action link. */
    private static boolean containsSetupAction(String message) {
        // Returns true when the message includes any known setup action link.
        if (message == null) return false;
        if (message.isEmpty()) return false;
        Matcher m = ACTION_LINK_PATTERN.matcher(message);
        while (m.find()) {
            if (SETUP_ACTIONS.contains(m.group(2))) {
                return true;
            }
        }
        return false;
    }

    private static final Set<String> SETUP_ACTIONS = Set.of(
            "rithmic-setup",
            "dxfeed-setup"
    );

    /* ================ Look & Feel colors ================ */

    @Override
    public void addNotify() {
        // Attach Look & Feel listener so colors update on theme switch.
        try {
            super.addNotify();
        } catch (Exception e) {
            if (AppLogger2.loggingEnabled)
                AppLogger2.logger.error(e);
        }
        // The listener is added on every attach and removed in removeNotify, so a re-parented
        // panel keeps a single registration. It is attached even if the superclass call failed.
        UIManager.addPropertyChangeListener(lookAndFeelListener);
        // Colors are read again on attach because theme changes made while detached were not
        // observed.
        refreshColors();
    }

    @Override
    public void removeNotify() {
        // Detach Look & Feel listener on removal.
        try {
            super.removeNotify();
        } catch (Exception e) {
            if (AppLogger2.loggingEnabled)
                AppLogger2.logger.error(e);
        }
        UIManager.removePropertyChangeListener(lookAndFeelListener);
    }

    /**
     * Handle Look & Feel change.
     * Updates all label foreground colors and re-renders messages.
     */
    void onLookAndFeelChanged(PropertyChangeEvent evt) {
        // Only refresh on lookAndFeel property changes.
        if ("lookAndFeel".equals(evt.getPropertyName())) {
            refreshColors();
        }
    }

    /** Refresh all label colors from UIManager and re-apply current HTML. */
    void refreshColors() {
        // Syncs label foreground colors with the current Look & Feel and forces the message layout.
        htmlPane.setForeground(ExoLAFColors.mainColorColor());
        reloadLabel.setForeground(UIManager.getColor("Component.linkColor"));
        selectLabel.setForeground(ExoLAFColors.settingColor());
        cancelLabel.setForeground(UIManager.getColor("Component.linkColor"));
        backLabel.setForeground(UIManager.getColor("Component.linkColor"));
        // Only a message that came from a status is re-rendered. Fixed texts such as the canceled
        // or web loading message are left as they are.
        if (currentStatus != null) showMessage(currentStatus.message);
        revalidate();
        repaint();
    }

    /* ================ Setters ================ */

    public void setController(AuthListener c) {
        controller = c;
    }

    public void applyToolState(ExoToolType state) {
        // Updates the visibility of the message pane, cancel link, choice and preload panels for the given tool state.
        switch (state) {
            // The DOM, TPO Flow and cloud chart states show the same controls. The public web
            // state shows the message without Cancel. The Reload label is not changed here, and a
            // null state throws a NullPointerException.
            case CHOICE -> {
                htmlPane.setVisible(false);
                cancelLabel.setVisible(false);
                choicePanel.setVisible(true);
                preloadPanel.setVisible(false);
            }
            case TPOFLOW_CHART -> {
                htmlPane.setVisible(true);
                cancelLabel.setVisible(true);
                choicePanel.setVisible(false);
                preloadPanel.setVisible(false);
            }
            case CLOUD_CHART -> {
                htmlPane.setVisible(true);
                cancelLabel.setVisible(true);
                choicePanel.setVisible(false);
                preloadPanel.setVisible(false);
            }
            case PUBLIC_WEB -> {
                htmlPane.setVisible(true);
                cancelLabel.setVisible(false);
                choicePanel.setVisible(false);
                preloadPanel.setVisible(false);
            }
            case DOM -> {
                htmlPane.setVisible(true);
                cancelLabel.setVisible(true);
                choicePanel.setVisible(false);
                preloadPanel.setVisible(false);
            }
            default -> {
            } // Unknown state — ignore
        }
    }

    public void setToolManager(ChartContext toolManager) {
        this.toolManager = toolManager;
    }

    public void setStatusHandler(Function<ExoUIStatus, Void> handler) {
        // Registers the status handler and replays any pending status captured before the handler was registered.
        // A null handler also detaches the tool manager and controller.
        if (handler == null) {
            // Clearing the handler also detaches the tool manager and the controller. Any pending
            // status is kept for the next handler.
            toolManager = null;
            controller = null;
        } else if (pendingStatus.get() != null) {
            try {
                // The pending status is replayed once to the new handler before the handler is
                // stored. A failure is logged and the status is dropped anyway.
                handler.apply(pendingStatus.get());
            } catch (Exception e) {
                AppLogger2.logger.error(e);
            }
            pendingStatus.set(null);
        }
        statusHandler = handler;
    }

    /* ================ State transitions ================ */

    public void showWebLoading() {
        // The pane is hidden while its text is replaced, and it stays hidden until applyToolState
        // shows it again.
        htmlPane.setVisible(false);
        cancelLabel.setVisible(false);
        choicePanel.setVisible(false);
        preloadPanel.setVisible(false);
        currentStatus = null;
        showMessage("Loading web...");
    }

    public void showPreload(boolean dom) {
        // Toggles the preload panel text between DOM-specific and normal instrument prompts; updates ancestor styles on EDT.
        if (dom) {
            toolType.set(ExoToolType.DOM);
        }
        htmlPane.setVisible(false);
        choicePanel.setVisible(false);
        cancelLabel.setVisible(false);
        selectLabel.setVisible(true);
        preloadPanel.setVisible(true);
        String displayPrompt = dom ? "^ Please select DOM Instrument..." : "^ Please select Instrument...";
        selectLabel.setText(displayPrompt);
        // This runs later on the EDT. The first BrowserPanelHost ancestor then has every
        // ThemedPanel inside it made opaque with the Panel.background color, and all its
        // descendants are revalidated. Without such an ancestor only this panel is refreshed.
        SwingUtilities.invokeLater(() -> {
            Container c = getParent();
            while (c != null) {
                if (c instanceof BrowserPanelHost) {
                    java.util.List<Component> all = SwingGL.getAllComponents(c);
                    for (Component comp : all) {
                        if (comp instanceof ThemedPanel) {
                            ((ThemedPanel) comp).setOpaque(true);
                            ((ThemedPanel) comp).setBackground(UIManager.getColor("Panel.background"));
                        }
                        comp.revalidate();
                        comp.repaint();
                    }
                    c.revalidate();
                    c.repaint();
                    break;
                }
                c = c.getParent();
            }
            revalidate();
            repaint();
        });
    }

    /* ================ Compatibility ================ */

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    // ================ Tool state queries ================

    /** @return true once the user has selected a DOM, TPO Flow or chart tool. */
    public boolean isToolSwitched() {
        return toolSwitched;
    }

    /**
     * Switch to the given tool and fire the corresponding reload action.
     */
    public void switchTool(ExoToolType tool) {
        // Routes to the appropriate showXxx() method for the requested tool type; other tool types are ignored.
        switch (tool) {
            // A null tool throws a NullPointerException from the switch. PUBLIC_WEB only selects
            // the tool and changes neither the view nor the status.
            case CHOICE -> showChoice();
            case PUBLIC_WEB -> showPublicWeb();
            case DOM -> showDom();
            case CLOUD_CHART -> showCloudChart();
            case TPOFLOW_CHART -> showTpoFlow();
            default -> {
            }
        }
    }
}
