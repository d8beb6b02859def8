package alririo;

/**
 * The style of a string of rich text, as XRichTextElement.setCanvasStrings builds it for the
 * XMultiLineLabel. The caller keeps one instance and changes it between strings, so the label
 * copies it when a string is added.
 */
public class XTextStyle {

	/** Bold text. */
	public boolean bold;

	/** Italic text. */
	public boolean italic;

	/** Underlined text. */
	public boolean underlined;

	/** The font name of the text; null or "" means the font of the label. */
	public String fontName;

	/**
	 * The action command of the link this text belongs to, or null outside links. A leading "*"
	 * marks a link that was already visited.
	 */
	public String hyperlinkActionString;

	/** The string starts a new line. */
	public boolean newLine;

	/** The string starts a new paragraph (after a blank line). */
	public boolean newParagraph;

	/** The string is never broken across lines. */
	public boolean noBreak;

	/** The string is shown as is: no wrapping, spaces kept. */
	public boolean preformatted;

	/**
	 * All flags start false and the strings null: plain text in the label's font, outside any
	 * link.
	 */
	public XTextStyle() {
	}
}
