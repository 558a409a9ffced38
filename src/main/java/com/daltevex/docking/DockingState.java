package com.daltevex.docking;

/**
 * The state of one dockable on a bar. A new state is docked and not active.
 */
public class DockingState {

    private boolean active;
    private DockingType type = DockingType.DOCKED;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setType(DockingType type) {
        this.type = type;
    }

    public boolean isFloating() {
        return type == DockingType.FLOATING;
    }

    public boolean isSliding() {
        return type == DockingType.SLIDING;
    }
}
