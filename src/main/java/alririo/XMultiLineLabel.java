package alririo;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Draws strings of rich text, each in its own XTextStyle, word-wrapped to the text width. Strings
 * of a link are drawn underlined in a link colour, and a click on them sends an ActionEvent with
 * the link's action string to the action listeners.
 */
public class XMultiLineLabel extends JComponent {

	/** Colour of a link that was not visited yet. */
	private static final Color LINK_COLOR = Color.blue;

	/** Colour of a visited link (action string starting with "*"). */
	private static final Color VISITED_LINK_COLOR = new Color(128, 0, 128);

	/** Marks, in the list of words, a line break and a paragraph break. */
	private static final Object NEW_LINE = new Object();
	/**
	 * Compared by identity in layoutText, so no word Vector can ever be taken for one of the two
	 * marks.
	 */
	private static final Object NEW_PARAGRAPH = new Object();

	/** The added strings and, at the same index, a copy of their style. */
	private Vector strings = new Vector();
	/**
	 * Kept in step with strings: every add and clear changes both, because layoutText reads them
	 * by the same index.
	 */
	private Vector styles = new Vector();

	private Vector actionListeners = new Vector();

	/** The width to wrap the text at; 0 or less does not wrap. */
	private int textWidth;

	/** The laid out pieces of text (null until the next layout), and the size they take. */
	private Vector pieces;
	/**
	 * lineCount counts the lines endLine closed. Text that is only white space lays out no line
	 * and leaves all three at 0.
	 */
	private int layoutWidth, layoutHeight, lineCount;

	/** The link under the mouse when the button was pressed. */
	private String pressedLink;

	/**
	 * A run of text in one style, placed at x and baseline y of a line that starts at top and is
	 * height pixels high.
	 */
	private static class Piece {
		String text;
		XTextStyle style;
		Font font;
		int x, y, width, top, height;
	}

	public XMultiLineLabel() {
		// Needed so that processMouseEvent and processMouseMotionEvent run even when no mouse
		// listener was added.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/** Sets the width (in pixels) the text is wrapped at. */
	public void setTextWidth(int width) {
		textWidth = width;
		// Every change drops the layout. The next paint, calcSize or canBeNative lays the text out
		// again.
		pieces = null;
	}

	/** Removes all the strings. */
	public void clearStrings() {
		strings.removeAllElements();
		styles.removeAllElements();
		pieces = null;
	}

	/**
	 * Adds a string drawn in the given style. The style is copied, because the caller changes the
	 * same object for its next strings.
	 */
	public void addString(String text, XTextStyle style) {
		XTextStyle copy = new XTextStyle();
		copy.bold = style.bold;
		copy.italic = style.italic;
		copy.underlined = style.underlined;
		copy.fontName = style.fontName;
		copy.hyperlinkActionString = style.hyperlinkActionString;
		copy.newLine = style.newLine;
		copy.newParagraph = style.newParagraph;
		copy.noBreak = style.noBreak;
		copy.preformatted = style.preformatted;
		strings.addElement(text);
		styles.addElement(copy);
		pieces = null;
	}

	/** Lays out the text for the text width and makes its size the preferred and minimum size. */
	public void calcSize() {
		layoutText();
		Dimension size = new Dimension(layoutWidth, layoutHeight);
		setPreferredSize(size);
		setMinimumSize(size);
	}

	/**
	 * Indicates whether a plain label can show the text: a single string on one line, with no
	 * style and no link.
	 */
	public boolean canBeNative() {
		if (strings.size() != 1) {
			return false;
		}
		XTextStyle style = (XTextStyle) styles.elementAt(0);
		if (style.bold || style.italic || style.underlined || style.preformatted || style.noBreak
				|| style.newLine || style.newParagraph || style.hyperlinkActionString != null
				|| (style.fontName != null && style.fontName.length() > 0)) {
			return false;
		}
		if (pieces == null) {
			layoutText();
		}
		// Zero lines passes too, for a string of white space alone.
		return lineCount <= 1;
	}

	public void addActionListener(ActionListener l) {
		actionListeners.addElement(l);
	}

	public void removeActionListener(ActionListener l) {
		actionListeners.removeElement(l);
	}

	/** Drops the strings and the listeners. */
	public void destroy() {
		clearStrings();
		actionListeners.removeAllElements();
	}

	/** Draws the laid out text. */
	protected void paintComponent(Graphics g) {
		if (pieces == null) {
			layoutText();
		}
		// Draw the text as the other Swing labels are drawn (antialiasing of the desktop)
		Map hints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
		// The property is null where the desktop gives no hints. The graphics then keep their own
		// hints.
		if (hints != null) {
			((Graphics2D) g).addRenderingHints(hints);
		}
		Enumeration e = pieces.elements();
		while (e.hasMoreElements()) {
			Piece p = (Piece) e.nextElement();
			String link = p.style.hyperlinkActionString;
			if (link == null) {
				g.setColor(getForeground());
			} else if (link.startsWith("*")) {
				g.setColor(VISITED_LINK_COLOR);
			} else {
				g.setColor(LINK_COLOR);
			}
			g.setFont(p.font);
			g.drawString(p.text, p.x, p.y);
			if (p.style.underlined || link != null) {
				// One pixel under the baseline, across the piece's whole width, including a space
				// that layoutText glued onto it.
				g.drawLine(p.x, p.y + 1, p.x + p.width - 1, p.y + 1);
			}
		}
	}

	/** Fires the action of a link when the mouse is pressed and released on it. */
	protected void processMouseEvent(MouseEvent e) {
		// Handled before the mouse listeners, so that they know a link was clicked
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			pressedLink = linkAt(e.getX(), e.getY());
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			String link = linkAt(e.getX(), e.getY());
			// A click counts only when press and release are over the same link. Pressing on one
			// link and releasing on another fires nothing.
			if (link != null && link.equals(pressedLink)) {
				fireAction(link);
			}
			pressedLink = null;
		}
		super.processMouseEvent(e);
	}

