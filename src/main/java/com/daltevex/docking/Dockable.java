package com.daltevex.docking;

/**
 * A view that a docking bar can show, float and slide. T is the toolkit's component type.
 */
public interface Dockable<T> {

    void setDockingBar(DockingBar<T> dockingBar);

    String getShortTitle();

    String getTitle();

    String getDescription();

    /**
     * The component that the bar shows, which wraps the user component.
     */
    T getComponent();

    /**
     * The user component.
     */
    T getContainer();

    /**
     * Takes the user component out of the view, so it can be moved into another window.
     */
    T detachContainer();

    /**
     * Puts the user component back into the view.
     */
    void attachContainer();
}
