/*
 * Names the three ways a dockable can stand on its bar.
 */
package com.daltevex.docking;

public enum DockingType {
    DOCKED, FLOATING, SLIDING
}
