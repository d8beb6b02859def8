package alririo;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Starts scripts in the viewer the way the program does and waits for what the viewer does on
 * its own threads.
 */
public class GuideFixture {

	/** Writes the script to a temporary .sgs file. */
	public static File script(String text) throws IOException {
		File file = File.createTempFile("guide", ".sgs");
		// The file is deleted when the JVM exits.
		file.deleteOnExit();
		// ISO-8859-1 bytes: any character outside that set is written as '?'.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	/** Opens a frame as SmartGuide.main does, without enableSystemExit. */
	public static SmartGuideFrame start(String... args) {
		SmartGuideFrame frame = new SmartGuideFrame(args);
		frame.start();
		frame.setVisible(true);
		return frame;
	}

	/** The window that the frame holds. */
	public static SmartGuideWindow window(Container frame) {
		return (SmartGuideWindow) find(frame, SmartGuideWindow.class, null);
	}

	/** The current panel's name, once the window shows one. */
	public static String current(SmartGuideWindow window) {
		// Lets queued events run first, so currentPanel reflects what was already asked for.
		idle();
		return window.currentPanel == null ? null : window.currentPanel.name();
	}

	/** Waits until the condition holds, letting the event and utility threads run. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Gives up after 10 seconds; each round idles about 20 ms and sleeps 50 ms.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean())
				return;
			sleep(50);
		}
		// fail throws AssertionError, so the test stops here.
		fail("timed out waiting for " + what);
	}

	/** Waits until the current panel is the one named. */
	public static void waitForPanel(SmartGuideWindow window, String name) {
		waitFor("panel " + name, () -> name.equals(current(window)));
	}

	/** Clicks the button with that action command (or text) inside the container, later on the
	 * event thread, so that a modal dialog it opens does not hold the test. */
	public static void click(Container container, String command) {
		AbstractButton button = button(container, command);
		// fail throws, so button is never used while null.
		if (button == null)
			fail("no button " + command);
		// invokeLater, not doClick here: a modal dialog opened by the click would block the test
		// thread.
		SwingUtilities.invokeLater(button::doClick);
		idle();
	}

	public static AbstractButton button(Container container, String command) {
		idle();
		return (AbstractButton) find(container, AbstractButton.class, command);
	}

	/** The newest dialog the window opened, once there is one. */
	public static XDialogWindow dialog(SmartGuideWindow window) {
		// The newest dialog is the last element; it must also be showing, not just added.
		waitFor("a dialog", () -> !window.getDialogs().isEmpty()
			&& ((XDialogWindow) window.getDialogs().lastElement()).isShowing());
		return (XDialogWindow) window.getDialogs().lastElement();
	}

	/** Runs the work on the event thread and waits for it. */
	public static void onEdt(Runnable work) {
		try {
			// invokeAndWait throws an Error when called on the event thread, so work runs directly
			// there.
			if (SwingUtilities.isEventDispatchThread())
				work.run();
			else
				SwingUtilities.invokeAndWait(work);
		} catch (Exception e) {
			// Wraps InterruptedException and InvocationTargetException as unchecked.
			throw new RuntimeException(e);
		}
	}

	// Lets the events queued so far run.
	private static void idle() {
		sleep(20);
		// An empty invokeAndWait returns only after the events queued before it have run.
		onEdt(() -> { });
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	// Depth-first search for a component of the class whose action command or text is key.
	private static Component find(Container container, Class type, String key) {
		for (Component c : container.getComponents()) {
			// When key is non-null every match is cast to AbstractButton, so type must be a button
			// class then.
			if (type.isInstance(c) && (key == null
				|| key.equals(((AbstractButton) c).getActionCommand())
				|| key.equals(((AbstractButton) c).getText())))
				return c;
			if (c instanceof Container) {
				Component found = find((Container) c, type, key);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
