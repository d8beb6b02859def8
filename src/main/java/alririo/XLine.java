package alririo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A rule in one colour. It is one pixel thick and fills the whole component, so the layout makes
 * it a horizontal or a vertical line by stretching it.
 */
public class XLine extends JComponent {

	public XLine(Color color) {
		setForeground(color);
		// One pixel each way, so the size the layout gives decides its length and direction.
		setPreferredSize(new Dimension(1, 1));
		setMinimumSize(new Dimension(1, 1));
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getForeground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
