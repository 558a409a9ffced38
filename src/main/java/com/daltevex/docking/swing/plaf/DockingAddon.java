/*
 * The defaults go under the two title bar keys, and each DockingViewTitleBar reads them from
 * UIManager in its constructor. A title bar built before these defaults are installed therefore
 * keeps whatever colours the keys held then.
 */
package com.daltevex.docking.swing.plaf;

import com.daltevex.docking.swing.DockingViewTitleBar;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Contributes the UI defaults that the docking views' title bars read.
 */
public class DockingAddon extends AbstractComponentAddon {

    public DockingAddon() {
        super("DockingView");
    }

    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        // ColorUIResource marks these colours as look-and-feel defaults rather than values set by
        // the user.
        defaults.add(DockingViewTitleBar.BACKGROUND, new ColorUIResource(184, 207, 229));
        defaults.add(DockingViewTitleBar.FOREGROUND, new ColorUIResource(Color.BLACK));
    }
}
