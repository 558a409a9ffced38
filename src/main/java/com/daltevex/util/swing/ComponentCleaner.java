package com.daltevex.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Lets go of a component tree that is no longer used.
 */
public final class ComponentCleaner {

    private ComponentCleaner() {
    }

    /**
     * Through the component's tree, drops the action and mouse listeners of buttons and the popup
     * menus, and takes the children out of each container.
     */
    public static void cleanComponent(Component component) {
        if (component instanceof AbstractButton) {
            final AbstractButton button = (AbstractButton) component;
            for (ActionListener listener : button.getActionListeners()) {
                button.removeActionListener(listener);
            }
            for (MouseListener listener : button.getMouseListeners()) {
                button.removeMouseListener(listener);
            }
        }
        if (component instanceof JComponent) {
            ((JComponent) component).setComponentPopupMenu(null);
        }
        if (component instanceof Container) {
            final Container container = (Container) component;
            for (Component child : container.getComponents()) {
                cleanComponent(child);
            }
            container.removeAll();
        }
    }
}
