package com.daltevex.docking.swing;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A titled view: its title bar along the top and its content pane below.
 */
public class DockingView extends JPanel {

    private final DockingViewTitleBar titlebar;
    private Container contentPane;

    /**
     * @param name the component's name
     * @param title the title that the title bar shows
     * @param description the accessible description
     */
    public DockingView(String name, String title, String description) {
        super(new BorderLayout());
        setName(name);
        getAccessibleContext().setAccessibleDescription(description);
        titlebar = new DockingViewTitleBar();
        titlebar.setTitle(title);
        add(titlebar, BorderLayout.NORTH);
    }

    public DockingViewTitleBar getTitlebar() {
        return titlebar;
    }

    public void setTitle(String title) {
        titlebar.setTitle(title);
    }

    public void setIcon(Icon icon) {
        titlebar.setIcon(icon);
    }

    /**
     * Replaces the content below the title bar.
     */
    public void setContentPane(Container content) {
        if (contentPane != null) {
            remove(contentPane);
        }
        contentPane = content;
        add(content, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
