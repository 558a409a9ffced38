package com.daltevex.docking;

/**
 * Shows, hides and floats the dockables attached to it.
 */
public interface DockingBar<T> {

    void setActive(Dockable<T> dockable, boolean active);

    void setFloating(Dockable<T> dockable, boolean floating);
}
