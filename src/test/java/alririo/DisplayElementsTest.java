/*
 * The guides built here hold rich text and lists, and each test inspects the components they
 * produce. The strings and XTextStyles an XMultiLineLabel stores are read by reflection from its
 * private fields, and its painted pixels are scanned for colours. For lists, the prefixes of the
 * XBullets and the x positions of item labels are checked. all and collect walk the component
 * tree, style pairs a string with its style by index, and find paints a label into an image to
 * locate a colour.
 */
package alririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class DisplayElementsTest {

	/**
	 * These are the colours the assertions expect for a link before and after it is visited. find
	 * compares each pixel by exact RGB value, so a shade that differs in any channel is not found.
	 */
	private static final Color LINK = Color.blue;
	private static final Color VISITED = new Color(128, 0, 128);

	private SmartGuideFrame frame;

	@After
	public void close() {
		GuideFixture.onEdt(() -> frame.dispose());
	}

	@Test
	public void richTextStylesAndALinkThatIsVisited() throws Exception {
		// The first paragraph is plain text. The second mixes bold, italic, teletype and a link to
		// richtarget. The pre block keeps three spaces, and the last paragraph is split by a
		// self-closed br.
		frame = GuideFixture.start(GuideFixture.script("<alririo><title>Rich</title>\n"
			+ "<panel name=rich><title>Rich</title>\n<p>Only plain words\n"
			+ "<p>Some <b>strong</b> and <i>slanted</i> and <tt>fixed</tt> and <a goto=richtarget>the link</a> end\n"
			+ "<pre>\na   b\n</pre>\n<p>Self<br/>closed\n</panel>\n"
			+ "<panel name=richtarget><title>Target</title><p>Target panel\n</panel>\n</alririo>\n").getPath());
		SmartGuideWindow window = GuideFixture.window(frame);
		GuideFixture.waitForPanel(window, "rich");

		// One plain line is a native label; styled text and <pre> need the multi-line label
		assertTrue(all(window, JLabel.class).stream().anyMatch(l -> "Only plain words".equals(l.getText().trim())));
		List<XMultiLineLabel> labels = all(window, XMultiLineLabel.class);
		// The three labels are, in order, the styled paragraph, the pre block and the paragraph
		// with br.
		assertEquals(3, labels.size());
		XMultiLineLabel text = labels.get(0);
		assertTrue(style(text, "strong").bold);
		assertTrue(style(text, "slanted").italic);
		assertEquals(XRichTextElement.monospacedFontName, style(text, "fixed").fontName);
		assertEquals("0", style(text, "the link").hyperlinkActionString);
		// The end tags turn each style off again
		XTextStyle after = style(text, " end ");
		// A fontName that is null or empty both mean the label's own font, so either counts as the
		// style being off.
		assertFalse(after.bold || after.italic || after.hyperlinkActionString != null
			|| (after.fontName != null && after.fontName.length() > 0));
		XTextStyle pre = style(labels.get(1), "a   b ");
		assertTrue(pre.preformatted && pre.newLine);
		assertTrue(style(labels.get(2), "closed ").newLine);

		// A click on the link moves to its panel; drawn again, the link has the visited colour
		Point link = find(text, LINK);
		assertNotNull("link colour drawn", link);
		assertNull(find(text, VISITED));
		GuideFixture.onEdt(() -> {
			// A press and a release with button 1 and a click count of 1 are dispatched at the
			// link's pixel.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				text.dispatchEvent(new MouseEvent(text, id, 0, 0, link.x, link.y, 1, false, MouseEvent.BUTTON1));
		});
		GuideFixture.waitForPanel(window, "richtarget");
		assertEquals("goto", window.variables().variableValue("sg-got-here-by"));
		GuideFixture.click(frame, "back-button");
		GuideFixture.waitForPanel(window, "rich");
		// After back the panel is built again, so the first multi-line label is looked up anew
		// instead of reusing text.
		XMultiLineLabel again = all(window, XMultiLineLabel.class).get(0);
		assertNotNull("visited colour drawn", find(again, VISITED));
		assertNull(find(again, LINK));
	}

	@Test
	public void listPrefixesAndTextAfterEndTags() throws Exception {
		frame = GuideFixture.start(GuideFixture.script("<alririo><title>Lists</title>\n"
			+ "<panel name=lists><title>Lists</title>\n"
			+ "<plug-in class-name=alririo.TestPlugIn$Group name=box><p>In the box</plug-in>After the box\n"
			+ "<ul><li>u1<li>u2</ul>After the list\n<ol><li>o1<li>o2</ol>\n<ol style=I><li>r1<li>r2<li>r3<li>r4</ol>\n"
			+ "<sl><li>s1<li>s2</sl>\n</panel>\n</alririo>\n").getPath());
		SmartGuideWindow window = GuideFixture.window(frame);
		GuideFixture.waitForPanel(window, "lists");

		List<String> prefixes = new ArrayList<>();
		// Each bullet's prefix is read from its private text field, in the order the components
		// are walked.
		for (XBullet bullet : all(window, XBullet.class))
			prefixes.add((String) field(bullet, "text"));
		String bullet = SGFunctions.getTranslatedString("BULLET") + " ";
		// The expected prefixes are two bullets, 1. and 2., then I. to IV.; the sl adds none.
		assertEquals(List.of(bullet, bullet, "1. ", "2. ", "I. ", "II. ", "III. ", "IV. "), prefixes);
		// The simple list has no prefixes, but its items line up with the others
		assertEquals(left(window, "u1"), left(window, "s1"));
		assertEquals(left(window, "o1"), left(window, "s2"));
		for (String text : new String[] { "In the box", "After the box", "After the list" })
			assertTrue(text, all(window, JLabel.class).stream().anyMatch(l -> text.equals(l.getText().trim())));
	}

	// The text style of the first string of the label that equals text.
	private static XTextStyle style(XMultiLineLabel label, String text) throws Exception {
		// strings and styles are parallel vectors. indexOf takes the first exact match, and the
		// test fails when the string is missing.
		Vector strings = (Vector) field(label, "strings");
		int i = strings.indexOf(text);
		assertTrue("string '" + text + "' in " + strings, i >= 0);
		return (XTextStyle) ((Vector) field(label, "styles")).elementAt(i);
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField searches only the runtime class itself, so the field must be declared
		// there and not in a superclass.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// A point of the label drawn in that colour, or null.
	private static Point find(XMultiLineLabel label, Color color) {
		// With TYPE_INT_RGB, getRGB returns the colour with full alpha, which matches Color.getRGB
		// for an opaque colour. Rows are scanned from the top, so the first hit is the
		// top-left-most.
		BufferedImage image = new BufferedImage(label.getWidth(), label.getHeight(), BufferedImage.TYPE_INT_RGB);
		GuideFixture.onEdt(() -> label.paint(image.getGraphics()));
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) == color.getRGB())
					return new Point(x, y);
		return null;
	}

	// The x of the label with that text, in the window's coordinates.
	private static int left(SmartGuideWindow window, String text) {
		// The text must match exactly, untrimmed. get throws when no label matches.
		JLabel label = all(window, JLabel.class).stream().filter(l -> text.equals(l.getText())).findFirst().get();
		return SwingUtilities.convertPoint(label, 0, 0, window).x;
	}

	/**
	 * The components are collected through onEdt, in depth-first pre-order.
	 */
	private static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		GuideFixture.onEdt(() -> collect(container, type, found));
		return found;
	}

	private static <T> void collect(Container container, Class<T> type, List<T> found) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			// The search goes on below a match, so nested components of the type are collected as
			// well.
			if (c instanceof Container)
				collect((Container) c, type, found);
		}
	}
}
