/*
 * Moves through a guide with Next, Back, history, Cancel and required fields. Each test writes a
 * script, starts a frame, registers a TaskGuideListener that records "closing" and "closed" in
 * events, and waits for panel one. Buttons are found by action command through GuideFixture, and
 * @After disposes the open dialogs before the frame.
 */
package alririo;

import static alririo.GuideFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Moving through a guide: Next, Back, history, Cancel and the required fields. */
public class NavigationTest {

	private SmartGuideFrame frame;
	private SmartGuideWindow window;
	/**
	 * Holds the listener's calls in order, so the tests can check that closing comes before
	 * closed.
	 */
	private final Vector events = new Vector();

	@After
	public void close() {
		onEdt(() -> {
			for (Object d : window.getDialogs().toArray())
				((XDialogWindow) d).dispose();
			frame.dispose();
		});
	}

	// Starts the guide on the panels, recording what the TaskGuideListeners are told.
	private void open(String root, String panels) throws Exception {
		frame = start(script("<alririo " + root + ">\n" + panels + "</alririo>\n").getPath());
		window = window(frame);
		window.addTaskGuideListener(new TaskGuideListener() {
			public void windowClosing(TaskGuideEvent e) { events.add("closing"); }
			public void windowClosed(TaskGuideEvent e) { events.add("closed"); }
			public void panelChanging(TaskGuideEvent e) { }
		});
		waitForPanel(window, "one");
	}

	/**
	 * not-in-history lets Next reach panel two while Back skips over it.
	 */
	private static final String THREE = "<panel name=one><p>One\n</panel>\n"
		+ "<panel name=two not-in-history><p>Two\n</panel>\n"
		+ "<panel name=three><p>Three\n</panel>\n";

	@Test
	public void nextAndBackSkipPanelsNotInHistory() throws Exception {
		open("", THREE);
		assertFalse(button(frame, "back-button").isEnabled());
		click(frame, "next-button");
		waitForPanel(window, "two");
		click(frame, "next-button");
		waitForPanel(window, "three");
		// The last-panel variable still names two, though two is left out of history.
		assertEquals("two", window.variables().variableValue(SGTags.SG_LAST_PANEL));
		click(frame, "back-button");
		waitForPanel(window, "one");
		// Back is disabled again on the first panel, since nothing before it is in history.
		assertFalse(button(frame, "back-button").isEnabled());
	}

	@Test
	public void backPassesAPanelThatGoesOnAndSgNopOnlyActs() throws Exception {
		// north has goto=hub, so Next from one lands on hub and Back from hub passes north to one.
		// goto=sg-nop only runs the item's action, setting x without moving or showing a dialog.
		open("", "<panel name=one><p>One\n</panel>\n<panel name=north goto=hub><p>North\n</panel>\n"
			+ "<panel name=hub><al><li goto=sg-nop action=\"set x=1\">Stay</al>\n</panel>\n");
		click(frame, "next-button");
		waitForPanel(window, "hub");
		click(frame, "Stay");
		click(frame, "back-button");
		waitForPanel(window, "one");
		assertEquals("1", window.variables().variableValue("x"));
		assertTrue(window.getDialogs().isEmpty());
	}

	@Test
	public void cancelWithoutConfirmationClosesTheGuide() throws Exception {
		open("dont-confirm-cancel", THREE);
		click(frame, "cancel-button");
		waitFor("the frame to close", () -> !frame.isDisplayable());
		// Without confirmation, Cancel closes the frame and the listeners hear closing, then
		// closed.
		assertEquals("[closing, closed]", events.toString());
	}

	@Test
	public void cancelAsksAndNoKeepsTheGuideOpen() throws Exception {
		open("", THREE);
		click(frame, "cancel-button");
		XDialogWindow ask = dialog(window);
		assertEquals(SGFunctions.getTranslatedString("CONFIRM_CANCEL"), ask.panel().name());
		click(ask, "no-button");
		waitFor("the question to close", () -> window.getDialogs().isEmpty());
		assertTrue(frame.isDisplayable());
		assertEquals("one", current(window));
		// Answering No keeps the guide on panel one, and the listeners hear nothing.
		assertTrue(events.isEmpty());
		click(frame, "cancel-button");
		click(dialog(window), "yes-button");
		waitFor("the frame to close", () -> !frame.isDisplayable());
		assertEquals("[closing, closed]", events.toString());
	}

	@Test
	public void blankRequiredFieldKeepsNextDisabledAndEnterPressesNext() throws Exception {
		open("", "<panel name=one><dataentry name=who required>Name:\n</panel>\n"
			+ "<panel name=two><p>Two\n</panel>\n");
		JTextField field = (JTextField) find(frame, JTextField.class);
		// Next stays disabled while the required field is blank and follows each change of its
		// text.
		assertFalse(button(frame, "next-button").isEnabled());
		onEdt(() -> field.setText("Ann"));
		assertTrue(button(frame, "next-button").isEnabled());
		onEdt(() -> field.setText(""));
		assertFalse(button(frame, "next-button").isEnabled());
		// Enter in the field presses the window's default button, Next
		onEdt(() -> {
			field.setText("Bob");
			// A KEY_PRESSED Enter in the field presses the default button, Next, which saves
			// "Bob".
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		});
		waitForPanel(window, "two");
		assertEquals("Bob", window.variables().variableValue("who"));
	}

	@Test
	public void definedNextButtonTakesOverNext() throws Exception {
		// The next-button tag's goto=three takes over from the panel's next=two, and its text,
		// Skip, replaces the button's label.
		open("", "<panel name=one next=two><next-button goto=three>Skip</next-button>"
			+ "<p>One\n</panel>\n" + THREE.substring(THREE.indexOf("<panel name=two")));
		assertEquals("Skip", button(frame, "next-button").getText());
		click(frame, "next-button");
		waitForPanel(window, "three");
	}

	@Test
	public void unknownPanelKeepsThePanelAndSaysSo() throws Exception {
		// next=nowhere names no panel, so Next shows PANEL_NOT_FOUND followed by the name and
		// stays on panel one.
		open("", "<panel name=one next=nowhere><p>One\n</panel>\n" + THREE.substring(
			THREE.indexOf("<panel name=two")));
		click(frame, "next-button");
		XDialogWindow message = dialog(window);
		assertEquals(SGFunctions.getTranslatedString("PANEL_NOT_FOUND") + " nowhere",
			message.panel().name());
		click(message, "ok-button");
		waitFor("the message to close", () -> window.getDialogs().isEmpty());
		assertEquals("one", current(window));
	}

	// The first component of that class inside the container.
	private static java.awt.Component find(java.awt.Container container, Class type) {
		// Matches by class only, depth first, and returns the first hit, so here the single entry
		// field.
		for (java.awt.Component c : container.getComponents()) {
			if (type.isInstance(c))
				return c;
			if (c instanceof java.awt.Container) {
				java.awt.Component found = find((java.awt.Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
