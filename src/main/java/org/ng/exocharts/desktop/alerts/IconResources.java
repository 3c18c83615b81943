package org.ng.exocharts.desktop.alerts;

import java.awt.Color;
import java.awt.Image;
import java.util.List;

import org.ng.exocharts.desktop.media.alerts.svg.AppIcon;

/**
 * The application's SVG icons, loaded once from /icons on the classpath, and the window and
 * taskbar images rendered from the logo.
 */
public class IconResources {
        /**
         * Default colours of the SVG colour processor: fill and stroke until the theme gives its
         * inline grey. Both are FlatLaf icon colours, so the theme remaps them when painted.
         * Declared first: the icons below are loaded during class initialisation and their colour
         * processors read these.
         */
        public static final Color slateColor = new Color(0x7F8B91);
        public static final Color blueColor = new Color(0x389FD6);

        private static final AppIcon logo = new AppIcon("/icons/logo.svg");
        /**
         * Window icons from small to large; the platform picks the size it needs.
         */
        public static final List<Image> windowIcons = List.of(
                        logo.toImage(16, 16),
                        logo.toImage(24, 24),
                        logo.toImage(32, 32),
                        logo.toImage(48, 48),
                        logo.toImage(64, 64),
                        logo.toImage(128, 128));
        public static final Image logoImage = logo.toImage(256, 256);

        public static final AppIcon asterisk10px = new AppIcon("/icons/asterisk.svg");
        public static final AppIcon keyboard = new AppIcon("/icons/keyboard.svg");
        public static final AppIcon users = new AppIcon("/icons/users.svg");
        public static final AppIcon open = new AppIcon("/icons/open.svg");
        public static final AppIcon listFiles = new AppIcon("/icons/list-files.svg");
        public static final AppIcon exportFile = new AppIcon("/icons/export.svg");
        public static final AppIcon save = new AppIcon("/icons/save.svg");
        public static final AppIcon upload = new AppIcon("/icons/upload.svg");
        public static final AppIcon duplicate = new AppIcon("/icons/duplicate.svg");
        public static final AppIcon delete12 = new AppIcon("/icons/delete.svg");
        public static final AppIcon closeSmallAlt = new AppIcon("/icons/close-small.svg");
        public static final AppIcon arrowLeft = new AppIcon("/icons/arrow-left.svg");
        public static final AppIcon arrowRight = new AppIcon("/icons/arrow-right.svg");
        public static final AppIcon restart = new AppIcon("/icons/restart.svg");
        public static final AppIcon moreVertical = new AppIcon("/icons/more-vertical.svg");
        public static final AppIcon image = new AppIcon("/icons/image.svg");
        public static final AppIcon starEmpty = new AppIcon("/icons/star-empty.svg");

        // The tool choices (CHART, TPO Flow, DOM, Web) all carry the same pointing arrow.
        public static final AppIcon chartArrowIcon = arrowRight;
        public static final AppIcon tpoArrowIcon = arrowRight;
        public static final AppIcon domArrowIcon = arrowRight;
        public static final AppIcon webArrowIcon = arrowRight;

        /**
         * Tab status dots: one shaded dot painted in each status colour. "grey" is a blue-grey,
         * distinct from the neutral "gray".
         */
        private static final AppIcon status3d = new AppIcon("/icons/status3d.svg");
        public static final AppIcon redStatus3d = status(0xE05555);
        public static final AppIcon darkBlueStatus3d = status(0x2F5FB3);
        public static final AppIcon blueStatus3d = status(0x40B6E0);
        public static final AppIcon greenStatus3d = status(0x62B543);
        public static final AppIcon greyStatus3d = status(0x9AA7B0);
        public static final AppIcon grayStatus3d = status(0x8C8C8C);
        public static final AppIcon purpleStatus3d = status(0xB99BF8);
        public static final AppIcon orangeStatus3d = status(0xF28C28);

        private static AppIcon status(int rgb) {
                Color color = new Color(rgb);
                return status3d.withColor(() -> color);
        }
}
