package com.daltevex.docking.swing;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The title bar of a DockingView: its icon and title on the left, and the buttons added to it at
 * its right end. Its colours are the UI defaults that DockingAddon contributes.
 */
public class DockingViewTitleBar extends JPanel {

    public static final String BACKGROUND = "DockingViewTitleBar.background";
    public static final String FOREGROUND = "DockingViewTitleBar.foreground";

    private final JLabel label = new JLabel();

    public DockingViewTitleBar() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        setBackground(UIManager.getColor(BACKGROUND));
        label.setForeground(UIManager.getColor(FOREGROUND));
        add(label);
        add(Box.createHorizontalGlue());
    }

    public void setTitle(String title) {
        label.setText(title);
    }

    public void setIcon(Icon icon) {
        label.setIcon(icon);
    }
}
