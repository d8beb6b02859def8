/*
 * Drives a panel's input elements through a live guide window. Each test writes a script whose
 * first panel holds the markup under test and whose second is a plain target. It then types,
 * clicks and picks on the event thread and moves to panel two and back, checking both the
 * variables saved on leaving and the values restored on returning. Each helper that moves between
 * panels returns only once the window has settled, and dialogs opened by Swing are found by
 * searching the showing windows.
 */
package alririo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/** The input elements of a panel, driven through the window as a user would. */
public class InputElementsTest {

	/**
	 * Set by open in each test, so every helper that reads it needs open to have run first.
	 */
	private SmartGuideWindow window;

	@After
	public void close() {
		// Disposing every AWT window, not just the guide's frame, also closes choosers, option
		// panes and messages that a failed test left showing, so the next test starts with none.
		GuideFixture.onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	// Starts a guide whose first panel "one" holds the markup and whose panel "two" follows it.
	private void open(String markup) throws Exception {
		// show-undo on panel one gives the undo button used by the undo test, and panel two gives
		// next() and back() a definite panel to wait for.
		window = GuideFixture.window(GuideFixture.start(GuideFixture.script("<alririo>\n"
			+ "<panel name=one show-undo>\n" + markup + "\n</panel>\n"
			+ "<panel name=two><p>Two\n</panel>\n</alririo>\n").getPath()));
		GuideFixture.waitForPanel(window, "one");
	}

	private void next() {
		// If the guide refuses to move, for example on invalid input, waitForPanel fails the test
		// after its ten-second limit.
		GuideFixture.click(window, "next-button");
		GuideFixture.waitForPanel(window, "two");
	}

	private void back() {
		GuideFixture.click(window, "back-button");
		GuideFixture.waitForPanel(window, "one");
	}

	private XElement element(String name) {
		return window.elementWithName(name);
	}

	// Item i of the list named, and a click on its toggle.
	private XChoiceElement item(String list, int i) {
		// Child elements are taken in markup order, so a fill-in item counts too: in the check-box
		// test, index 3 is the "Other" item.
		return (XChoiceElement) ((XListElement) element(list)).childElements().get(i);
	}

	private static void pick(XElement choice) {
		// Clicking the toggle goes through the same listeners as a user's click, so linked fields
		// and the list's value react as they would on screen.
		GuideFixture.onEdt(() -> ((XChoiceElement) choice).toggle.doClick());
	}

	private String variable(String name) {
		return window.variables().variableValue(name);
	}

	private JTextComponent field(String name) {
		return ((XEntryElement) element(name)).field;
	}

	private static String text(String resource) {
		// The mnemonic marker is stripped so the string compares equal to button text and dialog
		// names.
		return SGFunctions.stripMnemonic(SGFunctions.getTranslatedString(resource));
	}

	// The resource string with {1} and {2} filled in.
	private static String message(String resource, String one, String two) {
		// For example, message("INVALIDDATA", "?", "") puts "?" in place of {1} and nothing in
		// place of {2}.
		return SGFunctions.strChange(SGFunctions.strChange(text(resource), "{1}", one), "{2}", two);
	}

	private static void type(JTextComponent field, String text) {
		GuideFixture.onEdt(() -> field.setText(text));
	}

	// The components of that class inside the container, depth first.
	private static <T> List<T> all(Container container, Class<T> type) {
		// A matching component is still searched inside, so nested matches are returned too,
		// parents first.
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	// The showing window (a chooser or option dialog) that holds a component of that class.
	private static Window showing(Class type) {
		// Window.getWindows also lists hidden windows, so the isShowing check keeps an earlier,
		// closed dialog from matching.
		for (Window w : Window.getWindows())
			if (w.isShowing() && !all(w, type).isEmpty())
				return w;
		return null;
	}

	private static Window waitShowing(Class type) {
		GuideFixture.waitFor(type.getSimpleName(), () -> showing(type) != null);
		return showing(type);
	}

	private void closeDialog() {
		// dialog returns the newest dialog, so waiting for this one to hide keeps a later call
		// from finding the same message again.
		XDialogWindow dialog = GuideFixture.dialog(window);
		GuideFixture.click(dialog, "ok-button");
		GuideFixture.waitFor("dialog closed", () -> !dialog.isShowing());
	}

	@Test
	public void dataEntryIsSavedRestoredAndAnInvalidIntegerRejected() throws Exception {
		// "12x" is not an integer, so Next is refused with a message whose {1} is "?". A "?"
		// button then appears that explains the error and quotes the bad character as ("X").
		open("<dataentry name=age type=integer>Age:");
		type(field("age"), "12x");
		GuideFixture.click(window, "next-button");
		assertEquals(message("INVALIDDATA", "?", ""), GuideFixture.dialog(window).panel().name());
		closeDialog();
		assertEquals("one", GuideFixture.current(window));
		assertTrue(GuideFixture.button(window, "?").isVisible());
		GuideFixture.click(window, "?");
		String message = GuideFixture.dialog(window).panel().name();
		assertTrue(message, message.startsWith(text("INT_GENERAL")) && message.contains("(\"X\")"));
		closeDialog();

		type(field("age"), "42");
		next();
		assertEquals("42", variable("age"));
		back();
		assertEquals("42", field("age").getText());
		// Once the value is valid and saved, the "?" button is hidden again.
		assertFalse(GuideFixture.button(window, "?").isVisible());
	}

	@Test
	public void undoPutsBackTheShownValueInitOnceReinitAlways() throws Exception {
		// init fills the field only the first time the panel shows, while reinit fills it on every
		// showing. Undo returns both fields to what was shown when the panel appeared.
		open("<dataentry name=a init=first>A:\n<dataentry name=b reinit=fresh>B:");
		JTextComponent a = field("a");
		JTextComponent b = field("b");
		assertEquals("first", a.getText());
		assertEquals("fresh", b.getText());
		type(a, "changed");
		type(b, "other");
		GuideFixture.click(window, "undo-button");
		assertEquals("first", a.getText());
		assertEquals("fresh", b.getText());

		type(a, "kept");
		type(b, "typed");
		next();
		assertEquals("typed", variable("b"));
		back();
		assertEquals("kept", field("a").getText());
		// b is refilled with "fresh" even though "typed" was saved in its variable.
		assertEquals("fresh", field("b").getText());
	}

	@Test
	public void checkBoxesGiveTheirValuesAndFillTheFillIn() throws Exception {
		// With several, each item is a check box, and the variable joins the selected values with
		// "|" in item order. Items 0 and 2 give "a|c", and the unticked check box gives its
		// unselected-value, "no".
		open("<select name=pick several>\n<li value=a>A\n<li value=b>B\n<li value=c>C\n"
			+ "<li fill-in>Other\n</select>\n<checkbox name=news value=yes unselected-value=no>News");
		pick(item("pick", 0));
		pick(item("pick", 2));
		next();
		assertEquals("a|c", variable("pick"));
		assertEquals("no", variable("news"));
		back();
		boolean[] selected = new boolean[4];
		for (int i = 0; i < 4; i++)
			selected[i] = item("pick", i).isSelected();
		assertArrayEquals(new boolean[] { true, false, true, false }, selected);

		// The text is typed before the fill-in item is ticked, and its text becomes that item's
		// value: a|c|zz.
		type(item("pick", 3).textField, "zz");
		pick(item("pick", 3));
		pick(element("news"));
		next();
		assertEquals("a|c|zz", variable("pick"));
		assertEquals("yes", variable("news"));
		back();
		assertTrue(((XChoiceElement) element("news")).isSelected());
		assertTrue(item("pick", 3).isSelected());
		assertEquals("zz", item("pick", 3).textField.getText());
	}

	@Test
	public void itemsMarkedSelectedStartSelectedOnce() throws Exception {
		// selected only sets the first showing. After the user picks Small and unticks B,
		// returning shows the user's choices rather than the markup's.
		open("<select name=size>\n<li value=s>Small\n<li value=m selected>Medium\n</select>\n"
			+ "<select name=extras several>\n<li value=a>A\n<li value=b selected>B\n</select>");
		next();
		assertEquals("m", variable("size"));
		assertEquals("b", variable("extras"));
		back();
		pick(item("size", 0));
		pick(item("extras", 1));
		next();
		back();
		assertTrue(item("size", 0).isSelected());
		assertFalse(item("extras", 1).isSelected());
	}

	@Test
	public void listBoxKeepsItsSelectedValues() throws Exception {
		// An item without a value gives its text instead, so indices 1 and 2 give "b|Cherry".
		open("<select name=fruit list-box several>\n<li>Apple\n<li value=b>Banana\n<li>Cherry\n</select>");
		JList list = all(window, JList.class).get(0);
		GuideFixture.onEdt(() -> list.setSelectedIndices(new int[] { 1, 2 }));
		next();
		assertEquals("b|Cherry", variable("fruit"));
		back();
		assertArrayEquals(new int[] { 1, 2 }, all(window, JList.class).get(0).getSelectedIndices());
	}

	@Test
	public void emptyComboBoxAndSpinBoxWithANegativeInterval() throws Exception {
		// An empty combo box gives "". A spin box with range 1,3 and interval -1 still lists 1, 2,
		// 3 upward and starts on "1".
		open("<select name=empty combo-box>\n</select>\n<select name=n spin-box range=\"1,3\" interval=-1>\n</select>");
		assertArrayEquals(new String[] { "1", "2", "3" }, all(window, XSpinner.class).get(0).getItems());
		next();
		assertEquals("", variable("empty"));
		assertEquals("1", variable("n"));

		// Removing an item before the selected one keeps that one selected
		XSpinner spinner = new XSpinner();
		for (String item : new String[] { "a", "b", "c", "d" })
			spinner.add(item);
		spinner.select(2);
		spinner.remove(0);
		assertEquals("c", spinner.getSelectedItem());
	}

	@Test
	public void fileFieldTakesTheChosenPathAndRunsItsAction() throws Exception {
		File file = File.createTempFile("chosen", ".txt");
		file.deleteOnExit();
		// After the chooser is approved, path holds the file's path and the action's %path% is
		// filled in, so chosen becomes "[" + path + "]".
		open("<file-field name=path file-selected-action=\"set chosen=[%path%]\">File:");
		GuideFixture.click(window, text("BROWSE"));
		JFileChooser chooser = all(waitShowing(JFileChooser.class), JFileChooser.class).get(0);
		GuideFixture.onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// The variable is set after the chooser closes, so the test polls for it rather than
		// reading it at once.
		GuideFixture.waitFor("the path", () -> file.getPath().equals(variable("path")));
		assertEquals("[" + file.getPath() + "]", variable("chosen"));
		next();
		back();
		assertEquals(file.getPath(), field("path").getText());
	}

	// Presses Add, fills the row dialog and presses OK.
	private void addRow(String... values) {
		// Add opens a JOptionPane form whose text fields take the values in column order. OK is
		// found by the look and feel's button text so it matches the shown label.
		GuideFixture.click(window, text("ADD"));
		Window form = waitShowing(JOptionPane.class);
		List<JTextField> fields = all(form, JTextField.class);
		for (int i = 0; i < values.length; i++)
			type(fields.get(i), values[i]);
		GuideFixture.click(form, UIManager.getString("OptionPane.okButtonText"));
	}

	@Test
	public void editListRefusesARowWithAKeyAlreadyPresent() throws Exception {
		// key=name makes the name column unique within the list. The entry "who" checks that
		// redrawing the panel after the refusal keeps typed text.
		open("<dataentry name=who>Who:\n<editlist name=people headers=\"name|age\" key=name>People:");
		type(field("who"), "zed");
		addRow("ann", "30");
		XEditListElement list = (XEditListElement) element("people");
		// The row is added after the form closes, so the test waits for it.
		GuideFixture.waitFor("a row", () -> list.getRows().size() == 1);

		addRow("ann", "40");
		assertEquals(message("DUPLICATEKEY", "ann", "name"), GuideFixture.dialog(window).panel().name());
		closeDialog();
		// The row dialog comes back with the refused row; Cancel drops it
		GuideFixture.click(waitShowing(JOptionPane.class), UIManager.getString("OptionPane.cancelButtonText"));
		GuideFixture.waitFor("the form closed", () -> showing(JOptionPane.class) == null);
		// With one row, the variable holds its fields joined with "|".
		assertEquals("ann|30", variable("people"));
		// The message's OK redraws the panel; what was typed beside the list stays
		assertEquals("zed", field("who").getText());
		// %list.column% reads a column of the row, and an unknown column gives the
		// ERROR_EDITLIST_FIELD message naming the column and the list.
		assertEquals("30", SGFunctions.processSymbols("%people.age%", window.variables(), window.objects()));
		assertEquals(message("ERROR_EDITLIST_FIELD", "town", "people"), SGFunctions.processSymbols("%people.town%", window.variables(), window.objects()));

		next();
		back();
		assertEquals(1, all(window, JTable.class).get(0).getRowCount());
	}

	@Test
	public void radioItemEnablesAndShowsItsLinkedFields() throws Exception {
		// link-name on the item ties it to the entries whose link-to matches. By default a linked
		// field is disabled until the item is picked, and link-action=show hides and shows it
		// instead.
		open("<select name=mode>\n<li value=none>None\n<li value=other link-name=more>Other\n</select>\n"
			+ "<dataentry name=detail link-to=more>Detail:\n"
			+ "<dataentry name=note link-to=more link-action=show>Note:");
		JTextComponent detail = field("detail");
		// Visibility is checked on the field row's parent.
		Component note = ((XEntryElement) element("note")).fieldRow.getParent();
		assertFalse(detail.isEnabled());
		assertFalse(note.isVisible());
		pick(item("mode", 1));
		assertTrue(detail.isEnabled());
		assertTrue(note.isVisible());
		pick(item("mode", 0));
		assertFalse(detail.isEnabled());
		assertFalse(note.isVisible());

		pick(item("mode", 1));
		next();
		assertEquals("other", variable("mode"));
		back();
		// Returning restores the pick of "Other", so its linked field is enabled again.
		assertTrue(field("detail").isEnabled());
	}
}
