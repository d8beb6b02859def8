/*
 * Drives the table of contents and the notebook of a running guide through synthetic mouse events
 * on the event thread. Each test opens a script built from PANELS and waits for panel one. It then
 * tries a move while the integer field n holds "12ab", which must be refused with a message, and
 * tries again with "12", which must succeed. The back button must also move the highlight or
 * selected tab back. The frame kept in the field is disposed after each test.
 */
package alririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

public class TocNotebookTest {

	/**
	 * The %s is filled by String.format: "not-in-toc" hides panel hidden, while an empty string
	 * leaves only its title. twoa nests under two through parent, and three names its entry
	 * through toc-title instead of title. The closing </alririo> is included, so callers supply
	 * only the opening tag and title.
	 */
	private static final String PANELS = "<panel name=one title=One><dataentry name=n type=integer>N:\n</panel>\n"
		+ "<panel name=two title=Two><p>two\n</panel>\n"
		+ "<panel name=twoa title=\"Two A\" parent=two><p>two a\n</panel>\n"
		+ "<panel name=hidden title=Hidden %s><p>hidden\n</panel>\n"
		+ "<panel name=three toc-title=Third><p>three\n</panel>\n</alririo>\n";

	private SmartGuideFrame frame;

	@After
	public void close() {
		GuideFixture.onEdt(() -> frame.dispose());
	}

	@Test
	public void tocNestsEntriesAndChoosingOneMovesThere() throws Exception {
		SmartGuideWindow window = open("<alririo toc><title>Toc</title>\n" + String.format(PANELS, "not-in-toc"));
		// The toc is a scroll pane whose viewport view is the JTree.
		JTree tree = (JTree) window.toc.getViewport().getView();
		XTreeNode root = (XTreeNode) tree.getModel().getRoot();
		// The hidden panel is missing from this result, and twoa appears in parentheses as a child
		// of two.
		assertEquals("one two(twoa) three", names(root));

		// A refused change leaves the mark on the panel shown
		refuse(window, () -> click(tree, node(root, "three")));
		assertTrue(node(root, "one").isSelected());
		assertFalse(node(root, "three").isSelected());
		GuideFixture.onEdt(() -> ((XEntryElement) window.elementWithName("n")).field.setText("12"));
		click(tree, node(root, "three"));
		GuideFixture.waitForPanel(window, "three");
		// A successful move by the tree records "toc" as the way the panel was reached.
		assertEquals("toc", window.variables().variableValue("sg-got-here-by"));

		// Moving by the buttons highlights the panel in the toc too
		GuideFixture.click(frame, "back-button");
		GuideFixture.waitForPanel(window, "one");
		assertTrue(node(root, "one").isSelected());
		assertFalse(node(root, "three").isSelected());

		// With the selection moved by the keys, a click below the rows chooses nothing
		GuideFixture.onEdt(() -> tree.setSelectionPath(new TreePath(node(root, "three").getPath())));
		Rectangle last = tree.getRowBounds(tree.getRowCount() - 1);
		click(tree, last.x, last.y + last.height + 5);
		GuideFixture.click(frame, "next-button");
		GuideFixture.waitForPanel(window, "two");

		// Panels handed over at once nest under their parents, whatever the order
		Hashtable panels = new Hashtable(window.panels) {
			public synchronized Enumeration elements() {
				return Collections.enumeration(List.of(get("twoa"), get("two")));
			}
		};
		GuideFixture.onEdt(() -> {
			XTableOfContents toc = new XTableOfContents(window);
			toc.addPanels(panels);
			assertEquals("two(twoa)", names((XTreeNode) ((JTree) toc.getViewport().getView()).getModel().getRoot()));
		});
	}

	@Test
	public void readOnlyTocIgnoresClicks() throws Exception {
		// toc-read-only: the click on three is ignored, so the guide stays on one and next leads
		// to two.
		SmartGuideWindow window = open("<alririo toc toc-read-only><title>Toc</title>\n" + String.format(PANELS, ""));
		JTree tree = (JTree) window.toc.getViewport().getView();
		click(tree, node((XTreeNode) tree.getModel().getRoot(), "three"));
		GuideFixture.click(frame, "next-button");
		GuideFixture.waitForPanel(window, "two");
	}

