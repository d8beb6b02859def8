/*
 * Tests variables, from value checks on typed variables to whole guides that use them. Type and
 * range checks are made on variables set up directly, and each refusal message is rebuilt from the
 * translated strings. The set, if and java exits run through SGFunctions. Running guides cover a
 * ranged field that blocks next until the value is in range, and script state saved from one
 * window and restored into another. Every frame opened is collected and disposed after the test,
 * together with its dialogs.
 */
package alririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class VariablesTest {

	/**
	 * Filled by open; close disposes each frame's open dialogs and then the frame, all on the
	 * event thread.
	 */
	private Vector frames = new Vector();

	@After
	public void close() {
		GuideFixture.onEdt(() -> {
			for (Object frame : frames) {
				for (Object dialog : GuideFixture.window((SmartGuideFrame) frame).getDialogs())
					((XDialogWindow) dialog).dispose();
				((SmartGuideFrame) frame).dispose();
			}
		});
	}

	@Test
	public void typedVariablesRefuseBadValuesWithTheirMessages() {
		XVariableSet variables = new XVariableSet();
		XVariable n = typed(variables, "n", SGTags.INTEGER, "1 10");
		assertFalse(n.isValid("42", false, "n"));
		// The message joins the type's general text with OUT_OF_RANGE filled with the bounds, e.g.
		// 42 outside 1..10.
		assertEquals(text("INT_GENERAL") + range("1", "10"), n.errorMessage());
		assertTrue(n.isValid("7", false, "n"));
		// A valid value clears the earlier message.
		assertEquals("", n.errorMessage());

		// the range of a hex variable is read in base 16
		XVariable h = typed(variables, "h", SGTags.HEX, "0 FF");
		// fe is 254 and lies within 0..255, while 100 in base 16 is 256 and falls out of range.
		assertTrue(h.isValid("fe", false, "h"));
		assertFalse(h.isValid("100", false, "h"));
		assertEquals(text("HEX_GENERAL") + range("0", "FF"), h.errorMessage());

		XVariable f = typed(variables, "f", SGTags.FLOAT, "");
		assertFalse(f.isValid("1,5", false, "f"));
		// The offending character, here the comma, fills {1} of INVALIDCHAR; 1.2.3 has only legal
		// characters and gets the general text alone.
		assertEquals(text("FLOAT_GENERAL") + text("INVALIDCHAR").replace("{1}", ","), f.errorMessage());
		assertFalse(f.isValid("1.2.3", false, "f"));
		assertEquals(text("FLOAT_GENERAL"), f.errorMessage());

		XVariable t = typed(variables, "t", SGTags.TCPIP, "");
		// With the second argument true, three of the four parts of an address give the incomplete
		// message.
		assertFalse(t.isValid("10.1.2", true, "t"));
		assertEquals(text("TCPIP_GENERAL") + text("TCPIP_INCOMPLETE"), t.errorMessage());

		XVariable s = typed(variables, "s", SGTags.SNA_NAME, "");
		assertFalse(s.isValid("1ABC", false, "s"));
		assertEquals(text("SNA_GENERAL") + text("SNA_NUMBERASFIRST"), s.errorMessage());
	}

	@Test
	public void setAndIfWorkOnKeyedValues() {
		XVariableSet variables = new XVariableSet();
		Hashtable objects = new Hashtable();
		// set returns the value it stores, and a dotted name such as opt.color works as a keyed
		// value.
		assertEquals("red", SGFunctions.valueFromExit("set opt.color=red", variables, objects));
		// An unset %none% becomes [empty], while %opt% yields an empty string even though
		// opt.color is set.
		assertEquals("red/[empty]/", SGFunctions.processSymbols("%opt.color%/%none%/%opt%", variables, objects));
		// Inside backquotes processSymbols evaluates an if expression; the exit below accepts ==
		// as well as =.
		assertEquals("warm", SGFunctions.processSymbols("`if %opt.color% = red then warm else cold`", variables, objects));
		SGFunctions.valueFromExit("set opt.color=blue", variables, objects);
		assertEquals("cold", SGFunctions.valueFromExit("if %opt.color% == red then warm else cold", variables, objects));
	}

	@Test
	public void javaExitReturnsWhatItComputes() {
		XVariableSet variables = new XVariableSet();
		variables.addOrReplaceVariable("n", "21");
		// The exit class is named with its package and given the substituted argument, 21 in and
		// 42 out; an unknown class gives INVALIDDATA_TITLE followed by the exit text.
		assertEquals("42", SGFunctions.valueFromExit("java alririo.DoubleExit %n%", variables, new Hashtable()));
		assertEquals(text("INVALIDDATA_TITLE") + ": java NoSuchExit 1",
			SGFunctions.valueFromExit("java NoSuchExit 1", variables, new Hashtable()));
	}

	@Test
	public void rangedFieldRefusesThenIfChoosesNextPanel() throws Exception {
		// The variable tag gives n its range, and the panel's next attribute picks the following
		// panel with an if expression on n.
		SmartGuideWindow window = open("<alririo><variable name=n type=integer range=\"1 10\">\n"
			+ "<panel name=one next=\"if %n% = 7 then seven else other\">\n"
			+ "<dataentry name=n type=integer>From 1 to 10\n</panel>\n"
			+ "<panel name=other><p>Other\n</panel>\n<panel name=seven><p>Seven\n</panel>\n</alririo>\n");
		type(window, "42");
		GuideFixture.click(window, "next-button");
		XDialogWindow dialog = GuideFixture.dialog(window);
		// The refusal dialog is open, and the reason stays readable on the variable.
		assertEquals(text("INT_GENERAL") + range("1", "10"),
			((XVariable) window.variables().variableWithKey("n")).errorMessage());
		GuideFixture.click(dialog, "ok-button");
		GuideFixture.waitFor("the dialog to close", () -> window.getDialogs().isEmpty());
		// The refused next leaves the guide on panel one.
		assertEquals("one", GuideFixture.current(window));

		type(window, "7");
		GuideFixture.click(window, "next-button");
		GuideFixture.waitForPanel(window, "seven");
	}

	@Test
	public void scriptStateRoundTrip() throws Exception {
		String script = "<alririo><panel name=one><dataentry name=n type=integer>Number\n</panel>\n"
			+ "<panel name=two><p>Two\n</panel>\n</alririo>\n";
		SmartGuideWindow first = open(script);
		type(first, "7");
		GuideFixture.click(first, "next-button");
		GuideFixture.waitForPanel(first, "two");
		// The state is captured after the move, so it holds both the value 7 and panel two.
		String state = first.getScriptState();

		SmartGuideWindow second = open(script);
		// A fresh window on the same script starts with n empty, which proves the value comes from
		// setState.
		assertEquals("", second.variables().variableValue("n"));
		GuideFixture.onEdt(() -> second.setState(state));
		GuideFixture.waitForPanel(second, "two");
		assertEquals("7", second.variables().variableValue("n"));
		GuideFixture.click(second, "back-button");
		GuideFixture.waitForPanel(second, "one");
		// Going back shows the restored value in the field too, not only in the variables.
		assertEquals("7", field(second).getText());
	}

	// A variable made as the <variable> tag makes it, with its range attribute.
	private static XVariable typed(XVariableSet variables, String name, String type, String range) {
		XVariable variable = (XVariable) variables.lookup(name, type);
		XAttributeSet attributes = new XAttributeSet();
		// The range is set even when the caller passes an empty one, so every variable goes
		// through the same processAttributes call.
		attributes.addOrReplaceAttribute(SGTags.RANGE, range);
		variable.processAttributes(attributes, variables, new Hashtable());
		return variable;
	}

	private static String text(String key) {
		// Messages are looked up the same way the code builds them, so the expectations hold in
		// any language.
		return SGFunctions.getTranslatedString(key);
	}

	private static String range(String low, String high) {
		return text("OUT_OF_RANGE").replace("{1}", low).replace("{2}", high);
	}

	private SmartGuideWindow open(String script) throws Exception {
		File file = GuideFixture.script(script);
		SmartGuideFrame frame = GuideFixture.start(file.getPath());
		frames.addElement(frame);
		SmartGuideWindow window = GuideFixture.window(frame);
		GuideFixture.waitForPanel(window, "one");
		return window;
	}

	private static void type(SmartGuideWindow window, String value) {
		GuideFixture.onEdt(() -> field(window).setText(value));
	}

	/**
	 * Searches depth-first and returns the first JTextField found, or null if there is none.
	 */
	private static JTextField field(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JTextField)
				return (JTextField) c;
			// The nested search runs a second time to return its result.
			if (c instanceof Container && field((Container) c) != null)
				return field((Container) c);
		}
		return null;
	}
}
