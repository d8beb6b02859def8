package alririo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Implementation of the <tt>&lt;hr&gt;</tt> element type: a line across the width, in the
 * window's text colour.
 */
public class XLineElement extends XElement {

	public XLineElement() {
	}

	public XLineElement(XElement prototype) {
		super(prototype);
	}

	/**
	 * Draws the line. Text after the tag is drawn under it, the line and the text sharing a panel
	 * of their own.
	 */
	public void draw(JPanel panel, int x, int y, int width, boolean bSingleSpace) {
		if (isEndingElement())
			return;

		XLine line = new XLine(parent.getForeground());
		// Two pixels high instead of XLine's one, as wide as the column.
		line.setPreferredSize(new Dimension(width, 2));
		addWindow(line);

		// Without text the line goes straight into the panel, with no panel of its own.
		if (text().trim().length() == 0) {
			place(panel, line, x, y);
		} else {
			JPanel linePanel = new JPanel(new GridBagLayout());
			linePanel.setOpaque(false);
			linePanel.setFont(panel.getFont());
			addWindow(linePanel);
			place(linePanel, line, 0, 0);
			// The text is drawn on row 1 of the line's panel, under the line on row 0.
			super.draw(linePanel, 0, 1, width, bSingleSpace);
			place(panel, linePanel, x, y);
		}
	}

	/** Adds the component to the panel at (x, y), stretched across the column. */
	private void place(JPanel panel, Component c, int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		SGFunctions.buildConstraints(gbc, x, y, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) panel.getLayout()).setConstraints(c, gbc);
		panel.add(c);
	}
}
