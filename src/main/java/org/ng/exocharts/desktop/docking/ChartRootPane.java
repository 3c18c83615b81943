/*
 * Root pane whose layered pane is a ThemedLayeredPane, built through the createLayeredPane hook
 * that JRootPane calls while it is being constructed. refreshChildren walks a fixed chain of
 * nested containers down to each ChartView and forces a relayout and repaint on each level it
 * passes. validate can skip a pass while the shared static repaintFlag is set. paintBuffered
 * paints this pane into a copy of a caller's Graphics through the repaint manager's internal paint
 * manager.
 */
package org.ng.exocharts.desktop.docking;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLayer;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.joor.Reflect;

import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.ui.chart.ChartContainer;
import org.ng.exocharts.desktop.ui.chart.ChartView;
import org.ng.exocharts.desktop.benchmark2.ExoFeatures.ClipboardSupport;

import sun.awt.ConstrainableGraphics;

public class ChartRootPane extends JRootPane
{
	/**
	 * Static, so one set of the flag affects every instance; validate is the only code here that
	 * reads and clears it.
	 */
	public static AtomicFlag repaintFlag = new AtomicFlag(false);

	/**
	 * The chain only matches layered pane, then EmptyPanel (or a JLayer around one), then
	 * HideModePanel, SplitTogglePanel, ChartContainer and ChartView; any child of another type
	 * breaks the walk for that branch.
	 */
	public void refreshChildren()
	{
		invalidate();
		super.validate();
		repaint();

		for(Component component : getComponents())
		{
			if(component instanceof ThemedLayeredPane)
			{
				ThemedLayeredPane layeredPane = (ThemedLayeredPane) component;

				for(Component child : layeredPane.getComponents())
				{
					// The panel may be wrapped in a JLayer
					EmptyPanel panel = child instanceof EmptyPanel ? (EmptyPanel) child : child instanceof JLayer && ((JLayer) child).getView() instanceof EmptyPanel ? (EmptyPanel) ((JLayer) child).getView() : null;
					if(panel == null)
						continue;

					for(Component panelChild : panel.getComponents())
					{
						if(panelChild instanceof HideModePanel)
						{
							for (Component hideModeChild : ((HideModePanel) panelChild).getComponents())
							{
								if (hideModeChild instanceof SplitTogglePanel)
								{
									SplitTogglePanel splitPanel = (SplitTogglePanel) hideModeChild;
									splitPanel.revalidate();
									splitPanel.repaint();
									for (Component splitChild : splitPanel.getComponents())
									{
										if (splitChild instanceof ChartContainer)
										{
											for (Component chartChild : ((ChartContainer) splitChild).getComponents())
											{
												if (chartChild instanceof ChartView)
												{
													ChartView chartView = (ChartView) chartChild;
													chartView.invalidate();
													chartView.validate();
													chartView.repaint();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * When clipboard support is off, the flag is ignored and validation always runs; when it is
	 * on, a set flag drops exactly one pass and the next pass after the queued reset runs
	 * normally.
	 */
	@Override
	public void validate()
	{
		// While the flag is set, skip this pass and clear the flag later on the EDT
		if(!ClipboardSupport.isEnabled() || !repaintFlag.get())
			super.validate();
		else
			SwingUtilities.invokeLater(() -> repaintFlag.assign(false));
	}

	public ChartRootPane()
	{
		// Puts a 25-pixel title bar height into the root pane's client properties.
		putClientProperty("JRootPane.titleBarHeight", 25);
	}

	@Override
	protected JLayeredPane createLayeredPane()
	{
		JLayeredPane layeredPane = new ThemedLayeredPane();
		layeredPane.setName(getName() + ".layeredPane");
		return layeredPane;
	}

	/**
	 * Errors are logged, not thrown, so a failure only leaves the area unpainted.
	 */
	public void paintBuffered(Graphics g)
	{
		RepaintManager recentRepaints = RepaintManager.currentManager(this);

		recentRepaints.isDoubleBufferingEnabled();
		try
		{
			Rectangle bounds = getBounds();
			Graphics offscreen = g.create();

			// Graphics implementations that support it are constrained to the pane's bounds, which
			// resets their origin to the pane's corner before clipping.
			if (offscreen instanceof ConstrainableGraphics)
				((ConstrainableGraphics) offscreen).constrain(bounds.x, bounds.y, bounds.width, bounds.height);

			// The clip starts at 0,0 and uses only width and height because the pane's position is
			// handled by constrain or by the origin the caller supplied.
			offscreen.clipRect(0, 0, bounds.width, bounds.height);

			try
			{
				// jOOR reflection reaches the repaint manager's paint manager, which has no public
				// accessor, and passes it this pane as both component and root, with its bounds.
				Reflect paintBuffer = Reflect.on(RepaintManager.currentManager(this)).call("getPaintManager");
				Reflect.on((Object) paintBuffer.get()).call("paint", this, this, offscreen, bounds.x, bounds.y, bounds.width, bounds.height);
			} catch (Exception e)
			{
				AppLogger2.logger.error(e);
			}
			offscreen.dispose();
		} catch (Exception e)
		{
			AppLogger2.logger.error(e);
		}
	}
}