	/** Shows the hand cursor over the links. */
	protected void processMouseMotionEvent(MouseEvent e) {
		if (linkAt(e.getX(), e.getY()) != null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			// Null lets the parent's cursor show again.
			setCursor(null);
		}
		super.processMouseMotionEvent(e);
	}

	/**
	 * Sends the link's action string to the listeners. The "*" of a visited link only sets its
	 * colour: XRichTextElement keys its links without it, so it is not part of the command.
	 */
	private void fireAction(String link) {
		if (link.startsWith("*")) {
			link = link.substring(1);
		}
		if (SmartGuideWindow.debug) {
			System.out.println("XMultiLineLabel : link clicked : " + link);
		}
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, link);
		// A listener may move to another panel, which destroys this label: use a copy of the list
		Enumeration e = ((Vector) actionListeners.clone()).elements();
		while (e.hasMoreElements()) {
			((ActionListener) e.nextElement()).actionPerformed(event);
		}
	}

	/** Returns the action string of the link drawn at (x, y), or null. */
	private String linkAt(int x, int y) {
		// Before the first layout nothing can be hit, and no layout is started from a mouse event.
		if (pieces == null) {
			return null;
		}
		Enumeration e = pieces.elements();
		while (e.hasMoreElements()) {
			Piece p = (Piece) e.nextElement();
			// The bounds are half-open, and the hit area is the whole line height rather than only
			// the glyphs.
			if (p.style.hyperlinkActionString != null && x >= p.x && x < p.x + p.width
					&& y >= p.top && y < p.top + p.height) {
				// Returned with its "*" so that the pressed and released links compare as drawn.
				// fireAction strips it.
				return p.style.hyperlinkActionString;
			}
		}
		return null;
	}

	/**
	 * Breaks the strings into words and places the words on lines no wider than the text width.
	 * Runs of white space become one space where a line may break; preformatted text keeps its
	 * spaces and no-break text its words together.
	 */
	private void layoutText() {
		// Words: each a Vector of pieces glued together (no white space between them), with a
		// space between two words, or a NEW_LINE / NEW_PARAGRAPH mark
		Vector words = new Vector();
		Vector word = null;
		for (int i = 0; i < strings.size(); i++) {
			String s = (String) strings.elementAt(i);
			XTextStyle style = (XTextStyle) styles.elementAt(i);
			// A break goes before the string's own text and first closes the word in progress, so
			// a word never runs across a break.
			if (style.newLine || style.newParagraph) {
				if (word != null) {
					words.addElement(word);
					word = null;
				}
				words.addElement(style.newParagraph ? NEW_PARAGRAPH : NEW_LINE);
			}
			if (style.preformatted) {
				if (s.length() > 0) {
					// The whole string, spaces and all, becomes one piece. It never ends a word,
					// so the next string's text joins the same word unless it starts with white
					// space.
					word = addPiece(word, s, style);
				}
				continue;
			}
			if (style.noBreak) {
				// The spaces inside become non-breaking spaces
				String t = s.trim();
				int start = s.indexOf(t);
				// Character.isWhitespace is false for U+00A0, so the scan below keeps these words
				// together. The outer white space stays, so a line may still break before and
				// after.
				s = s.substring(0, start) + t.replaceAll("\\s+", "\u00a0") + s.substring(start + t.length());
			}
			int c = 0;
			while (c < s.length()) {
				int end = c;
				while (end < s.length() && !Character.isWhitespace(s.charAt(end))) {
					end++;
				}
				if (end > c) {
					word = addPiece(word, s.substring(c, end), style);
				}
				// White space ends the word
				if (end < s.length() && word != null) {
					words.addElement(word);
					word = null;
				}
				// Skips one white-space character. Further ones give an empty run with word
				// already null, so a run of white space ends just one word.
				c = end + 1;
			}
		}
		if (word != null) {
			words.addElement(word);
		}

		// With a text width of 0 or less no line overflows, and only the breaks end a line.
		int maxWidth = (textWidth > 0) ? textWidth : Integer.MAX_VALUE;
		FontMetrics baseMetrics = getFontMetrics(getFont());
		Vector line = new Vector();
		int x = 0;
		pieces = new Vector();
		layoutWidth = 0;
		layoutHeight = 0;
		lineCount = 0;
		Enumeration e = words.elements();
		while (e.hasMoreElements()) {
			Object item = e.nextElement();
			if (item == NEW_LINE || item == NEW_PARAGRAPH) {
				// Breaks before any text are left out: the element starts on a row of its own
				if (lineCount > 0 || !line.isEmpty()) {
					// A NEW_LINE ends even an empty line, giving a blank row of the label's font
					// height. A NEW_PARAGRAPH closes only a line with text, then adds one blank
					// row.
					if (item == NEW_LINE || !line.isEmpty()) {
						endLine(line, baseMetrics);
					}
					if (item == NEW_PARAGRAPH) {
						// The blank row adds height but does not add to lineCount.
						layoutHeight += baseMetrics.getHeight();
					}
					x = 0;
				}
				continue;
			}
			Vector pieceList = (Vector) item;
			int width = 0;
			for (int i = 0; i < pieceList.size(); i++) {
				Piece p = (Piece) pieceList.elementAt(i);
				p.width = getFontMetrics(p.font).stringWidth(p.text);
				width += p.width;
			}
			// A word always has at least one piece, because addPiece starts each word with its
			// first piece.
			Piece first = (Piece) pieceList.elementAt(0);
			if (!line.isEmpty()) {
				// The space is as wide as in the label's font, whatever the font of the word
				int spaceWidth = baseMetrics.charWidth(' ');
				// Only checked when the line already holds a word. A word wider than maxWidth on
				// an empty line is placed anyway and overflows, never split.
				if (x + spaceWidth + width > maxWidth) {
					endLine(line, baseMetrics);
					x = 0;
				} else {
					// A space between two underlined pieces, or two pieces of one link, belongs to
					// the previous one, so the underline or the link goes on across it
					Piece last = (Piece) line.lastElement();
					// String.valueOf turns a null link into "null", so two pieces outside links
					// compare equal without a null check.
					if (last.style.underlined == first.style.underlined
							&& String.valueOf(last.style.hyperlinkActionString)
									.equals(String.valueOf(first.style.hyperlinkActionString))) {
						last.text = last.text + " ";
						last.width += spaceWidth;
					}
					// x skips the space whether or not it was glued on, so the next word starts at
					// the same place either way.
					x += spaceWidth;
				}
			}
			for (int i = 0; i < pieceList.size(); i++) {
				Piece p = (Piece) pieceList.elementAt(i);
				p.x = x;
				x += p.width;
				line.addElement(p);
			}
		}
		if (!line.isEmpty()) {
			endLine(line, baseMetrics);
		}
	}

	/** Adds a piece of text in the given style to a word, starting a word when there is none. */
	private Vector addPiece(Vector word, String text, XTextStyle style) {
		Piece p = new Piece();
		p.text = text;
		p.style = style;
		String name = style.fontName;
		if (name == null || name.length() == 0) {
			name = getFont().getName();
		}
		// Only the name and style come from the text style. The size is always the label's font
		// size.
		p.font = new Font(name, (style.bold ? Font.BOLD : 0) | (style.italic ? Font.ITALIC : 0),
				getFont().getSize());
		if (word == null) {
			word = new Vector();
		}
		word.addElement(p);
		return word;
	}

	/**
	 * Places the pieces of a line under the previous lines, on a common baseline. An empty line
	 * takes the height of the label's font.
	 */
	private void endLine(Vector line, FontMetrics baseMetrics) {
		int ascent = 0, descent = 0, right = 0;
		// An empty line from consecutive breaks takes the label's font height.
		if (line.isEmpty()) {
			ascent = baseMetrics.getAscent();
			descent = baseMetrics.getDescent() + baseMetrics.getLeading();
		}
		Enumeration e = line.elements();
		while (e.hasMoreElements()) {
			Piece p = (Piece) e.nextElement();
			FontMetrics fm = getFontMetrics(p.font);
			ascent = Math.max(ascent, fm.getAscent());
			descent = Math.max(descent, fm.getDescent() + fm.getLeading());
			// The pieces are in x order, so the end of the last one is the line's width.
			right = p.x + p.width;
		}
		e = line.elements();
		while (e.hasMoreElements()) {
			Piece p = (Piece) e.nextElement();
			p.top = layoutHeight;
			p.height = ascent + descent;
			p.y = layoutHeight + ascent;
			pieces.addElement(p);
		}
		layoutHeight += ascent + descent;
		layoutWidth = Math.max(layoutWidth, right);
		lineCount++;
		// Emptied so the caller can fill the same Vector with the next line.
		line.removeAllElements();
	}
}
