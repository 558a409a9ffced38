package com.daltevex.docking.swing;

import com.daltevex.docking.Dockable;

import javax.swing.Icon;

/**
 * A dockable whose bar button shows an icon beside its short title.
 */
public interface IconDockable<T> extends Dockable<T> {

    Icon getIcon();
}
