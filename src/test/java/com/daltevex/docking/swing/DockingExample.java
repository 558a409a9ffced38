package com.daltevex.docking.swing;

import com.daltevex.docking.DockingAnchor;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * Opens a window with a docking bar on its left and bottom edges, around the shared container.
 * Start it with: mvn -B -q test-compile exec:java
 */
public class DockingExample {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                final DockingContainer container = new DockingContainer();
                final SwingDockingBar bottom = new SwingDockingBar(container, DockingAnchor.BOTTOM);
                final SwingDockable notes = new SwingDockable(new JScrollPane(new JTextArea("Type here")),
                        "Notes", "Notes", "A text area for notes", null);
                bottom.attach(notes);
                bottom.attach(new SwingDockable(new JScrollPane(new JTextArea("Build output")), "Output",
                        "Build output", "What the last build printed", null));
                // Each bar shows its first dockable on attach; the bars share the container, so
                // only the left bar's first one stays shown.
                bottom.setActive(notes, false);
                final SwingDockingBar left = new SwingDockingBar(container, DockingAnchor.LEFT);
                left.attach(new SwingDockable(new JScrollPane(new JTree()), "Tree", "Project tree",
                        "The project's files", null));
                left.attach(new SwingDockable(new JScrollPane(new JList(new String[] {"one", "two", "three"})),
                        "List", "Item list", "A plain list", null));

                final JFrame frame = new JFrame("Docking example");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(container, BorderLayout.CENTER);
                frame.add(left.getNativeComponent(), BorderLayout.WEST);
                frame.add(bottom.getNativeComponent(), BorderLayout.SOUTH);
                frame.setSize(640, 480);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
}
