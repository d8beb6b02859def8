package alririo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The prefix of a list item (a number or a bullet), drawn in the window's text font and colour at
 * the right of its cell, on the first line of the item.
 */
public class XBullet extends JComponent {

	private String text;

	public XBullet(String text, SmartGuideWindow guide) {
		this.text = text;
		setFont(new Font(guide.textFont(), Font.PLAIN, guide.textSize()));
		setForeground(guide.getForeground());
		FontMetrics fm = getFontMetrics(getFont());
		// Preferred and minimum size are both exactly the text, so the cell never shrinks below
		// the prefix.
		Dimension size = new Dimension(fm.stringWidth(text), fm.getHeight());
		setPreferredSize(size);
		setMinimumSize(size);
	}

	protected void paintComponent(Graphics g) {
		// The desktop's font hints, when the platform gives any, make the prefix render like the
		// rest of the window's text.
		Map hints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
		if (hints != null) {
			((Graphics2D) g).addRenderingHints(hints);
		}
		FontMetrics fm = getFontMetrics(getFont());
		g.setFont(getFont());
		g.setColor(getForeground());
		// This right-aligns the text in the cell, and the ascent baseline puts it level with the
		// item's first line.
		g.drawString(text, getWidth() - fm.stringWidth(text), fm.getAscent());
	}
}
