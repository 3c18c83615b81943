/*
 * Builds a browser toolbar row: back, forward and reload buttons on the left, an editable address
 * field in the center with a bookmarks button inside its trailing edge, and screenshot and
 * settings buttons on the right. The panel gets its browser only through bindBrowser, which stores
 * the controller and wires the button and key listeners. setPageState and canReload push browser
 * state back into the widgets through SwingGL.invokeLater. navigateTo loads a URL chosen from the
 * bookmarks menu and mirrors it in the field and in currentUrl. Several actions first read
 * DockLayout's shared suppressed flag, so toggling it changes what they do.
 */
package org.ng.exocharts.desktop.benchmark2;

import com.formdev.flatlaf.extras.components.FlatButton;
import com.formdev.flatlaf.extras.components.FlatToolBar;

import io.github.andrewauclair.moderndocking.app.Docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.app.browser.BrowserController;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;
import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.audio.SoundLibrary;
import org.ng.exocharts.desktop.toolbar.IconButton;
import org.ng.exocharts.desktop.ui.docking.tabs.panels.DockableContainer;
import org.ng.exocharts.desktop.system.TextUtils;

public class AddressBarPanel extends JPanel {

    private final FlatToolBar navBar = new FlatToolBar();
    private final FlatToolBar actionBar = new FlatToolBar();

    /**
     * Hidemode 3 makes hidden children take up no space, so a hidden bar leaves no gap beside the
     * address field.
     */
    private JPanel contentPanel = new JPanel(new MigLayout("fill, insets 0, hidemode 3"));

    /**
     * Package-private so other classes in this package can read or set the text directly.
     */
    final JTextField addressField = new JTextField();

    private final IconButton backButton;
    private final IconButton forwardButton;
    private final IconButton reloadButton;

    /**
     * Stays null until bindBrowser runs; navigateTo reads it at click time.
     */
    private final AtomicReference<BrowserController> browserRef = new AtomicReference<>(null);


    /**
     * Last URL shown, written by both navigateTo and setPageState; it starts empty before any page
     * state arrives.
     */
    final AtomicReference<String> currentUrl = new AtomicReference<>("");

    private final BrowserHost host;


    public void onAddressChanged(String url){

    }


