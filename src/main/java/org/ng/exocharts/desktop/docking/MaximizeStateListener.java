/*
 * On every resize, sets the owner's registry flag only when the frame's maximized state changes,
 * and records the latest state in its ListenerPair.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

class MaximizeStateListener extends ComponentAdapter {
	final BaseFrame owner;

	MaximizeStateListener(BaseFrame owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		ListenerPair pair = ListenerPairRegistry.pairs.get(owner);
		// Frames with no registered pair are ignored.
		if (pair == null) return;

		// Either axis counts: with MAXIMIZED_VERT (4) alone, 4 & 6 = 4, which is nonzero, so the
		// frame is treated as maximized.
		int maxState = JFrame.MAXIMIZED_VERT | JFrame.MAXIMIZED_HORIZ;
		int max = owner.getExtendedState() & maxState;
		boolean stateUpdate = max != 0;
		if (stateUpdate)
		{
			if(!pair.flagged)
			{
				ListenerPairRegistry.setFlag(owner, true);
				pair.flagged = stateUpdate;
				return;
			}
		}
		else
		{
			if(pair.flagged)
			{
				ListenerPairRegistry.setFlag(owner, false);
				pair.flagged = stateUpdate;
				return;
			}
		}
		// Reached when the state has not changed, for example a resize while already maximized
		// with flagged true, so no setFlag call is made.
		pair.flagged = stateUpdate;
	}
}
