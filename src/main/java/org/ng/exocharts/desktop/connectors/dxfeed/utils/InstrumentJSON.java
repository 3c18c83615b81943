/*
 * Holds instrument profiles in a synchronized list, so single calls lock it but iteration needs
 * caller synchronization.
 */
package org.ng.exocharts.desktop.connectors.dxfeed.utils;

import com.dxfeed.ipf.InstrumentProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstrumentJSON {
    public final List<InstrumentProfile> localList = Collections.synchronizedList(new ArrayList<>());
}