	@Test
	public void notebookHasATabAPanelAndChoosingOneMovesThere() throws Exception {
		// The root's not-in-toc leaves out the panels that do not say in-toc
		SmartGuideWindow window = open("<alririo notebook not-in-toc><title>Notebook</title>\n"
			+ String.format(PANELS, "").replaceAll("(name=(one|two|three))", "$1 in-toc"));
		XTabPanel tabs = window.tabPanel;
		GuideFixture.onEdt(() -> {
			assertEquals(3, tabs.getTabCount());
			// The third tab shows the toc-title "Third", not a title attribute.
			assertEquals("One Two Third", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
		});

		// A click on the third tab, as the tabbed pane's own mouse handler gets it; it is refused
		// while the value is not a number
		Runnable clickThird = () -> GuideFixture.onEdt(() -> {
			// Tab bounds come from the UI delegate; the press lands at their centre, the point
			// where the pane's own handler would see a real click.
			Rectangle r = tabs.getUI().getTabBounds(tabs, 2);
			tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, 0,
				r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
		});
		refuse(window, clickThird);
		GuideFixture.onEdt(() -> {
			assertEquals(0, tabs.getSelectedIndex());
			// The shown panel's content, tgPanel, sits inside the selected tab's component.
			assertTrue(SwingUtilities.isDescendingFrom(window.tgPanel, tabs.getComponentAt(0)));
		});
		GuideFixture.onEdt(() -> ((XEntryElement) window.elementWithName("n")).field.setText("12"));
		clickThird.run();
		GuideFixture.waitForPanel(window, "three");
		assertEquals("notebook", window.variables().variableValue("sg-got-here-by"));
		assertTrue(SwingUtilities.isDescendingFrom(window.tgPanel, tabs.getComponentAt(2)));

		GuideFixture.click(frame, "back-button");
		GuideFixture.waitForPanel(window, "one");
		GuideFixture.onEdt(() -> {
			assertEquals(0, tabs.getSelectedIndex());
			assertTrue(SwingUtilities.isDescendingFrom(window.tgPanel, tabs.getComponentAt(0)));
		});
	}

	private SmartGuideWindow open(String script) throws Exception {
		// Stored in the field so close disposes it even when an assertion later fails.
		frame = GuideFixture.start(GuideFixture.script(script).getPath());
		SmartGuideWindow window = GuideFixture.window(frame);
		GuideFixture.waitForPanel(window, "one");
		return window;
	}

	// Types a value that is not a number, does the click and closes the message that refuses it.
	private void refuse(SmartGuideWindow window, Runnable click) {
		GuideFixture.onEdt(() -> ((XEntryElement) window.elementWithName("n")).field.setText("12ab"));
		click.run();
		XDialogWindow message = GuideFixture.dialog(window);
		GuideFixture.click(message, "ok-button");
		// Waits until the window has no open dialogs, so the next step does not race the message.
		GuideFixture.waitFor("the message to close", () -> window.getDialogs().isEmpty());
	}

	// The panel names under the node, children in parentheses.
	private static String names(XTreeNode node) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < node.getChildCount(); i++) {
			XTreeNode child = (XTreeNode) node.getChildAt(i);
			// Recurses for children, e.g. the tree here gives "one two(twoa) three".
			s.append(i > 0 ? " " : "").append(((XPanel) child.getUserObject()).name());
			if (child.getChildCount() > 0)
				s.append("(").append(names(child)).append(")");
		}
		return s.toString();
	}

	private static XTreeNode node(XTreeNode root, String name) {
		// Searches depth-first; nodes whose user object is not an XPanel, such as the root, are
		// skipped, and a missing name fails the test.
		for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			XTreeNode n = (XTreeNode) e.nextElement();
			if (n.getUserObject() instanceof XPanel && ((XPanel) n.getUserObject()).name().equals(name))
				return n;
		}
		throw new AssertionError("no entry " + name);
	}

	// Presses and releases the mouse on the node's row.
	private static void click(JTree tree, XTreeNode node) {
		// The press goes to the middle of the row's bounds.
		Rectangle r = tree.getPathBounds(new TreePath(node.getPath()));
		click(tree, r.x + r.width / 2, r.y + r.height / 2);
	}

	private static void click(JTree tree, int x, int y) {
		GuideFixture.onEdt(() -> {
			// Dispatched on the event thread, so both events are handled before the next step.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				tree.dispatchEvent(new MouseEvent(tree, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}
}
