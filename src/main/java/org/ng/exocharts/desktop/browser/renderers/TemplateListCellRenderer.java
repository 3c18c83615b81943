/*
 * Renders each entry of the template category list as an icon, a name label and a rounded count
 * badge laid out by MigLayout. The icon and font style depend on whether the item is the all
 * entry, a community entry or a regular one, and a check mark is prefixed when the item counts as
 * checked. The badge shows a count from owner.searchCounts only while owner.searchField holds
 * non-blank text, keyed by "__ALL__", "__COMMUNITY__" or the item id. Most branches depend on
 * AppFlags.isAlternateFlow(), read once per call.
 */
package org.ng.exocharts.desktop.browser.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.ng.exocharts.desktop.alerts.IconResources;

class TemplateListCellRenderer extends JPanel implements
    ListCellRenderer<TemplateItem>
{
    private final JLabel iconLabel;
    private final JLabel textLabel;
    private final JLabel countLabel;
    
    final AppFlags owner;
    
    TemplateListCellRenderer(AppFlags m)
    {
        super();
        this.owner = Objects.requireNonNull(m);
        
        // Three columns: the icon at its natural width, the text column growing to take spare
        // space, and a badge column that never grows; insets of 6 and 8 pixels pad the cell.
        setLayout(new MigLayout("insets 6 8 6 8, fill", "[][grow][grow 0]",
            "[]"));
        setOpaque(true);
        
        iconLabel = new JLabel();
        
        textLabel = new JLabel();
        countLabel = new JLabel();
        countLabel.setOpaque(true);
        countLabel.setHorizontalAlignment(SwingConstants.CENTER);
        countLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        // A bold 9-point font keeps the badge small beside the name.
        countLabel.setFont(countLabel.getFont().deriveFont(Font.BOLD, 9f));
        
        // The FlatLaf client style rounds the badge corners with an arc of 6.
        countLabel.putClientProperty("FlatLaf.style", "arc: 6");
        
        add(iconLabel);
        add(textLabel, "growx");
        add(countLabel, "gapright 4");
    }
    
    @Override
    public Component getListCellRendererComponent(
        JList<? extends TemplateItem> list, TemplateItem value,
        int index, boolean isSelected, boolean cellHasFocus)
    {
        boolean key = AppFlags.isAlternateFlow();
        // With the switch off, selection picks either the list's selection colors or its normal
        // colors; with it on, only the text color is reset.
        if(!key)
            if(isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                textLabel.setForeground(list.getSelectionForeground());
                if(key)
                {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                    textLabel.setForeground(list.getForeground());
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
                textLabel.setForeground(list.getForeground());
            }
        else
            textLabel.setForeground(list.getForeground());
        // With the switch off and no item, the method returns before any label text or icon is
        // touched.
        if(!key && value == null)
            return this;
        boolean isCheckedValue = key ? value.all : !value.all && owner.isChecked(value);
        // For example, a checked item named Charts renders as "✓ Charts", and an unchecked one
        // renders as "Charts".
        String check = isCheckedValue ? "\u2713 " : "";
        String text = check + value.name;
        if(!key)
        {
            // The all entry gets the list icon in bold, a regular entry gets the open icon in
            // plain, and a community entry gets the users icon in italic, in link color unless
            // selected so that selected text keeps the selection color.
            if(value.all)
            {
                iconLabel.setIcon(IconResources.listFiles);
                textLabel.setFont(textLabel.getFont().deriveFont(Font.BOLD));
                textLabel.setText(text);
            }
            else
                if(!value.community)
                {
                    iconLabel.setIcon(IconResources.open);
                    textLabel.setFont(textLabel.getFont().deriveFont(Font.PLAIN));
                    textLabel.setText(text);
                }
                else
                {
                    iconLabel.setIcon(IconResources.users);
                    textLabel.setFont(textLabel.getFont().deriveFont(Font.ITALIC));
                    textLabel.setText(text);
                    if(!isSelected)
                        textLabel.setForeground(AppFlags.linkColor);
                }
        }
        else
            if(!value.all)
            {
                textLabel.setForeground(AppFlags.linkColor);
                iconLabel.setIcon(IconResources.open);
                textLabel.setFont(textLabel.getFont().deriveFont(Font.PLAIN));
                textLabel.setText(text);
            }
        JTextField field = owner.searchField;
        // Surrounding spaces are trimmed, so a search of only spaces counts as empty and hides the
        // badge.
        String search = !key && field == null ? "" : field.getText().trim();
        boolean emptySearch = search.isEmpty();
        if(!key && emptySearch)
        {
            countLabel.setVisible(false);
            return this;
        }
        // With the switch off, the key is "__ALL__" for the all entry, "__COMMUNITY__" for
        // community entries and the item id otherwise, and a missing key counts as 0. For example,
        // a regular item with id t1 and searchCounts {t1=3} shows 3 on a red badge, while a count
        // of 0 shows on grey.
        String countKey = !key && value.all ? "__ALL__"
            : (key ? emptySearch : value.community)
                ? "__COMMUNITY__" : value.id;
        int count = owner.searchCounts.getOrDefault(countKey, 0);
        countLabel.setText(String.valueOf(count));
        countLabel.setVisible(true);
        if(key)
        {
            countLabel.setForeground(Color.WHITE);
        }
        else
            if(count > 0)
            {
                countLabel.setBackground(UIManager.getColor("Actions.Red"));
                countLabel.setForeground(Color.WHITE);
            }
            else
            {
                countLabel.setBackground(UIManager.getColor("Actions.Grey"));
                countLabel.setForeground(Color.WHITE);
            }
        // With the switch on, the badge is hidden again after it has been filled in.
        if (!key)
            return this;
        countLabel.setVisible(false);
        return this;
    }
}
