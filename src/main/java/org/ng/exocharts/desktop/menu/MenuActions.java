/*
 * Turns popup-menu requests that carry a message payload into Swing popup menus shown on the
 * browser panel's view. Most public methods parse the mouse point from the message on the calling
 * thread, then queue a task through SwingGL.invokeLater that builds the menu with a factory and
 * hands it to showPopup, which queues a second task to display it. showMenuForI and showMenuForFa
 * build their menu on the calling thread instead. handleNoGo shows no menu but queues a reset of
 * the auth listener.
 */
package org.ng.exocharts.desktop.menu;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JPopupMenu;

import org.ng.exocharts.desktop.a_dto.ui.LayerType;
import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.benchmark2.AuthListener;
import org.ng.exocharts.desktop.benchmark2.BrowserPanel;
import org.ng.exocharts.desktop.candlemenu.ChartTypeMenus;
import org.ng.exocharts.desktop.candlemenu.CandleTypeMenu;
import org.ng.exocharts.desktop.candlemenu.ConnectionTypeFactoryD;
import org.ng.exocharts.desktop.candlemenu.ConnectionTypeFactoryV;
import org.ng.exocharts.desktop.candlemenu.DomPopupMenus;
import org.ng.exocharts.desktop.candlemenu.LayerMenus;
import org.ng.exocharts.desktop.candlemenu.PayloadMenus;
import org.ng.exocharts.desktop.candlemenu.TpoMenuFactory;
import org.ng.exocharts.desktop.candlemenu.TpoSettingsMenu;
import org.ng.exocharts.desktop.candlemenu.ZoomMenuFactory;
import org.ng.exocharts.desktop.candlemenu.callback.DocumentListenerFactoryA;
import org.ng.exocharts.desktop.candlemenu.callback.DocumentListenerFactoryB;

public class MenuActions {

    // Shows the menu on the browser panel's view at the given point
    private static void showPopup(AuthListener authListener, JPopupMenu menu, double[] points) {
        SwingGL.invokeLater(() -> {
            // A null menu shows nothing. When the popup flag is zero, a missing browser panel ends
            // the task quietly, and a panel without a view also stops the display.
            int flag = ExecutionFlags.popupFlag();
            if (menu != null) {
                BrowserPanel browserPanel = authListener.getBrowserPanel();
                if (flag == 0) {
                    if (browserPanel == null)
                        return;
                    browserPanel = authListener.getBrowserPanel();
                }
                if (browserPanel.getView() == null)
                    return;
                // The view is looked up again from the auth listener here. The int casts truncate
                // toward zero, so a point of 120.7, 45.2 shows the menu at 120, 45. The points
                // array must hold at least two entries.
                menu.show(authListener.getBrowserPanel().getView(), (int) points[0], (int) points[1]);
            }
        });
    }

    public static void showDefaultMenu(ChartContext chartContext, AuthListener authListener, String message) {
        // The point is read from the message here, before anything is queued, and the array is
        // captured by both queued tasks.
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            // The menu is built inside the queued task, and showPopup queues one more task, so the
            // menu appears two queue steps after this call.
            JPopupMenu menu = ChartTypeMenus.buildChartTypeMenu(
                    chartContext,
                    authListener);
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuWithCallback(ChartContext chartContext, AuthListener authListener, String message,
                                            Consumer<Boolean> callback) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            // The callback is only handed to the factory; this class never calls it.
            JPopupMenu menu = TpoMenuFactory.createTpoMenu(
                    chartContext,
                    callback);
            showPopup(authListener, menu, points);

        });
    }
    public static void showMenuWithBCallback(ChartContext chartContext, AuthListener authListener, String message,
                                            Consumer<Boolean> callback) {
        // This follows the same flow as showMenuWithCallback, with DocumentListenerFactoryB
        // building the menu. showMenuWithCCallback below uses DocumentListenerFactoryA.
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = DocumentListenerFactoryB.create(
                    chartContext,
                    callback);
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuWithCCallback(ChartContext chartContext, AuthListener authListener, String message,
                                             Consumer<Boolean> callback) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = DocumentListenerFactoryA.create(
                    chartContext,
                    callback);
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForD(ChartContext chartContext, AuthListener authListener, String message) {
        // showMenuForD, showMenuForX, showMenuForJ and showMenuForU pass only the chart context to
        // their factory. In these methods the message is used just to find the point.
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = ConnectionTypeFactoryD.create(
                    chartContext
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForV(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = ConnectionTypeFactoryV.create(
                    chartContext,
                    message
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForX(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = TpoSettingsMenu.buildSettingsMenu(
                    chartContext
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showLayerMenu(ChartContext chartContext, AuthListener authListener, String message, LayerType layerType) {
        // LayerMenus.buildMenu takes the context through an AtomicReference, so the context is
        // wrapped before queuing. The layer type is passed through unchanged.
        AtomicReference<ChartContext> chartContextRef = new AtomicReference<>(chartContext);
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = LayerMenus.buildMenu(
                    chartContextRef,
                    layerType
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForJ(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = CandleTypeMenu.buildMenu(
                    chartContext
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForU(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = ZoomMenuFactory.createZoomMenu(
                    chartContext
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void handleNoGo(AuthListener authListener) {
        SwingGL.invokeLater(() -> {
            // The reset runs in the queued task, not on the caller's thread. The no-go line is
            // printed only when AppLogger2.debugEnabled is set.
            authListener.reset();
            if(AppLogger2.debugEnabled)
                System.out.println("no-go");
        });
    }

    public static void showMenuForFb(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            // The four PayloadMenus builders used by showMenuForFb, Fe, Fc and Fd all get the same
            // context, auth listener and raw message. Only the chosen builder differs between
            // these methods.
            JPopupMenu menu = PayloadMenus.buildMain(
                    chartContext,
                    authListener,
                    message
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForFe(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = PayloadMenus.buildSecondary(
                    chartContext,
                    authListener,
                    message
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForFc(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = PayloadMenus.buildAlternate(
                    chartContext,
                    authListener,
                    message
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForFd(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        SwingGL.invokeLater(() -> {
            JPopupMenu menu = PayloadMenus.buildExtra(
                    chartContext,
                    authListener,
                    message
            );
            showPopup(authListener, menu, points);
        });
    }

    public static void showMenuForI(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        // The menu is built directly on the calling thread, without the outer invokeLater, so the
        // caller's thread runs the factory. Only the display step is queued.
        JPopupMenu menu = DomPopupMenus.createDomMenu(
                chartContext,
                authListener,
                message
        );
        showPopup(authListener, menu, points);
    }

    public static void showMenuForFa(ChartContext chartContext, AuthListener authListener, String message) {
        double[] points = SwingGL.getMousePointsFromPayload(message, authListener);
        // This uses the same pattern as showMenuForI: the menu is built immediately, and only
        // showPopup's display step is queued.
        JPopupMenu menu = PayloadMenus.buildDirect(
                chartContext,
                authListener,
                message
        );
        showPopup(authListener, menu, points);
    }
}
