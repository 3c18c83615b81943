package org.ng.exocharts.desktop.a_dto.menu.menu;

import com.formdev.flatlaf.util.UIScale;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A submenu: a header button that opens and closes it, and the entries of item's subMenu below.
 * It starts closed. Opening and closing animate the height through MenuAnimation, and the entries
 * outside the current height are clipped. Entries are indented per level and joined to the header
 * by the lines of the menu style.
 */
public class DrawerMenuSubMenuItem extends JPanel {
    /**
     * Unscaled indent of the entries, x of the trunk line, and how far a branch reaches into an
     * entry's left margin.
     */
    private static final int INDENT = 20;
    private static final int LINE_X = 12;
    private static final int BRANCH_END = 8;

    final DrawerMenu drawerMenu;
    final Item item;
    /**
     * Index path among shown entries, and the path passed to menu validation; see
     * DrawerMenu.buildMenu for how the two counters differ.
     */
    final int[] labelIndex;
    final int[] itemIndex;
    final int level;
    private final MenuAnimation animation;
    private DrawerMenuButtonItem header;
    private boolean menuShow = false;
    /**
     * Fraction of the entries' height shown: 0 closed, 1 open.
     */
    private float animate = 0F;

    public DrawerMenuSubMenuItem(DrawerMenu drawerMenu, Item item, int[] labelIndex, int[] itemIndex, int level) {
        this.drawerMenu = drawerMenu;
        this.item = item;
        this.labelIndex = labelIndex;
        this.itemIndex = itemIndex;
        this.level = level;
        this.animation = new MenuAnimation(this);
        setOpaque(false);
        setLayout(new SubMenuLayout());
        init();
    }

    private void init() {
        header = drawerMenu.createMenuItem(item.getName(), item.getIcon(), item.itemType(), item.gr(), labelIndex, level, true);
        // Buttons hide themselves when built; the submenu shows its own, switchWin only handles
        // the drawer's direct children.
        header.setVisible(true);
        header.addActionListener(e -> toggleMenu());
        add(header);

        MenuOption menuOption = drawerMenu.getMenuOption();
        int childLabelIndex = 0;
        int childMenuIndex = -1;
        for (Item child : item.getSubMenu()) {
            childMenuIndex++;
            int[] index = append(itemIndex, childMenuIndex);
            boolean show = menuOption.menuValidation.menuValidation(drawerMenu.copyArray(index));
            if (show) {
                int[] label = append(labelIndex, childLabelIndex);
                if (child.isSubmenuAble()) {
                    add(drawerMenu.createSubmenuItem(child, label, index, level + 1));
                } else {
                    DrawerMenuButtonItem button = drawerMenu.createMenuItem(child.getName(), child.getIcon(), child.itemType(), child.gr(), label, level + 1, false);
                    button.setVisible(true);
                    drawerMenu.applyMenuEvent(button, label);
                    button.addActionListener(e -> autoSelect(label));
                    add(button);
                }
            }
            if (show || menuOption.menuValidation.keepMenuValidationIndex) {
                childLabelIndex++;
            }
        }
    }

    private static int[] append(int[] index, int last) {
        int[] result = Arrays.copyOf(index, index.length + 1);
        result[index.length] = last;
        return result;
    }

    /**
     * With SELECT_SUB_MENU_LEVEL the clicked path becomes the drawer's selected path, which also
     * marks every header above the entry, since selection matches by prefix.
     */
    private void autoSelect(int[] label) {
        if (drawerMenu.getMenuOption().menuItemAutoSelectionMode == MenuOption.MenuItemAutoSelectionMode.SELECT_SUB_MENU_LEVEL) {
            drawerMenu.setMenuSelectedIndex(label);
        }
    }

    /**
     * MenuAnimation always runs the full range, so a click during an animation makes the height
     * jump to the far end of the opposite run.
     */
    private void toggleMenu() {
        menuShow = !menuShow;
        animation.run(menuShow);
    }

    /**
     * Called by MenuAnimation on each frame.
     */
    public void setAnimate(float animate) {
        this.animate = animate;
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        AbstractDrawerLineStyleRenderer renderer = drawerMenu.getMenuOption().menuStyle.getDrawerLineStyleRenderer();
        if (renderer == null || animate <= 0F) {
            return;
        }
        boolean ltr = getComponentOrientation().isLeftToRight();
        Insets insets = getInsets();
        int lineX = ltr ? insets.left + UIScale.scale(LINE_X) : getWidth() - insets.right - UIScale.scale(LINE_X);
        int top = header.getY() + header.getHeight();

        int count = getComponentCount();
        int[] ys = new int[count];
        int n = 0;
        int endX = lineX;
        // Entries start after the header; only those laid out are joined.
        for (int i = 1; i < count; i++) {
            Component com = getComponent(i);
            if (!com.isVisible()) continue;
            ys[n++] = com.getY() + com.getHeight() / 2;
            endX = ltr ? com.getX() + UIScale.scale(BRANCH_END) : com.getX() + com.getWidth() - UIScale.scale(BRANCH_END);
        }
        if (n == 0) {
            return;
        }

        Graphics2D g2 = (Graphics2D) g.create();
        try {
            Color color = UIManager.getColor("Component.borderColor");
            g2.setColor(color != null ? color : getForeground());
            g2.setStroke(new BasicStroke(UIScale.scale(1F)));
            renderer.draw(g2, lineX, top, Arrays.copyOf(ys, n), endX);
        } finally {
            g2.dispose();
        }
    }

    /**
     * Header on top at full width, entries below it indented; the preferred height holds the
     * header plus the animated fraction of the entries.
     */
    private class SubMenuLayout implements LayoutManager {

        @Override
        public void addLayoutComponent(String name, Component comp) {
        }

        @Override
        public void removeLayoutComponent(Component comp) {
        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {
            synchronized (parent.getTreeLock()) {
                Insets insets = parent.getInsets();
                int indent = UIScale.scale(INDENT);
                int width = 0;
                int headerHeight = 0;
                int entriesHeight = 0;
                for (int i = 0; i < parent.getComponentCount(); i++) {
                    Component com = parent.getComponent(i);
                    if (!com.isVisible()) continue;
                    Dimension size = com.getPreferredSize();
                    if (com == header) {
                        width = Math.max(width, size.width);
                        headerHeight = size.height;
                    } else {
                        width = Math.max(width, indent + size.width);
                        entriesHeight += size.height;
                    }
                }
                int height = headerHeight + Math.round(entriesHeight * animate);
                return new Dimension(insets.left + insets.right + width, insets.top + insets.bottom + height);
            }
        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            return preferredLayoutSize(parent);
        }

        @Override
        public void layoutContainer(Container parent) {
            synchronized (parent.getTreeLock()) {
                Insets insets = parent.getInsets();
                boolean ltr = parent.getComponentOrientation().isLeftToRight();
                int indent = UIScale.scale(INDENT);
                int x = insets.left;
                int y = insets.top;
                int width = parent.getWidth() - insets.left - insets.right;
                for (int i = 0; i < parent.getComponentCount(); i++) {
                    Component com = parent.getComponent(i);
                    if (!com.isVisible()) continue;
                    int height = com.getPreferredSize().height;
                    if (com == header) {
                        com.setBounds(x, y, width, height);
                    } else {
                        com.setBounds(ltr ? x + indent : x, y, Math.max(0, width - indent), height);
                    }
                    y += height;
                }
            }
        }
    }
}
