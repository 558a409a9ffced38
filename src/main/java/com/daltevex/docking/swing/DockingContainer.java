package com.daltevex.docking.swing;

import javax.swing.JPanel;

/**
 * The panel in which the docking bars show their active dockable. The bars set its layout and
 * show and hide it.
 */
public class DockingContainer extends JPanel {
}
