/*
 * A row of six toggle buttons picks an offset of 3, 10, 50, 100, 1000 or none (0), highlights the
 * chosen button and hands the value to the listener given at construction. The choice lives in a
 * static AtomicInteger, so every panel of this class shares it, and a new panel starts on the last
 * value picked (0 at first). init must build the buttons before calling setOffset, because
 * setOffset styles each button field.
 */
package org.ng.exocharts.desktop.ui.account.widgets;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;
import org.ng.exocharts.desktop.ui.account.SmallToggleButton;

public class OffsetSelectorPanel extends JPanel {
	
	/**
	 * Shared by all instances and read once in init to restore the previous choice.
	 */
	private static final AtomicInteger selectedOffset = new AtomicInteger(0);
	
	private SmallToggleButton button3;
	private SmallToggleButton button10;
	private SmallToggleButton button50;
	private SmallToggleButton button100;
	private SmallToggleButton button1000;
	private SmallToggleButton buttonNoOffset;
	private ButtonGroup buttonGroup;
	
	/**
	 * Called for every selection, including the one made during construction, so it must be
	 * non-null and ready when the constructor runs.
	 */
	private final Consumer<Integer> listener;
	
	public OffsetSelectorPanel(Consumer<Integer> listener) {
		this.listener = listener;
		init();
	}

	private void init() {
		putClientProperty(
			"FlatLaf.style", 
			"arc:$Component.arc;" +
			"[light]background:shade($Panel.background,6%);" + 
			"[dark]background:tint($Panel.background,6%);"
			
		);
		installButton();
		setOffset(selectedOffset.get());
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		// The null checks are needed because the JPanel constructor calls updateUI before these
		// fields are assigned.
		if (button3 != null)
			button3.updateUI();
		if (button10 != null)
			button10.updateUI();
		if (button50 != null)
			button50.updateUI();
		if (button100 != null)
			button100.updateUI();
		if (button1000 != null)
			button1000.updateUI();
		if (buttonNoOffset != null)
			buttonNoOffset.updateUI();
	}
	
	private void installButton() {
		// Clears earlier children so the panel holds only the six buttons built below.
		this.removeAll();
		this.setLayout(new MigLayout("fill,novisualpadding,insets 2", "[fill]", "[fill]"));
		
		buttonGroup = new ButtonGroup();
		
		// Create toggle buttons
		button3 = createButton("3");
		button3.addActionListener(e -> setOffset(3));
		buttonGroup.add(button3);
		
		button10 = createButton("10");
		button10.addActionListener(e -> setOffset(10));
		buttonGroup.add(button10);
		
		button50 = createButton("50");
		button50.addActionListener(e -> setOffset(50));
		buttonGroup.add(button50);
		
		button100 = createButton("100");
		button100.addActionListener(e -> setOffset(100));
		buttonGroup.add(button100);
		
		// The label shows "1,000", but the value sent is 1000.
		button1000 = createButton("1,000");
		button1000.addActionListener(e -> setOffset(1000));
		buttonGroup.add(button1000);
		
		buttonNoOffset = createButton("No Offset");
		buttonNoOffset.addActionListener(e -> setOffset(0));
		buttonGroup.add(buttonNoOffset);
		
		// Add buttons to panel
		this.add(button3);
		this.add(button10);
		this.add(button50);
		this.add(button100);
		this.add(button1000);
		this.add(buttonNoOffset);
		
		repaint();
		revalidate();
		
	}
	
	private SmallToggleButton createButton(String text) {
		return new SmallToggleButton(text);
	}
	
	/**
	 * Clears the selected style on all six buttons, then marks only the one matching offset. A
	 * value outside 0, 3, 10, 50, 100 and 1000 leaves no button marked but is still stored and
	 * sent on. For example, setOffset(50) stores 50, highlights button50 and passes 50 to the
	 * listener.
	 */
	private void setOffset(int offset) {
		selectedOffset.set(offset);
		
		// Update button styles
		button3.applySelectedStyle(false);
		button10.applySelectedStyle(false);
		button50.applySelectedStyle(false);
		button100.applySelectedStyle(false);
		button1000.applySelectedStyle(false);
		buttonNoOffset.applySelectedStyle(false);
		switch (offset) {
			case 0:
				buttonNoOffset.applySelectedStyle(true);
				break;
			case 3:
				button3.applySelectedStyle(true);
				break;
			case 10:
				button10.applySelectedStyle(true);
				break;
			case 50:
				button50.applySelectedStyle(true);
				break;
			case 100:
				button100.applySelectedStyle(true);
				break;
			case 1000:
				button1000.applySelectedStyle(true);
				break;
			default:
				break;
		}
		
		// Notify listener
		listener.accept(selectedOffset.get());
	}

}
