/*
 * A public class that declares no members, so it only has the default constructor.
 */
package org.cef.browser;

public class CefBrowserFactory
{
}