    public AddressBarPanel(BrowserHost host) {

        super(new MigLayout("insets 4 5 4 5, fill, hidemode 3, gap 0"));

        this.host = host;

        // A 1x1 minimum lets the row shrink almost to nothing in a narrow container instead of
        // forcing its preferred width.
        setMinimumSize(new Dimension(1,1));

        backButton = new IconButton(IconResources.arrowLeft.colored(SwingGL.uiDef_iconColorLambda), "Back");
        forwardButton = new IconButton(IconResources.arrowRight.colored(SwingGL.uiDef_iconColorLambda) , "Forward");
        reloadButton = new IconButton(IconResources.restart.colored(SwingGL.uiDef_iconColorLambda), "Reload");
        // All three start disabled: setPageState later enables back and forward from the browser's
        // history, and canReload enables reload.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        reloadButton.setEnabled(false);

        // optionsButton is assigned by its field initializer, which runs before this constructor
        // body even though it is declared further down, so it is non-null here.
        optionsButton.setIcon(IconResources.starEmpty.colored(()-> UIManager.getColor("textInactiveText")));
        optionsButton.setStyle("border:0,0,0,0;foreground:$Label.disabledForeground;arc:2;margin:0,0,0,0;");
        optionsButton.setToolTipText("Options...");

        IconButton settingsButton =
                new IconButton(IconResources.moreVertical.colored(SwingGL.uiDef_iconColorLambda), "Settings");
        // The popup is rebuilt on every click, and the suppressed flag is read when "Reset..." is
        // chosen, not when the panel is built.
        settingsButton.addActionListener((e)->{
            JPopupMenu menu = new JPopupMenu();
            JMenuItem item = new JMenuItem("Reset...");
            item.addActionListener((a)->{
                boolean suppressed = DockLayout.isSuppressed();
                Container parent = getParent();
                // Climbs the ancestors to the first DockableContainer, saves its layout and
                // persists the docking state; if the flag is suppressed or no such ancestor
                // exists, the loop just reaches the top and nothing is saved.
                while(parent!=null) {
                    if (!suppressed && parent instanceof DockableContainer) {
                        DockableContainer dp = (DockableContainer) parent;
                        dp.saveLayout();
                        Docking.getSingleInstance().getAppState().persist();
                        break;
                    }
                    parent = parent.getParent();
                }

            });
            menu.add(item);

            // A y offset equal to the button's height puts the menu's top edge at the button's
            // bottom edge.
            menu.show(settingsButton, 0, settingsButton.getHeight());


        });


        // The HTML wrapper makes Swing render the bold title and line breaks in the tooltip.
        IconButton screenshotButton =
                new IconButton(IconResources.image.colored(SwingGL.uiDef_iconColorLambda),
                        "<html>" +
                                "<strong>Screenshot</strong>" +
                                "<br/>* Copy to clipboard" +
                                "<br/>* Save to `Screenshots` folder" +
                                "</html>");

        // Read once at construction and used only by the check at the end of the constructor.
        boolean active = DockLayout.isActive();
        screenshotButton.addActionListener((e) -> {
            boolean suppressed = DockLayout.isSuppressed();
            // The sound is in its own try so a playback failure is logged and the capture still
            // goes ahead.
            try {
                SoundLibrary.photo.play();
            } catch (Exception ex) {
                AppLogger2.log.error(ex);
            }
            try {
                Container parent = getParent();
                while(parent!=null) {
                    if(!suppressed && parent instanceof BrowserPanelHost) {
                        BrowserPanelHost panel = ((BrowserPanelHost) parent);
                        // An ongoing capture makes the click return early, so repeated clicks do
                        // not start overlapping captures.
                        if(ScreenshotTool.isCapturing()){
                            return;
                        }
                        // Passes both the host panel and its address bar to the capture tool.
                        ScreenshotTool.takeScreenshot(panel, panel.getAddressBar());
                        break;
                    }
                    parent = parent.getParent();
                }
            }
            catch (Exception ex){
                AppLogger2.log.error( ex);
            }
        });

        // Non-floatable so the bar cannot be dragged out of the text field that hosts it.
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(optionsButton);
        // Each click builds a new menu; disabled items between separators act as section headings,
        // and every other item calls navigateTo with a fixed address.
        optionsButton.addActionListener((e) -> {
            JPopupMenu menu = new JPopupMenu();

            JMenuItem item = new JMenuItem("Charting and analytics:");
            item.setEnabled(false);
            menu.add(item);
            menu.add(new JSeparator());

            item = new JMenuItem("Exocharts Web");
            item.addActionListener((_e)->navigateTo("https://exocharts.com/web"));
            menu.add(item);

            item = new JMenuItem("TradingView");
            item.addActionListener((_e)->navigateTo("https://www.tradingview.com/chart"));
            menu.add(item);

            item = new JMenuItem("Aggr Trade");
            item.addActionListener((_e)->navigateTo("https://charts.aggr.trade"));
            menu.add(item);

            item = new JMenuItem("Kiyotaka.ai");
            item.addActionListener((_e)->navigateTo("https://kiyotaka.ai"));
            menu.add(item);

            menu.add(new JSeparator());
            item = new JMenuItem("Crypto Research:");
            item.setEnabled(false);
            menu.add(item);
            menu.add(new JSeparator());

            item = new JMenuItem("Messari Pro");
            item.addActionListener((_e)->navigateTo("https://messari.io/pro"));
            menu.add(item);

            item = new JMenuItem("GlassNode");
            item.addActionListener((_e)->navigateTo("https://studio.glassnode.com"));
            menu.add(item);

            item = new JMenuItem("Velo Data");
            item.addActionListener((_e)->navigateTo("https://velo.xyz/futures"));
            menu.add(item);

            item = new JMenuItem("Orion Data");
            item.addActionListener((_e)->navigateTo("https://orionterminal.com/screener"));
            menu.add(item);

            item = new JMenuItem("Coinglass");
            item.addActionListener((_e)->navigateTo("https://www.coinglass.com/pro/dashboard/bitcoin"));
            menu.add(item);

            item = new JMenuItem("Coinalyze");
            item.addActionListener((_e)->navigateTo("https://coinalyze.net/futures-data/coins/"));
            menu.add(item);

            item = new JMenuItem("Laevitas");
            item.addActionListener((_e)->navigateTo("https://app.laevitas.ch/home"));
            menu.add(item);


            item = new JMenuItem("Crypto Craft");
            item.addActionListener((_e)->navigateTo("https://www.cryptocraft.com/"));
            menu.add(item);

            item = new JMenuItem("Forex Factory");
            item.addActionListener((_e)->navigateTo("https://forexfactory.com"));
            menu.add(item);


            menu.add(new JSeparator());
            item = new JMenuItem("Crypto Exchanges:");
            item.setEnabled(false);
            menu.add(item);
            menu.add(new JSeparator());

            item = new JMenuItem("Hyperliquid");
            item.addActionListener((_e)->navigateTo("https://app.hyperliquid.xyz/trade/BTC"));
            menu.add(item);

            item = new JMenuItem("Bybit");
            item.addActionListener((_e)->navigateTo("https://www.bybit.com/trade/inverse/BTCUSD"));
            menu.add(item);

            item = new JMenuItem("Binance Futures");
            item.addActionListener((_e)->navigateTo("https://www.binance.com/en/futures/BTCUSDT"));
            menu.add(item);

            item = new JMenuItem("Bitget");
            item.addActionListener((_e)->navigateTo("https://www.bitget.com/en/mix/usdt/BTCUSDT_UMCBL"));
            menu.add(item);

            item = new JMenuItem("Okex");
            item.addActionListener((_e)->navigateTo("https://www.okx.com/trade-futures"));
            menu.add(item);

            item = new JMenuItem("Coinbase Pro");
            item.addActionListener((_e)->navigateTo("https://pro.coinbase.com/trade/BTC-USD"));
            menu.add(item);

            // Anchored to the bar but offset by the button's height, so the menu opens just below
            // it.
            menu.show(bar, 0, optionsButton.getHeight());

        });
        // FlatLaf draws the component stored under this client property inside the text field's
        // trailing edge.
        addressField.putClientProperty("JTextField.trailingComponent", bar);


        navBar.add(backButton);
        navBar.add(forwardButton);
        navBar.add(reloadButton);
        actionBar.add(screenshotButton);
        actionBar.add(settingsButton);

        // West and east bars keep their preferred width and the address field in the center takes
        // the rest.
        contentPanel.add(navBar, DockLayout.dockWest);
        contentPanel.add(addressField, DockLayout.dockCenter);
        contentPanel.add(actionBar, DockLayout.dockEast);
        add(contentPanel, "growx, shrinky");
        // When getKey returns null, the flag is written back to the value it had when active was
        // read; example: flag false then, active true, setSuppressed(false).
        if(AnyWebSocketMessage.getKey()==null) {
            DockLayout.setSuppressed(!active);
        }
    }

