/*
 * Each test embeds the guide in a different host and drives it only through public calls. One puts
 * a SmartGuideInternalFrame inside a JDesktopPane, one reads a script from a reader, one uses a
 * frame whose panel holds plug-in elements, and one loads SmartGuideApplet by name and feeds it an
 * applet stub. The test adds every host window it opens to windows, and close disposes them after
 * the test. named finds components by their name, and utilityThreads picks out the SGUtilityThread
 * instances among live threads.
 */
package alririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.StringReader;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class EmbeddingTest {

	/**
	 * The hosts the tests open are collected here so that close can dispose them.
	 */
	private Vector<Window> windows = new Vector<>();

	@After
	public void close() {
		GuideFixture.onEdt(() -> windows.forEach(Window::dispose));
	}

	@Test
	public void internalFrameIsDrivenThroughItsPublicCalls() throws Exception {
		// Panel two sets a title-bar, which the test expects to become the internal frame's title.
		File script = GuideFixture.script("<alririo><title>Embedded</title>\n"
			+ "<panel name=one><dataentry name=who init=Ada>Who:\n</panel>\n"
			+ "<panel name=two title-bar=\"Step two\"><p>Hello %who%\n</panel>\n</alririo>\n");
		SmartGuideInternalFrame guide = new SmartGuideInternalFrame();
		// The host, the desktop and the internal frame are built through onEdt. The guide is added
		// to the desktop before either is made visible.
		GuideFixture.onEdt(() -> {
			JFrame host = new JFrame();
			windows.add(host);
			JDesktopPane desktop = new JDesktopPane();
			host.setContentPane(desktop);
			host.setSize(600, 500);
			guide.setBounds(0, 0, 500, 400);
			desktop.add(guide);
			guide.setVisible(true);
			host.setVisible(true);
		});
		Vector<String> events = new Vector<>();
		guide.addTaskGuideListener(new TaskGuideListener() {
			public void panelChanging(TaskGuideEvent e) { events.add("changing " + e.getArg()); }
			public void windowClosing(TaskGuideEvent e) { events.add("closing"); }
			public void windowClosed(TaskGuideEvent e) { events.add("closed"); }
		});
		// Each change is recorded as old>new. The first is expected as ">one", so its old value
		// prints as nothing.
		guide.addPropertyChangeListener("currentPanel",
			e -> events.add(e.getOldValue() + ">" + e.getNewValue()));

		guide.loadScript(script.getPath());
		SmartGuideWindow window = GuideFixture.window(guide);
		GuideFixture.waitForPanel(window, "one");
		assertEquals("Embedded", guide.getTitle());
		assertTrue(guide.changeCurrentPanel("two"));
		GuideFixture.waitForPanel(window, "two");
		assertEquals("Ada", guide.variables().variableValue("who"));
		// the window finds the internal frame that holds it to show the panel's title-bar
		assertEquals("Step two", guide.getTitle());

		guide.exit();
		GuideFixture.waitFor("the internal frame to close", guide::isClosed);
		// For each panel, panelChanging must come before its property change, and closing must
		// come before closed.
		assertEquals(Arrays.asList("changing one", ">one", "changing two", "one>two", "closing",
			"closed"), events);
	}

	@Test
	public void internalFrameKeepsTheScriptItReadFromAReader() {
		// The script comes from a reader, and start is called with no loadScript.
		SmartGuideInternalFrame guide = new SmartGuideInternalFrame(
			new StringReader("<alririo>\n<panel name=read><p>Read\n</panel>\n</alririo>\n"));
		guide.start();
		GuideFixture.waitForPanel(GuideFixture.window(guide), "read");
	}

	@Test
	public void plugInElementsDrawAndKeepTheirValues() throws Exception {
		// colour is a single TestPlugIn with an initial value of red. box is a compound
		// TestPlugIn.Group that holds the dataentry inner up to </plug-in>. Panel two only shows
		// the two variables.
		File script = GuideFixture.script("<alririo>\n<panel name=one><p>Plug-ins\n"
			+ "<plug-in class-name=alririo.TestPlugIn name=colour init=red>\n"
			+ "<plug-in class-name=alririo.TestPlugIn$Group name=box>\n"
			+ "<dataentry name=inner>Inner:\n</plug-in>\n</panel>\n"
			+ "<panel name=two><p>%colour% %inner%\n</panel>\n</alririo>\n");
		SmartGuideFrame frame = GuideFixture.start(script.getPath());
		windows.add(frame);
		SmartGuideWindow window = GuideFixture.window(frame);
		GuideFixture.waitForPanel(window, "one");
		// The plug-in's text field is found by its component name, plug-in.
		JTextField field = (JTextField) named(frame, "plug-in");
		assertTrue(field.isShowing());
		assertEquals("red", field.getText());
		// the compound plug-in holds the tags up to </plug-in>
		XCompoundElement box = (XCompoundElement) window.elementWithName("box");
		assertTrue(box instanceof TestPlugIn.Group);
		XElement inner = window.elementWithName("inner");
		assertTrue(box.childElements().contains(inner));

		// The values are changed through onEdt. Next then has to store them in the variables
		// colour and inner.
		GuideFixture.onEdt(() -> {
			field.setText("blue");
			inner.setCurrentValue("y");
		});
		GuideFixture.click(frame, "next-button");
		GuideFixture.waitForPanel(window, "two");
		assertEquals("blue", window.variables().variableValue("colour"));
		assertEquals("y", window.variables().variableValue("inner"));

		// Back draws the panel again from its markup, with the values of the variables
		GuideFixture.click(frame, "back-button");
		GuideFixture.waitForPanel(window, "one");
		assertEquals("blue", ((JTextField) named(frame, "plug-in")).getText());
		assertEquals("y", window.elementWithName("inner").getCurrentValue());
	}

	@Test
	public void appletLoadsTheScriptItsParametersNameAndStopsItsThread() throws Exception {
		File script = GuideFixture.script("<alririo>\n<panel name=one><p>One\n</panel>\n"
			+ "<panel name=two><p>Two\n</panel>\n<panel name=three><p>Three\n</panel>\n</alririo>\n");
		// the host serves the script's folder; the applet names the script relative to it
		URL base = script.getParentFile().toURI().toURL();
		// SmartGuideApplet is in the unnamed package, which a class in a named package cannot
		// import, so it is loaded by reflection.
		JApplet applet = (JApplet) Class.forName("SmartGuideApplet").getDeclaredConstructor().newInstance();
		// The stub serves the script's folder as both bases. It answers script with the file name
		// and panel with two, and null for any other parameter.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) {
				return name.equals("script") ? script.getName() : name.equals("panel") ? "two" : null;
			}
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		SmartGuideWindow window = GuideFixture.window(applet);
		assertTrue(window.isAnApplet());
		assertEquals(script.getName(), window.getParameter("script"));

		// The utility threads are snapshot before start, so the difference afterwards is what the
		// applet began. Exactly one thread is expected, and it must end after stop.
		Set<Thread> before = utilityThreads();
		applet.start();
		GuideFixture.waitForPanel(window, "two");
		GuideFixture.click(applet, "next-button");
		GuideFixture.waitForPanel(window, "three");
		Set<Thread> started = utilityThreads();
		started.removeAll(before);
		assertEquals(1, started.size());
		applet.stop();
		Thread thread = started.iterator().next();
		GuideFixture.waitFor("the utility thread to end", () -> !thread.isAlive());
	}

	private static Set<Thread> utilityThreads() {
		// The live threads are copied into a HashSet that removeIf can change.
		Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
		threads.removeIf(t -> !(t instanceof SGUtilityThread));
		return threads;
	}

	private static Component named(Container container, String name) {
		// The search is depth-first and returns the first component whose name equals the one
		// given, or null.
		for (Component c : container.getComponents()) {
			if (name.equals(c.getName()))
				return c;
			if (c instanceof Container) {
				Component found = named((Container) c, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
