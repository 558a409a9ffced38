package com.daltevex.docking;

/**
 * The edge of the window along which a docking bar stands.
 */
public enum DockingAnchor {
    TOP, BOTTOM, LEFT, RIGHT
}