    /**
     * Field initializers run in declaration order before the constructor body, so placing this one
     * below the constructor does not delay it.
     */
    private final FlatButton optionsButton = new FlatButton();;




    private void navigateTo(String url) {

        boolean active = DockLayout.isActive();
        if (active) {
            // local, internal and websocket addresses are only allowed in debug mode
            if (url.startsWith("http://localhost")) {
                if(!AppLogger2.debugFlag)
                    return;
            }
            if (url.startsWith("https://localhost")) {
                if(!AppLogger2.debugFlag)
                    return;
            }
            if(url.startsWith("chrome")){
                if(!AppLogger2.debugFlag)
                    return;
            }
            if(url.startsWith("wss")){
                if(!AppLogger2.debugFlag)
                    return;
            }
        } else if (url.startsWith("http://localhost") && !AppLogger2.debugFlag) {
            return;
        }

        BrowserController browserController = browserRef.get();
        // While active, nothing loads until bindBrowser has stored a controller.
        if(active && browserController ==null)
            return;
        browserController.loadUrl(url);
        // The field and currentUrl are updated only after loadUrl is called, so a dropped address
        // leaves both unchanged.
        addressField.setText(url);
        currentUrl.set(url);
    }

    public void setPageState(BrowserController browser, String url) {
        boolean active = DockLayout.isActive();
        // While active, a url whose scheme index from TextUtils is above zero is kept as is, and
        // any other url is replaced by the browser's own normalized URL; while suppressed, the
        // given url is normalized.
        String normalized  = active?
                        (TextUtils.indexOfScheme(url)>0
                                    ?url
                                    :TextUtils.normalizeUrl(browser.getUrl())):
                        TextUtils.normalizeUrl(url);

        String normalized2 = normalized.replaceAll("\\?source=exopro", "").replaceAll("source=exopro", "");

        if(active) {
            // While active, loader pages, localhost and chrome addresses are shown as an empty
            // field instead of their URL.
            if(normalized2.equalsIgnoreCase("New Tab")
                    ||normalized2.startsWith("load.html")
                    ||normalized2.startsWith("http://load.html")
                    ||normalized2.startsWith("https://load.html")
                    ||normalized2.startsWith("http://localhost")
                    ||normalized2.startsWith("https://localhost")
                    ||normalized2.startsWith("localhost")
                    ||normalized2.startsWith("chrome")
            )
                normalized2 = "";
        }


        // A separate effectively final copy, because normalized2 is reassigned above and the
        // lambda cannot capture it.
        String finalValue = normalized2;


        // Field text and history buttons change inside invokeLater, but currentUrl below is set at
        // once on the calling thread, so currentUrl can be updated before the field is.
        SwingGL.invokeLater(() -> {
            addressField.setText(finalValue);
            backButton.setEnabled(browser.canGoBack());
            forwardButton.setEnabled(browser.canGoForward());
        });

        this.currentUrl.set(normalized2);
    }

        /**
         * Only ever enables the reload button; nothing shown here disables it again.
         */
        public void canReload() {
        SwingGL.invokeLater(() -> {
            reloadButton.setEnabled(true);
            this.reloadButton.revalidate();this.reloadButton.repaint();
        });
    }

    /**
     * The reference is stored at once, but the listeners are added inside invokeLater. Each call
     * adds another set of listeners without removing earlier ones, so binding twice makes one
     * click act on both controllers.
     */
    public void bindBrowser(BrowserController browser) {
        this.browserRef.set(browser);
        SwingGL.invokeLater(()->{
            this.reloadButton.addActionListener((e) -> browser.reload());
            this.backButton.addActionListener((e) -> browser.goBack());
            this.forwardButton.addActionListener((e) -> {
                browser.goForward();
            });

            // The key listener gets this panel so it can reach the field and the panel's methods.
            addressField.addKeyListener(new AddressKeyListener(this));
        });
    }

    boolean isValidUrl(String url) throws MalformedURLException {
        try{
            URL ignored = new URL(url);
        }
        catch(MalformedURLException ex){
            return false;
        }
        return true;
    }

    public Component getAddressField() {
        return addressField;
    }
}
