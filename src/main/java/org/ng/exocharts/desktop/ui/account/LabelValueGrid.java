/*
 * Builds a two-column caption/value sheet. Each add method appends one row, with a dimmed caption
 * in the growing left column and a styled value in the trailing right column. All of them place
 * their cells at rowCount and then increment it, so rows appear in call order and never overlap.
 */
package org.ng.exocharts.desktop.ui.account;

import com.formdev.flatlaf.FlatClientProperties;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class LabelValueGrid extends JPanel {
    /**
     * Index of the next free row. It starts at 0, grows by one per add call and never goes down,
     * since nothing removes rows.
     */
    private int rowCount;

    public LabelValueGrid() {
        // Column 0 fills and grows so captions take the spare width. Column 1 shrinks and aligns
        // trailing so values sit at the right edge. Rows align top with a 5 px gap between them.
        super(
                new MigLayout("fill,gap 0,insets 0",
                        "[fill,grow, al leading][shrink,al trailing]", // columns
                        "[al top]5" ) // rows
        );
        rowCount = 0;
        setMinimumSize(new Dimension(400, 150));
        // FlatLaf border insets in top, left, bottom, right order: none on top, 37 px on each side
        // and 10 px below the last row.
        putClientProperty(FlatClientProperties.STYLE, "" +
                "border:0,37,10,37;");
    }

    public void addTriple(String label, String value1, String value2) {
        // Both values and the slash must share column 1 of one row, so they go in an inner panel
        // laid out as one row of three cells.
        JPanel slashPanel = new JPanel(new MigLayout("fill,gap 0,insets 0",
                "[shrink,al trailing]", // columns
                "[al top]" ) // rows
        );
        StyledLabel labelLabel = new StyledLabel();
        StyledLabel value1Label = new StyledLabel();
        StyledLabel slashLabel = new StyledLabel();
        StyledLabel value2Label = new StyledLabel();
        // Captions are dimmed by disabling them, which gives them the disabled foreground.
        labelLabel.setEnabled(false);
        labelLabel.setText(label);
        value1Label.setText(value1);
        // The first value is green and the second red, darkened 5% in light themes and lightened
        // 5% in dark ones.
        value1Label.setStyle("[light]foreground:darken($Actions.Green,5%);" +
                        "[dark]foreground:lighten($Actions.Green,5%);");
        slashLabel.setText("/");
        slashLabel.setEnabled(false);
        value2Label.setText(value2);
        value2Label.setStyle("[light]foreground:darken($Actions.Red,5%);" +
                "[dark]foreground:lighten($Actions.Red,5%);");
        // Example: after two earlier rows, rowCount is 2, so the caption lands at cell 0 2 and the
        // inner panel at cell 1 2.
        add(labelLabel, "cell 0 " + rowCount);
        slashPanel.add(value1Label, "cell 0 " + 0);
        slashPanel.add(slashLabel, "cell 1 " + 0);
        slashPanel.add(value2Label, "cell 2 " + 0);
        add(slashPanel, "cell 1 " + rowCount);
        rowCount++;
    }

    public void addRow(String label, String value) {
        StyledLabel labelLabel = new StyledLabel();
        StyledLabel valueLabel = new StyledLabel();
        labelLabel.setEnabled(false);
        labelLabel.setText(label);
        valueLabel.setText(value);
        valueLabel.setStyle(
                "[light]foreground:lighten($Label.foreground,10%);" +
                        "[dark]foreground:darken($Label.foreground,10%);");

        add(labelLabel, "cell 0 " + rowCount);
        add(valueLabel, "cell 1 " + rowCount);
        rowCount++;
    }

    public void addRedRow(String label, String value) {
        StyledLabel labelLabel = new StyledLabel();
        StyledLabel valueLabel = new StyledLabel();
        labelLabel.setText(label);
        valueLabel.setText(value);
        // Unlike the other rows, the caption stays enabled, and both caption and value take the
        // theme red.
        labelLabel.setStyle("foreground:$Actions.Red;");
        valueLabel.setStyle("foreground:$Actions.Red;");
        add(labelLabel, "cell 0 " + rowCount);
        add(valueLabel, "cell 1 " + rowCount);
        rowCount++;
    }

    public void addYellowRow(String label, String value) {
        StyledLabel labelLabel = new StyledLabel();
        StyledLabel valueLabel = new StyledLabel();
        labelLabel.setEnabled(false);
        labelLabel.setText(label);
        valueLabel.setText(value);
        valueLabel.setStyle("foreground:$ExoYellow;");
        add(labelLabel, "cell 0 " + rowCount);
        add(valueLabel, "cell 1 " + rowCount);
        rowCount++;
    }


    public void addColoredRow(String label, String value, boolean isMaker) {
        StyledLabel labelLabel = new StyledLabel();
        StyledLabel valueLabel = new StyledLabel();
        labelLabel.setEnabled(false);
        labelLabel.setText(label);
        valueLabel.setText(value);
        // isMaker true picks red and false picks green, with the same 5% light/dark adjustment as
        // addTriple.
        valueLabel.setStyle(isMaker ?
                "[light]foreground:darken($Actions.Red,5%);" +
                        "[dark]foreground:lighten($Actions.Red,5%);"
                :
                "[light]foreground:darken($Actions.Green,5%);" +
                        "[dark]foreground:lighten($Actions.Green,5%);");
        add(labelLabel, "cell 0 " + rowCount);
        add(valueLabel, "cell 1 " + rowCount);
        rowCount++;
    }



    /**
     * Like addRow, except the value label is disabled too, so both cells carry the disabled state.
     */
    public void addDisabledRow(String label, String value) {
        StyledLabel labelLabel = new StyledLabel();
        StyledLabel valueLabel = new StyledLabel();
        labelLabel.setEnabled(false);
        labelLabel.setText(label);
        valueLabel.setText(value);
        valueLabel.setEnabled(false);
        valueLabel.setStyle(
                "[light]foreground:lighten($Label.foreground,10%);" +
                        "[dark]foreground:darken($Label.foreground,10%);");

        add(labelLabel, "cell 0 " + rowCount);
        add(valueLabel, "cell 1 " + rowCount);
        rowCount++;
    }

    public void addCheckBox(JCheckBox checkbox) {
        // gapy 20 5 puts 20 px above the checkbox and 5 px below it. The empty label occupies
        // column 1 of the same row with a 10 px top gap.
        add(checkbox, "cell 0 " + rowCount + ", gapy 20 " + 5);
        add(new StyledLabel(), "cell 1 " + rowCount + ", gapy 10 " + 5);
        checkbox.putClientProperty(FlatClientProperties.STYLE,
                "[light]foreground:lighten($Label.foreground,15%);" +
                        "[dark]foreground:darken($Label.foreground,15%);");
        rowCount++;
    }
}
