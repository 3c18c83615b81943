/*
 * Enumerates operating-system kinds, keeping undefined and unknown as separate constants.
 */
package org.cef;

enum OS$OSType {
    OSUndefined, OSLinux, OSWindows, OSMacintosh, OSUnknown
}
