/*
 * Accessibility provider with a fixed name whose activate step does nothing, so choosing it turns
 * on no assistive support.
 */
package org.ng.exocharts.desktop.facade;

import javax.accessibility.AccessibilityProvider;

public class EmptyAccessibilityProvider extends AccessibilityProvider {



    @Override public String getName()
    {
        return "EmptyAccessibilityProvider";
    }

    @Override public void activate()
    {
        //Does nothing
    }



}
