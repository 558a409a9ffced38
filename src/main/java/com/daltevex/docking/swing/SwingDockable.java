/*
 * Wraps a user component as a dockable by placing it as the content of a titled docking view
 * inside a border-layout panel. The view's title bar gets Float and Hide buttons that call back
 * into whichever docking bar owns the dockable. The buttons stay hidden until a bar is set,
 * because their listeners use it. The user component can be detached into another window and later
 * reattached to the view; dispose drops the bar, panel and component references.
 */
package com.daltevex.docking.swing;

import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingBar;
import com.daltevex.docking.swing.plaf.DockingAddon;
import com.daltevex.util.swing.Disposable;

import de.javasoft.swing.plaf.addons.JYDockingAddon;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalButtonUI;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class SwingDockable implements Dockable<JComponent>, IconDockable<JComponent>, Disposable {

    private JPanel panel;
    private final DockingView view;
    private JComponent container;
    private final String description;
    private final String shortTitle;
    private final String title;
    private final Icon icon;
    private final JButton floatButton;
    private final JButton hideButton;
    private DockingBar dockingBar;

    static {
        // Registers look-and-feel addons once, when the class loads; any failure, errors included,
        // is printed and swallowed so the class still loads.
        try {
            LookAndFeelAddons.contribute(new JYDockingAddon());
            LookAndFeelAddons.contribute(new DockingAddon());
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the title as the short title too and gives no description.
     */
    public SwingDockable(JComponent component, String title, Icon icon) {
        this(component, title, title, null, icon);
    }

    public SwingDockable(JComponent component, String shortTitle, String title, String description, Icon icon) {
        this.container = component;
        this.shortTitle = shortTitle;
        this.title = title;
        this.description = description;
        this.icon = icon;

        // The panel, not the user component, is what getComponent hands to the bar; the view goes
        // into BorderLayout's default center area and fills it.
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        view = new DockingView("DecoratedDockable", "DecoratedDockable", "DecoratedDockable");
        view.setTitle(title);
        view.setIcon(icon);
        view.setContentPane(component);
        panel.add(view);

        // Icons load from resources beside this class; both title buttons start hidden because
        // their listeners dereference dockingBar, which only setDockingBar sets.
        final ImageIcon floatIcon = new ImageIcon(getClass().getResource("floating.png"));
        floatButton = new TitleButton(floatIcon);
        floatButton.setToolTipText("Float");
        floatButton.setVisible(false);
        floatButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                dockingBar.setFloating(getDockable(), true);
            }
        });
        view.getTitlebar().add(floatButton);

        final ImageIcon hideIcon = new ImageIcon(getClass().getResource("hideToolWindow.png"));
        hideButton = new TitleButton(hideIcon);
        hideButton.setToolTipText("Hide");
        hideButton.setVisible(false);
        hideButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                dockingBar.setActive(getDockable(), false);
            }
        });
        view.getTitlebar().add(hideButton);
    }

    public JComponent getContainer() {
        return container;
    }

    /**
     * Swaps an empty Container into the view so the user component is no longer parented there and
     * can go into a floating or sliding frame; the field keeps the component for attachContainer.
     */
    public JComponent detachContainer() {
        view.setContentPane(new Container());
        return container;
    }

    /**
     * The bar removes the component from its frame before calling this.
     */
    public void attachContainer() {
        view.setContentPane(container);
    }

    /**
     * Lets the anonymous listeners in the constructor pass this dockable, since this inside them
     * refers to the listener.
     */
    private Dockable getDockable() {
        return this;
    }

    public JComponent getComponent() {
        return panel;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Icon getIcon() {
        return icon;
    }

    public DockingBar getDockingBar() {
        return dockingBar;
    }

    /**
     * Passing null, as the bar does when a dockable leaves it, hides both title buttons so their
     * listeners cannot run without a bar.
     */
    public void setDockingBar(DockingBar dockingBar) {
        this.dockingBar = dockingBar;
        floatButton.setVisible(dockingBar != null);
        hideButton.setVisible(dockingBar != null);
    }

    public DockingViewTitleBar getTitledBar() {
        return view.getTitlebar();
    }

    public static final class TitleButton extends JButton {

        /**
         * JButton calls updateUI during construction and on look-and-feel changes, so each time
         * TitleButtonUI and these flat, marginless, unfocusable settings replace the
         * look-and-feel's own UI.
         */
        public final void updateUI() {
            setUI(new TitleButtonUI());
            setOpaque(false);
            setRolloverEnabled(true);
            setContentAreaFilled(false);
            setMargin(new Insets(0, 0, 0, 0));
            setDefaultCapable(false);
            setFocusable(false);
        }

        public TitleButton(Icon icon) {
            super(icon);
            setBorder(BorderFactory.createEmptyBorder());
        }

        public TitleButton() {
            setBorder(BorderFactory.createEmptyBorder());
        }
    }

    private static final class TitleButtonUI extends MetalButtonUI {

        /**
         * The cast holds because only TitleButton.updateUI installs this UI; a new Rectangle is
         * built so the caller's iconRect stays unchanged.
         */
        protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
            final TitleButton button = (TitleButton) c;
            // shift icon one pixel left while pressed
            if (button.getModel().isArmed() && button.getModel().isPressed()) {
                iconRect = new Rectangle(iconRect.x - 1, iconRect.y, iconRect.width, iconRect.height);
            }
            super.paintIcon(g, c, iconRect);
        }
    }

    /**
     * Only drops references; afterwards getComponent, getContainer and getDockingBar return null.
     */
    public void dispose() {
        dockingBar = null;
        panel = null;
        container = null;
    }

}
