/*
 * Drives a LEFT docking bar that holds dockables built on text areas. Through the bar's buttons,
 * the shared container and the frames that floating and sliding open, it checks the state each
 * piece is left in after attaching, switching, hiding, floating, sliding, detaching and disposing.
 * The rule runs every test body on the event dispatch thread. After each test every window is
 * disposed, so frames opened by one test do not carry into the next. JUnit builds a new instance
 * for each test, so each test gets a fresh bar, container and dockables.
 */
package com.daltevex.docking.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltevex.docking.DockingAnchor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * The docking bar's jobs through SwingDockingBar and SwingDockable, run on the event thread.
 */
public class SwingDockingBarTest {

    /**
     * Blocks the runner thread in invokeAndWait until the test body has finished on the event
     * thread. The one-element array carries any failure out of the Runnable, whose run method
     * cannot throw checked exceptions.
     */
    @Rule
    public final TestRule onEventThread = new TestRule() {
        public Statement apply(final Statement base, Description description) {
            return new Statement() {
                public void evaluate() throws Throwable {
                    final Throwable[] failure = new Throwable[1];
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                base.evaluate();
                            } catch (Throwable t) {
                                // Catching Throwable keeps the original AssertionError; if it
                                // escaped, invokeAndWait would report it wrapped in an
                                // InvocationTargetException.
                                failure[0] = t;
                            }
                        }
                    });
                    // Rethrown only after invokeAndWait returns, so the failure reaches the thread
                    // that JUnit watches, with its own type.
                    if (failure[0] != null) {
                        throw failure[0];
                    }
                }
            };
        }
    };

    /**
     * Every dockable shares this one 8 by 8 icon, so a test can check by identity that the bar
     * button shows the dockable's icon.
     */
    private final Icon icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
    private final DockingContainer container = new DockingContainer();
    /**
     * The bar stands on the LEFT edge, so its buttons are turned to read vertically and stack in a
     * column.
     */
    private final SwingDockingBar bar = new SwingDockingBar(container, DockingAnchor.LEFT);
    private final SwingDockable a = dockable("Alpha");
    private final SwingDockable b = dockable("Beta");

    /**
     * Closes the frames that floating or sliding opened, so no window outlives the test.
     */
    @After
    public void closeWindows() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    /**
     * The name becomes the short title, the name plus " title" the title and the name plus "
     * description" the description. For example, "Alpha" gives the button text "Alpha", the frame
     * title "Alpha title" and the tool tip "Alpha description".
     */
    private SwingDockable dockable(String name) {
        return new SwingDockable(new JTextArea(name), name, name + " title", name + " description", icon);
    }

    /**
     * Buttons sit at the front of the bar in attach order, and one more child follows them, as the
     * component counts in the detach test show.
     */
    private DockingButton button(SwingDockingBar owner, int index) {
        return (DockingButton) owner.getComponent(index);
    }

    /**
     * Finds a title bar button by its tool tip, such as "Float" or "Hide", and fails the test if
     * none matches.
     */
    private static JButton titleButton(SwingDockable dockable, String toolTip) {
        for (Component component : dockable.getTitledBar().getComponents()) {
            if (component instanceof JButton && toolTip.equals(((JButton) component).getToolTipText())) {
                return (JButton) component;
            }
        }
        throw new AssertionError("no title button " + toolTip);
    }

    /**
     * A dockable counts as docked when its user container sits inside its own component; once
     * floated, the container lives in another frame.
     */
    private static boolean isDocked(SwingDockable dockable) {
        return SwingUtilities.isDescendingFrom(dockable.getContainer(), dockable.getComponent());
    }

    /**
     * The cast holds for the frames that floating and sliding create; the call gives null while
     * the container is in no window.
     */
    private static JFrame frameOf(SwingDockable dockable) {
        return (JFrame) SwingUtilities.getWindowAncestor(dockable.getContainer());
    }

    @Test
    public void attachPutsUpButtonsAndShowsTheFirstDockable() {
        // The Float button stays hidden until the dockable is attached. Attaching then selects the
        // first dockable's button, puts only its component in the container and shows its title
        // buttons, while the second dockable stays inactive.
        assertFalse(titleButton(a, "Float").isVisible());
        bar.attach(a);
        bar.attach(b);

        final DockingButton button = button(bar, 0);
        assertEquals("Alpha", button.getText());
        assertSame(icon, button.getIcon());
        assertEquals("Alpha description", button.getToolTipText());
        assertEquals("Beta", button(bar, 1).getText());
        assertTrue(button.isSelected());
        assertTrue(container.isVisible());
        assertEquals(Arrays.asList(a.getComponent()), Arrays.asList(container.getComponents()));
        assertTrue(bar.isActive(a));
        assertFalse(bar.isActive(b));
        assertTrue(titleButton(a, "Float").isVisible());
        assertTrue(titleButton(a, "Hide").isVisible());
    }

    @Test
    public void pressingButtonsSwitchesAndHidesTheShownDockable() {
        bar.attach(a);
        bar.attach(b);

        // Pressing the second button switches to it, so b's component replaces a's and a's button
        // is deselected. Pressing it again toggles b off and hides the container.
        button(bar, 1).doClick();
        assertTrue(bar.isActive(b));
        assertFalse(bar.isActive(a));
        assertFalse(button(bar, 0).isSelected());
        assertEquals(Arrays.asList(b.getComponent()), Arrays.asList(container.getComponents()));

        button(bar, 1).doClick();
        assertFalse(bar.isActive(b));
        assertFalse(container.isVisible());
    }

    @Test
    public void floatingMovesTheContentIntoAFrameUntilItCloses() {
        bar.attach(a);
        bar.attach(b);

        // Floating moves a's content into a frame that carries the long title, and a becomes
        // inactive. Setting a active while it floats neither selects its button nor takes the
        // content out of that frame.
        titleButton(a, "Float").doClick();
        final JFrame frame = frameOf(a);
        assertEquals("Alpha title", frame.getTitle());
        assertFalse(isDocked(a));
        assertFalse(bar.isActive(a));

        bar.setActive(a, true);
        assertFalse(button(bar, 0).isSelected());
        assertSame(frame, frameOf(a));

        // Closing the frame docks a again and makes it the shown dockable.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertTrue(isDocked(a));
        assertTrue(bar.isActive(a));
        assertTrue(container.isVisible());

        ((JMenuItem) button(bar, 1).getComponentPopupMenu().getComponent(0)).doClick();
        // The click just above, on the first item of b's button popup menu, floats b the same way
        // the Float title button does.
        assertEquals("Beta title", frameOf(b).getTitle());
        assertFalse(isDocked(b));
    }

    @Test
    public void hideButtonHidesTheContainer() {
        bar.attach(a);
        // Hide turns the dockable fully off: the container hides, the button is deselected and the
        // dockable is inactive.
        titleButton(a, "Hide").doClick();
        assertFalse(container.isVisible());
        assertFalse(button(bar, 0).isSelected());
        assertFalse(bar.isActive(a));
    }

    @Test
    public void slidingMovesTheContentIntoASmallFrameAndBackWithoutShowingIt() {
        bar.attach(a);
        bar.attach(b);

        // Sliding puts b's content into an undecorated 50 by 50 frame. Ending the slide disposes
        // that frame and docks b without activating it, so a stays the only component in the
        // container.
        bar.setSliding(b, true);
        final JFrame frame = frameOf(b);
        assertTrue(frame.isUndecorated());
        assertEquals(new Dimension(50, 50), frame.getSize());

        bar.setSliding(b, false);
        assertFalse(frame.isDisplayable());
        assertTrue(isDocked(b));
        assertFalse(bar.isActive(b));
        assertEquals(Arrays.asList(a.getComponent()), Arrays.asList(container.getComponents()));
    }

    @Test
    public void detachAndRemoveAllTakeTheDockablesOff() {
        final SwingDockable c = dockable("Gamma");
        bar.attach(a);
        bar.attach(b);
        bar.attach(c);

        // Detaching the active dockable a hides the container and moves the later buttons down one
        // place. The count of 3 is the two remaining buttons plus the bar's extra child.
        bar.detach(a);
        assertFalse(container.isVisible());
        assertEquals(Arrays.asList(b, c), bar.getDockables());
        assertEquals("Beta", button(bar, 0).getText());
        assertEquals(3, bar.getComponentCount());

        // Detaching a floating dockable disposes its frame and docks its content back.
        titleButton(c, "Float").doClick();
        final JFrame frame = frameOf(c);
        bar.detach(c);
        assertFalse(frame.isDisplayable());
        assertTrue(isDocked(c));

        // Activating b first shows that removeAll also hides the container; only the extra child
        // remains on the bar.
        button(bar, 0).doClick();
        bar.removeAll();
        assertTrue(bar.getDockables().isEmpty());
        assertFalse(container.isVisible());
        assertEquals(1, bar.getComponentCount());
    }

    @Test
    public void buttonsStandInARowOrAColumnPerAnchor() {
        // On a TOP bar the buttons form a row: the first starts at x 0, the second starts at the
        // first one's width, and both share the same y. The text makes each button wider than it
        // is tall.
        final SwingDockingBar top = new SwingDockingBar(new DockingContainer(), DockingAnchor.TOP);
        top.attach(dockable("Alpha"));
        top.attach(dockable("Beta"));
        top.setSize(400, top.getPreferredSize().height);
        top.doLayout();
        assertEquals(0, button(top, 0).getX());
        assertEquals(button(top, 0).getWidth(), button(top, 1).getX());
        assertEquals(button(top, 0).getY(), button(top, 1).getY());
        final Dimension across = button(top, 0).getPreferredSize();
        assertTrue(across.width > across.height);

        // The LEFT bar stacks the same buttons in a column, and its preferred size is the TOP size
        // with width and height swapped.
        bar.attach(a);
        bar.attach(b);
        bar.setSize(bar.getPreferredSize().width, 400);
        bar.doLayout();
        assertEquals(0, button(bar, 0).getY());
        assertEquals(button(bar, 0).getHeight(), button(bar, 1).getY());
        assertEquals(button(bar, 0).getX(), button(bar, 1).getX());
        assertEquals(new Dimension(across.height, across.width), button(bar, 0).getPreferredSize());
    }

    @Test
    public void disposeLetsGoOfTheButtonsContainerAndContent() {
        bar.attach(a);
        bar.attach(b);
        final DockingButton button = button(bar, 0);
        // Hovering before dispose lets the button's hover handling run once while everything is
        // still live.
        final MouseEvent entered = new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false);
        button.dispatchEvent(entered);
        titleButton(b, "Float").doClick();
        final JFrame frame = frameOf(b);

        // Disposing the bar closes b's floating frame, forgets every dockable, empties the
        // container, and strips the button of its action listeners and popup menu.
        bar.dispose();
        assertFalse(frame.isDisplayable());
        assertTrue(bar.getDockables().isEmpty());
        assertEquals(0, container.getComponentCount());
        assertEquals(0, button.getActionListeners().length);
        assertNull(button.getComponentPopupMenu());
        // The hover listener would start the disposed timer.
        button.dispatchEvent(entered);

        // Disposing a dockable drops both its component and its container.
        a.dispose();
        assertNull(a.getComponent());
        assertNull(a.getContainer());
    }

    @Test
    public void titleBarShowsTheDefaultsThatDockingAddonContributes() {
        // The background key must resolve for the comparisons to mean anything. The title label is
        // child 0 of the title bar, because its constructor adds the label before the glue.
        assertNotNull(UIManager.getColor(DockingViewTitleBar.BACKGROUND));
        assertEquals(UIManager.getColor(DockingViewTitleBar.BACKGROUND), a.getTitledBar().getBackground());
        assertEquals(UIManager.getColor(DockingViewTitleBar.FOREGROUND),
                a.getTitledBar().getComponent(0).getForeground());
    }
}
