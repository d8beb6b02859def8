/*
 * Each test calls open with the panels of a script, then drives the guide by clicking named
 * buttons and links. It checks that dialog panels, messages and help open over the guide window,
 * act on its variables and close. open sets frame and window, and close relies on both after every
 * test to dispose the dialogs still listed and the frame. The helper find walks the component tree
 * to reach the first text field of a window or dialog.
 */
package alririo;

import static alririo.GuideFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** Dialog panels, messages and help over the guide window. */
public class DialogTest {

	private SmartGuideFrame frame;
	private SmartGuideWindow window;

	@After
	public void close() {
		onEdt(() -> {
			// The loop walks an array taken from getDialogs rather than the collection itself
			// while each dialog is disposed.
			for (Object d : window.getDialogs().toArray())
				((XDialogWindow) d).dispose();
			frame.dispose();
		});
	}

	/**
	 * The panels are wrapped in an alririo document titled Dialogs. Every script passed in must
	 * show a panel named one first, because open waits for it.
	 */
	private void open(String panels) throws Exception {
		frame = start(script("<alririo><title>Dialogs</title>\n" + panels + "</alririo>\n")
			.getPath());
		window = window(frame);
		waitForPanel(window, "one");
	}

	@Test
	public void dialogPanelReachedByGotoSavesItsFieldOnOk() throws Exception {
		// Both panels hold a dataentry on the same variable city, so the value typed in the dialog
		// must reach the main panel's field.
		open("<panel name=one><dataentry name=city>City:\n<al><li goto=ask>Ask</al>\n</panel>\n"
			+ "<panel name=ask dialog-panel><dataentry name=city>Where?\n</panel>\n");
		click(frame, "Ask");
		XDialogWindow ask = dialog(window);
		assertEquals("ask", ask.panel().name());
		onEdt(() -> ((JTextField) find(ask, JTextField.class)).setText("Paris"));
		click(ask, "ok-button");
		// Both conditions are awaited: the window no longer lists the dialog, and the dialog is no
		// longer showing.
		waitFor("the dialog to close", () -> window.getDialogs().isEmpty() && !ask.isShowing());
		assertEquals("Paris", window.variables().variableValue("city"));
		// The main window shows its panel again, redrawn from the variables.
		assertEquals("one", current(window));
		assertEquals("Paris", ((JTextField) find(frame, JTextField.class)).getText());
	}

	@Test
	public void linkInADialogActsInTheDialogAndAWaitingDialogGoesOn() throws Exception {
		// The Stay link runs its action with goto=sg-nop, and Done sets said from the note field,
		// so typing Paris must give [Paris]. The wait panel is a dialog whose own goto moves on
		// with no click.
		open("<panel name=one><al><li goto=ask>Ask<li goto=wait>Wait</al>\n</panel>\n"
			+ "<panel name=ask dialog-panel><dataentry name=note>Note:\n"
			+ "<al><li action=\"set said=[%note%]\" goto=done>Done<li action=\"set x=1\" goto=sg-nop>Stay"
			+ "<li goto=sg-last-seen>Last</al>\n</panel>\n"
			+ "<panel name=wait dialog-panel dialog-style=waiting-style goto=done><p>Working\n</panel>\n"
			+ "<panel name=done><p>Done\n</panel>\n");
		click(frame, "Ask");
		XDialogWindow ask = dialog(window);
		onEdt(() -> ((JTextField) find(ask, JTextField.class)).setText("Paris"));
		// After Stay, x must be set while the dialog stays open.
		click(ask, "Stay");
		waitFor("x", () -> "1".equals(window.variables().variableValue("x")));
		assertTrue(ask.isShowing());
		click(ask, "Done");
		waitForPanel(window, "done");
		waitFor("the dialog to close", () -> window.getDialogs().isEmpty() && !ask.isShowing());
		assertEquals("[Paris]", window.variables().variableValue("said"));

		// sg-last-seen is no panel: the dialog closes as for a panel, and the guide shows done.
		click(frame, "back-button");
		waitForPanel(window, "one");
		click(frame, "Ask");
		XDialogWindow again = dialog(window);
		click(again, "Last");
		waitForPanel(window, "done");
		waitFor("the dialog to close", () -> window.getDialogs().isEmpty() && !again.isShowing());
		click(frame, "back-button");
		waitForPanel(window, "one");
		// No button of the waiting dialog is pressed; the test only waits for the guide to reach
		// done.
		click(frame, "Wait");
		waitForPanel(window, "done");
	}

	@Test
	public void showMessageGivesOkResultWhenOkIsPressed() throws Exception {
		open("<panel name=one><p>One\n</panel>\n");
		// showMessage runs on its own thread so the test thread stays free to find and click the
		// dialog. The array carries the result out of the lambda, and -1 remains if no result is
		// written. join waits at most 10 seconds.
		int[] result = { -1 };
		Thread asker = new Thread(() -> result[0] = window.showMessage("Note", "Hello",
			XDialogWindow.OK_DIALOG, true, window));
		asker.start();
		XDialogWindow message = dialog(window);
		assertEquals("Note", message.getTitle());
		click(message, "ok-button");
		asker.join(10000);
		assertEquals(XDialogWindow.OK_RESULT, result[0]);
	}

	@Test
	public void helpButtonOpensTheHelpPanelUnderHelpTitle() throws Exception {
		// Panel one names aid as its help panel. The expected title is the HELP_TITLE text with
		// {1} replaced by one's title, Start.
		open("<panel name=one help-panel-id=aid><title>Start</title><p>One\n</panel>\n"
			+ "<panel name=aid><p>Some help\n</panel>\n");
		click(frame, "help-button");
		XDialogWindow help = dialog(window);
		assertEquals("aid", help.panel().name());
		assertEquals(SGFunctions.strChange(SGFunctions.getTranslatedString("HELP_TITLE"),
			"{1}", "Start"), help.getTitle());
		click(help, "ok-button");
		waitFor("the help to close", () -> window.getDialogs().isEmpty());
		assertEquals("one", current(window));
	}

	// The first component of that class inside the container.
	private static Component find(Container container, Class type) {
		// The search is depth-first in component order and returns null when no component matches.
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return c;
			if (c instanceof Container) {
				Component found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
