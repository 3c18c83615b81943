/*
 * Five toggle buttons pick a percentage of 10, 25, 50, 75 or 100, highlight the chosen one and
 * pass it to the listener supplied at construction. The choice is held in a static AtomicInteger
 * shared by every panel of this class, starting at 100, so a new panel reopens on the last pick.
 * init builds the buttons first because setPercent styles every button field.
 */
package org.ng.exocharts.desktop.ui.account.widgets;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;
import org.ng.exocharts.desktop.ui.account.SmallToggleButton;

public class PercentSelectorPanel extends JPanel {
	
	/**
	 * Static, so all instances share it and a new panel restores the previous pick.
	 */
	private static final AtomicInteger selectedPercent = new AtomicInteger(100);
	
	private SmallToggleButton button10;
	private SmallToggleButton button25;
	private SmallToggleButton button50;
	private SmallToggleButton button75;
	private SmallToggleButton button100;
	private ButtonGroup buttonGroup;
	
	/**
	 * Runs on every selection, including the one made during construction.
	 */
	private final Consumer<Integer> listener;
	
	public PercentSelectorPanel(Consumer<Integer> listener) {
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
		setPercent(selectedPercent.get());
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before these fields exist, hence the null checks.
		if (button10 != null)
			button10.updateUI();
		if (button25 != null)
			button25.updateUI();
		if (button50 != null)
			button50.updateUI();
		if (button75 != null)
			button75.updateUI();
		if (button100 != null)
			button100.updateUI();
	}
	
	private void installButton() {
		this.removeAll();
		this.setLayout(new MigLayout("fill,novisualpadding,insets 2", "[fill]", "[fill]"));
		
		buttonGroup = new ButtonGroup();
		
		// Create toggle buttons
		button10 = createButton("10%");
		button10.addActionListener(e -> setPercent(10));
		buttonGroup.add(button10);
		
		button25 = createButton("25%");
		button25.addActionListener(e -> setPercent(25));
		buttonGroup.add(button25);
		
		button50 = createButton("50%");
		button50.addActionListener(e -> setPercent(50));
		buttonGroup.add(button50);
		
		button75 = createButton("75%");
		button75.addActionListener(e -> setPercent(75));
		buttonGroup.add(button75);
		
		button100 = createButton("100%");
		button100.addActionListener(e -> setPercent(100));
		buttonGroup.add(button100);
		
		// Add buttons to panel
		this.add(button10);
		this.add(button25);
		this.add(button50);
		this.add(button75);
		this.add(button100);
		
		repaint();
		revalidate();
		
	}
	
	private SmallToggleButton createButton(String text) {
		return new SmallToggleButton(text);
	}
	
	/**
	 * Unmarks all five buttons, then marks the one matching percent. An unlisted value highlights
	 * none but is still stored and sent. For example, setPercent(75) stores 75, marks button75 and
	 * passes 75 on.
	 */
	private void setPercent(int percent) {
		// Update selected value
		selectedPercent.set(percent);
		
		// Update button styles
		button10.applySelectedStyle(false);
		button25.applySelectedStyle(false);
		button50.applySelectedStyle(false);
		button75.applySelectedStyle(false);
		button100.applySelectedStyle(false);
		switch (percent) {
			case 10:
				button10.applySelectedStyle(true);
				break;
			case 25:
				button25.applySelectedStyle(true);
				break;
			case 50:
				button50.applySelectedStyle(true);
				break;
			case 75:
				button75.applySelectedStyle(true);
				break;
			case 100:
				button100.applySelectedStyle(true);
				break;
			default:
				break;
		}
		
		// Notify listener
		listener.accept(percent);
	}

}
