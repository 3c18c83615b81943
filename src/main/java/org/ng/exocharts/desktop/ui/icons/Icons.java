package org.ng.exocharts.desktop.ui.icons;

import org.ng.exocharts.desktop.alerts.IconResources;
import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;

/**
 * Icons of the title-bar toggles and the account menu. Each toggle shows its plain icon while off
 * and a tinted one while on.
 */
public class Icons {
    public static final AppIcon asterisk10px = IconResources.asterisk10px;

    public static final AppIcon tabsIcon = new AppIcon("/icons/tabs.svg");
    public static final AppIcon tabsHiddenIcon = new AppIcon("/icons/tabs-hidden.svg");
    public static final AppIcon toolbarsIcon = new AppIcon("/icons/toolbars.svg");
    // The active state is the same picture, told apart by the tint its caller gives it.
    public static final AppIcon toolbarsActiveIcon = toolbarsIcon;
    public static final AppIcon toggleIcon = new AppIcon("/icons/toggle-left.svg");
    // Base of the tinted variant of toggleIcon.
    public static final AppIcon themedIcon = toggleIcon;
    public static final AppIcon bottomPanelIcon = new AppIcon("/icons/panel-bottom.svg");
}
