/*
 * Stand-in for the look-and-feel addon of a commercial docking product that no registry serves.
 * SwingDockable only constructs it and contributes it; it adds no defaults of its own.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;

public class JYDockingAddon extends AbstractComponentAddon {

    public JYDockingAddon() {
        super("JYDocking");
    }
}
