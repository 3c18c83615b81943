/*
 * Reads a theme JSON by file name from FlatLaf's bundled IntelliJ themes resource folder and
 * builds an IntelliJTheme from it. An IOException is logged through FlatLaf's logging facade and
 * rethrown unchecked.
 */
package org.ng.exocharts.desktop.themes;

import com.formdev.flatlaf.IntelliJTheme;
import com.formdev.flatlaf.util.LoggingFacade;

import java.io.IOException;

class BundledThemeLoader
{
	static IntelliJTheme loadBundledTheme( String themeName ) {
		try {

			return new IntelliJTheme( BundledThemeLoader.class.getResourceAsStream( "/com/formdev/flatlaf/intellijthemes/themes/" +
				themeName ) );

		} catch( IOException ex ) {

			String errorMessage = "FlatLaf: Failed to load IntelliJ theme '" + themeName + "'";

			LoggingFacade.INSTANCE.logSevere( errorMessage, ex );
			throw new RuntimeException( errorMessage, ex );

		}
	}

}
