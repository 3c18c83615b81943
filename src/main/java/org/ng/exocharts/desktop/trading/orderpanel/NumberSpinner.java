/*
 * A FlatSpinner for decimal order values. It wraps a DecimalSpinnerModel and uses a left-aligned
 * "#,##0.0" editor that has undo/redo, caret-on-click and focus listeners, a "--" placeholder and
 * a flat chevron style. commitEdit skips empty text and skips any commit while the refresh guard
 * is set. While the spinner is displayed, a UIManager listener re-runs updateLaf on every
 * look-and-feel change: addNotify registers it and removeNotify removes it.
 */
package org.ng.exocharts.desktop.trading.orderpanel;

import com.formdev.flatlaf.extras.components.FlatSpinner;
import com.formdev.flatlaf.ui.FlatArrowButton;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.ng.exocharts.desktop.a_dto.util.SwingGL;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.account.DecimalSpinnerModel;
import org.ng.exocharts.desktop.ui.account.RoundBorder;
import org.ng.exocharts.desktop.ui.account.UndoRedoSupport;

public class NumberSpinner extends FlatSpinner {

	final DecimalSpinnerModel spinnerModel;
	final JFormattedTextField textField;
	/**
	 * Kept in a field so the exact same listener instance can be both added and removed.
	 */
	private final PropertyChangeListener lafListener = this::onLookAndFeelChanged;

	public NumberSpinner(DecimalSpinnerModel model) {
		this.spinnerModel = model;
		setBorder(new RoundBorder());
		setMinimumWidth(20);
		int flag = OrdersTableModel.getMode();
		Component[] components = this.getComponents();
		for (Component component : components) {
			// With mode zero the arrow buttons keep their defaults. Otherwise they are made
			// non-focusable, so clicking an arrow leaves focus in the text field.
			if (flag == 0) break;
			if (!(component instanceof FlatArrowButton)) continue;
			((FlatArrowButton) component).setFocusable(false);
			((FlatArrowButton) component).setFocusPainted(false);
		}

		// The model is installed only when mode is non-zero or the spinner has no child components
		// yet.
		if (flag != 0 || components.length == 0) {
			this.setModel(this.spinnerModel);
		}
		// The pattern groups thousands and shows one decimal; for example, 1234.5 displays as
		// "1,234.5".
		JSpinner.NumberEditor editor = new JSpinner.NumberEditor(this, "#,##0.0");
		this.textField = editor.getTextField();
		UndoRedoSupport.installUndoRedo(this.textField);
		this.textField.setHorizontalAlignment(SwingConstants.LEFT);
		this.setEditor(editor);
		this.textField.addMouseListener(new CaretClickListener(this));
		this.textField.addFocusListener(new ZeroClearingFocusListener(this));
		// FlatLaf reads this client property and shows "--" while the field is empty.
		this.textField.putClientProperty("JTextField.placeholderText", "--");
		this.setStyle("buttonBackground:#ffffff00;buttonArrowColor:$Exo.mainForeground;buttonSeparatorWidth:0;arrowType:chevron;buttonStyle:button;padding:2,1,2,0;buttonStyle:none;");
	}

	@Override
	public void commitEdit() throws ParseException {
		JFormattedTextField textField = this.textField;
		int guard = OrdersTableModel.getRefreshGuard();
		String text = textField.getText();
		// Returning here leaves the model at its previous value. That happens when the text is
		// empty or the guard is non-zero, so an empty or mid-refresh field never raises a
		// ParseException.
		if ((guard != 0) ||
						TextUtils.isNonEmpty(text)==false) {
			return;
		}

		super.commitEdit();
	}

	public void setDoubleValue(Double value) {
		// BigDecimal.valueOf uses the double's shortest string form, so 0.1 becomes exactly 0.1. A
		// null argument fails on unboxing.
		this.spinnerModel.applyValue(BigDecimal.valueOf(value.doubleValue()), true);
		return;
	}

	public JFormattedTextField getTextField() {
		return this.textField;
	}

	@Override
	public void addNotify() {
		// Runs on a later event-thread turn. It makes the arrow buttons non-opaque unless mode is
		// zero.
		SwingUtilities.invokeLater(() -> {
			int flag = OrdersTableModel.getMode();
			for (Component component : getComponents()) {
				if (flag == 0) break;
				if (component instanceof FlatArrowButton) {
					((FlatArrowButton) component).setOpaque(false);
				}
			}
		});
		super.addNotify();
		// Registered only while the spinner is displayed; removeNotify removes it, so spinners no
		// longer displayed stop receiving look-and-feel refreshes.
		UIManager.addPropertyChangeListener(this.lafListener);
		this.updateLaf();
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		UIManager.removePropertyChangeListener(this.lafListener);
	}

	void onLookAndFeelChanged(PropertyChangeEvent event) {
		if ("lookAndFeel".equals(event.getPropertyName())) {
			this.updateLaf();
		}
	}

	void updateLaf() {
		// Deferred to the event thread so the refresh runs after the look-and-feel switch that
		// triggered it.
		SwingUtilities.invokeLater(() -> {
			int guard = OrdersTableModel.getRefreshGuard();
			super.updateUI();
			// Each descendant JComponent is refreshed and repainted. A non-zero guard stops after
			// the first component and skips the alignment reset below.
			for (JComponent component : SwingGL.getAllJComponents(this)) {
				component.updateUI();
				component.revalidate();
				component.repaint();
				if (guard != 0) return;
			}
			// The left alignment set in the constructor is applied again once the UI refresh is
			// done.
			this.textField.setHorizontalAlignment(SwingConstants.LEFT);
			this.revalidate();
			this.repaint();
		});
	}
}
