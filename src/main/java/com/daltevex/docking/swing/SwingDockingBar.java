/*
 * Lays out one button per attached dockable along an anchored edge and shows at most one docked
 * dockable's panel at a time in a shared container. A list keeps attach order, which is button
 * order, while two maps keyed by dockable hold each button and DockingState; methods that look up
 * state need the dockable attached. A dockable can float into its own JFrame or slide into a small
 * undecorated frame; docking back removes its user component from the frame, disposes the frame
 * and reattaches the component.
 */
package com.daltevex.docking.swing;

import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingAnchor;
import com.daltevex.docking.DockingBar;
import com.daltevex.docking.DockingState;
import com.daltevex.docking.DockingType;
import com.daltevex.util.swing.ComponentCleaner;
import com.daltevex.util.swing.Disposable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class SwingDockingBar extends JPanel implements DockingBar<JComponent>, Disposable {

    private final List<Dockable<JComponent>> dockables;
    private final Map<Dockable, DockingButton> buttons;
    private final Map<Dockable, DockingState> states;
    /**
     * Decides the direction in layoutButtons: TOP and BOTTOM give a row, LEFT and RIGHT a column,
     * and any other value throws.
     */
    private final DockingAnchor anchor;
    /**
     * Shared area that holds the active dockable's panel; attach gives it an OverlayLayout.
     */
    private final DockingContainer container;
    private Timer hoverTimer = null;
    private HoverTimerListener timerListener;

    public SwingDockingBar(DockingContainer container, DockingAnchor anchor) {
        this.container = container;
        this.anchor = anchor;
        this.dockables = new ArrayList<Dockable<JComponent>>();
        this.buttons = new HashMap<Dockable, DockingButton>();
        this.states = new HashMap<Dockable, DockingState>();

        timerListener = new HoverTimerListener();
        // Fires once, 750 ms after a button is entered, unless the pointer leaves first and stops
        // it.
        hoverTimer = new Timer(750, timerListener);
        hoverTimer.setRepeats(false);

        setLayout(new GridBagLayout());
        setOpaque(false);
    }

    public void attach(final Dockable dockable) {
        // Linking first makes the dockable's Float and Hide buttons visible and lets them call
        // this bar.
        dockable.setDockingBar(this);
        // Taken before the add, so only the first dockable attached to an empty bar is activated.
        final boolean empty = dockables.isEmpty();

        dockables.add(dockable);
        final DockingButton button = new DockingButton(anchor);
        button.setText(dockable.getShortTitle());
        if (dockable instanceof IconDockable) {
            button.setIcon(((IconDockable) dockable).getIcon());
        }
        button.setToolTipText(dockable.getDescription());
        final JPopupMenu menu = new JPopupMenu();
        // The popup's Float item floats the dockable just as the Float button in its title bar
        // does.
        menu.add(new JMenuItem(new AbstractAction("Float") {
            public void actionPerformed(ActionEvent ae) {
                setFloating(dockable, true);
            }
        }));
        button.setComponentPopupMenu(menu);        
        buttons.put(dockable, button);

        final DockingState state = new DockingState();
        states.put(dockable, state);

        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Passes the button's selected state after the click as the new active flag.
                setActive(dockable, button.isSelected());
            }
        });

        button.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                timerListener.setDockable(dockable);
                hoverTimer.start();
            }
            public void mouseExited(MouseEvent e) {
                hoverTimer.stop();
            }
        });

        // Set again on each attach; OverlayLayout stacks children, though setActive keeps only one
        // panel in the container at a time.
        container.setLayout(new OverlayLayout(container));
        if (empty) {
            setActive(dockable, true);
        }
        // Rebuilds the whole strip from the list, so the new button appears last.
        layoutButtons();
    }

    public void detach(final Dockable dockable) {
        // Must run while the dockable's state is still in the map, because these look it up and
        // dereference it.
        dockAndUnlink(dockable);
        // With the dockable docked again, this hides the container and deactivates whichever
        // dockable is showing, not only this one.
        setActive(dockable, false);
        // Removed from the collections only now, since setActive iterates the list and reads both
        // maps.
        dockables.remove(dockable);
        buttons.remove(dockable);
        states.remove(dockable);
        layoutButtons();
    }

    /**
     * Overrides JPanel.removeAll to drop every dockable, docking and unlinking each as detach does.
     * The list and maps are cleared only after the loop, because setActive walks every dockable and
     * reads its state.
     */
    public void removeAll() {
        for (Dockable dockable : dockables) {
            dockAndUnlink(dockable);
            setActive(dockable, false);
        }
        buttons.clear();
        states.clear();
        dockables.clear();
        layoutButtons();
    }


    /**
     * Throws NullPointerException for a dockable that is not attached, since its state lookup
     * gives null.
     */
    public boolean isActive(Dockable dockable) {
        final DockingState state = states.get(dockable);
        return state.isActive();
    }

    public void setActive(final Dockable<JComponent> dockable, boolean active) {
        // Example: with A shown, setActive(B, true) clears A's flag, deselects its button and
        // removes its panel, then adds B's panel and selects B; setActive(B, false) instead leaves
        // nothing active and hides the container.
        final DockingState dockableState = states.get(dockable);

        // Every active docked dockable is deactivated first, the target included, so at most one
        // is active afterwards.
        if (!dockableState.isFloating()) {
            for (Dockable attachedDockable : dockables) {
                final DockingState state = states.get(attachedDockable);
                if (state.isActive()) {
                    state.setActive(false);
                    buttons.get(attachedDockable).setSelected(false);
                    container.remove((Component) attachedDockable.getComponent());
                }
            }

            if (active) {
                dockableState.setActive(true);
                container.add(dockable.getComponent());
                container.validate();
                container.setVisible(true);
                buttons.get(dockable).setSelected(true);
                container.repaint();
            } else {
                container.setVisible(false);
                container.revalidate();
                container.repaint();
            }
        } else {

            // A floating dockable's user component sits in its own frame, so activation only
            // raises that window and leaves the bar button unselected; the active flag is ignored.
            SwingUtilities.windowForComponent(dockable.getContainer()).toFront();
            buttons.get(dockable).setSelected(false);

        }
    }

    public void setFloating(final Dockable<JComponent> dockable, boolean floating) {
        final DockingState state = states.get(dockable);

        if (floating) {
            if (!state.isFloating()) {

                // Position and size are read before setActive removes the panel from the
                // container, since afterwards it is not showing and its screen location cannot be
                // taken.
                final Container component = dockable.getComponent();
                Point locationOnScreen = null;
                if (component.isShowing()) {
                    locationOnScreen = component.getLocationOnScreen();
                }
                Dimension size = component.getSize();

                setActive(dockable, false);

                JFrame frame = new JFrame();
                if (locationOnScreen != null) {
                    frame.setLocation(locationOnScreen);
                } else {
                    // When the panel was not on screen, the frame is centered over this bar
                    // instead.
                    frame.setLocationRelativeTo(this);
                }
                frame.setSize(size);
                frame.setTitle(dockable.getTitle());
                Container container = dockable.detachContainer();
                frame.getContentPane().add(container);
                frame.validate();
                frame.setVisible(true);
                // Closing the frame docks the dockable back and activates it.
                frame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent we) {
                        setFloating(dockable, false);
                    }
                });
                state.setType(DockingType.FLOATING);
            }
        } else {
            if (state.isFloating()) {
                Container container = dockable.getContainer();
                // Takes the user component out of the frame before it goes back into the view,
                // then disposes the frame.
                final Window window = SwingUtilities.getWindowAncestor(container);
                // The window must be found before this removal, because afterwards the component
                // has no window ancestor.
                container.getParent().remove(container);
                window.dispose();
                dockable.attachContainer();
                state.setType(DockingType.DOCKED);

                // Unlike undoing sliding, docking back from floating also shows the dockable,
                // hiding any other active one.
                setActive(dockable, true);
            }
        }
    }

    public void setSliding(final Dockable<JComponent> dockable, boolean sliding) {
        final DockingState state = states.get(dockable);

        if (sliding) {
            // Unlike floating, the dockable is not deactivated before its content moves into the
            // frame.
            if (!state.isSliding()) {
                JFrame frame = new JFrame();
                // The frame is 50x50 and undecorated. Undoing sliding reattaches the content and
                // disposes the frame, but does not reactivate the dockable.
                frame.setSize(50, 50);
                frame.setUndecorated(true);
                frame.setTitle(dockable.getTitle());
                JComponent container = dockable.detachContainer();
                frame.getContentPane().add(container);
                frame.validate();
                frame.setVisible(true);
                state.setType(DockingType.SLIDING);
            }
        } else {
            if (state.isSliding()) {
                JComponent container = dockable.getContainer();
                // Same order as docking back from floating: find the window, remove the component,
                // dispose the window, reattach.
                final Window window = SwingUtilities.getWindowAncestor(container);
                container.getParent().remove(container);
                window.dispose();
                dockable.attachContainer();
                state.setType(DockingType.DOCKED);
            }
        }

    }

    /**
     * Docks a floating or sliding dockable again, which closes its window, and unlinks it, which
     * hides its title buttons, so that neither calls into this bar once the dockable is off it.
     */
    private void dockAndUnlink(Dockable dockable) {
        setFloating(dockable, false);
        setSliding(dockable, false);
        dockable.setDockingBar(null);
    }

    public List<Dockable<JComponent>> getDockables() {
        return dockables;
    }

    private void layoutButtons() {
        // super.removeAll clears only the child components, whereas this class's removeAll would
        // also drop every dockable.
        super.removeAll();

        if (anchor == DockingAnchor.TOP || anchor == DockingAnchor.BOTTOM) {

            // Column 0 stays empty and buttons take columns 1 to n with no horizontal weight; the
            // glue after them has weightx 1, so all spare width goes to the right. With three
            // dockables the buttons fill columns 1, 2 and 3 and the glue fills column 4.
            int column = 1;
            for (Dockable dockable : dockables) {
                add(buttons.get(dockable), new GridBagConstraints(column, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                column++;
            }
            add(Box.createGlue(), new GridBagConstraints(column, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        } else if (anchor == DockingAnchor.LEFT || anchor == DockingAnchor.RIGHT) {

            // Rows 0 to n-1 hold buttons stretched to the bar's width; the glue in row n takes all
            // spare height and keeps the buttons at the top.
            int row = 0;
            for (Dockable dockable : dockables) {
                add(buttons.get(dockable), new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                row++;
            }
            GridBagConstraints glueConstraints = new GridBagConstraints();
            glueConstraints.gridy = dockables.size();
            glueConstraints.weighty = 1;
            glueConstraints.anchor = GridBagConstraints.NORTH;
            add(Box.createGlue(), glueConstraints);

        } else {
            // Reached for any anchor other than the four edges.
            throw new UnknownError();
        }

    }

    public void dispose() {
        // The null check lets a second dispose skip the timer.
        if (hoverTimer != null) {
            hoverTimer.stop();
            hoverTimer = null;
        }
        timerListener = null;
        // Each floating or sliding window is closed and each dockable unlinked before the
        // collections are cleared.
        for (Dockable dockable : dockables) {
            dockAndUnlink(dockable);
        }
        dockables.clear();
        for (DockingButton button : buttons.values()) {
            ComponentCleaner.cleanComponent(button);
        }
        buttons.clear();
        states.clear();
        ComponentCleaner.cleanComponent(container);
    }

    // Hover timer callback; currently performs no action.
    private class HoverTimerListener implements ActionListener {

        public void setDockable(Dockable dockable) {
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * The bar is itself the Swing component to place in a layout.
     */
    public JComponent getNativeComponent() {
        return this;
    }
}
