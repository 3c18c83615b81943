/*
 * Reads a theme JSON from /swing_resources/themes/ on the classpath and builds an IntelliJTheme
 * from it. A missing resource (null stream caught by requireNonNull) or a parse error is logged
 * and rethrown as a RuntimeException. Each look-and-feel's install() turns that exception into
 * false. After a successful load, the code may replace XCodeLightLaf's shared static args.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;

import java.util.Objects;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

class ThemeLoader
{
    static IntelliJTheme loadTheme( String themeName ) {
        // The result is unused, but calling a static method of XCodeLightLaf forces its class
        // initialization, whose static block fills the args if they are null.
        XCodeLightLaf.getThemeArgs();
        IntelliJTheme theme;
        try {

            theme = new IntelliJTheme( Objects.requireNonNull( ThemeLoader.class.getResourceAsStream( "/swing_resources/themes/" + themeName ) ) );

        } catch( Exception ex ) {

            String errorMessage = "FlatLaf: Failed to load IntelliJ theme '/swing_resources/themes/" + themeName + "'";

            AppLogger2.LOGGER.error( errorMessage );
            throw new RuntimeException( errorMessage, ex );

        }
        // Runs only after a successful load. If AnyWebSocketMessage has no flag, the shared args
        // become a new four-element array.
        if( AnyWebSocketMessage.getFlag() == null ) {
            XCodeLightLaf.setThemeArgs( new String[4] );
        }
        return theme;
    }

}
