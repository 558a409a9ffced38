package com.daltevex.docking.swing;

import com.daltevex.docking.DockingAnchor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JToggleButton;

/**
 * The toggle button of one dockable on a bar. On a LEFT or RIGHT bar it is turned a quarter, so
 * that its text reads vertically: upwards on the left, downwards on the right.
 */
public class DockingButton extends JToggleButton {

    private final DockingAnchor anchor;
    private boolean painting = false;

    public DockingButton(DockingAnchor anchor) {
        this.anchor = anchor;
    }

    private boolean isVertical() {
        return anchor == DockingAnchor.LEFT || anchor == DockingAnchor.RIGHT;
    }

    private Dimension turn(Dimension size) {
        return isVertical() ? new Dimension(size.height, size.width) : size;
    }

    public Dimension getPreferredSize() {
        return turn(super.getPreferredSize());
    }

    public Dimension getMinimumSize() {
        return turn(super.getMinimumSize());
    }

    public Dimension getMaximumSize() {
        return turn(super.getMaximumSize());
    }

    /**
     * While the look and feel paints, width and height are swapped so that it lays the button out
     * lying down, in a turned Graphics.
     */
    public Dimension getSize() {
        final Dimension size = super.getSize();
        return painting ? new Dimension(size.height, size.width) : size;
    }

    public int getWidth() {
        return painting ? super.getHeight() : super.getWidth();
    }

    public int getHeight() {
        return painting ? super.getWidth() : super.getHeight();
    }

    protected void paintComponent(Graphics g) {
        if (!isVertical()) {
            super.paintComponent(g);
            return;
        }
        final Graphics2D g2 = (Graphics2D) g.create();
        if (anchor == DockingAnchor.LEFT) {
            g2.translate(0, getHeight());
            g2.rotate(-Math.PI / 2);
        } else {
            g2.translate(getWidth(), 0);
            g2.rotate(Math.PI / 2);
        }
        painting = true;
        try {
            super.paintComponent(g2);
        } finally {
            painting = false;
            g2.dispose();
        }
    }
}
