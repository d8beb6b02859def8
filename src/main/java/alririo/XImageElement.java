package alririo;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implementation of the <tt>&lt;img src= width= height=&gt;</tt> element type: shows the image
 * that SGFunctions.getImage finds for src, scaled to width and height when they are given (one of
 * them alone keeps the proportions). Text after the tag is shown at the right of the image.
 */
public class XImageElement extends XElement {

	public XImageElement() {
	}

	public XImageElement(XElement prototype) {
		super(prototype);
	}

	public void draw(JPanel panel, int x, int y, int width, boolean bSingleSpace) {
		if (isEndingElement())
			return;

		ImageIcon icon = null;
		if (attributeExists("src")) {
			Image image = SGFunctions.getImage(
				SGFunctions.valueFromExit(attributeValue("src"), variables, exitObjects), parent);
			if (image != null) {
				int imageWidth = size("width");
				int imageHeight = size("height");
				// -1 for a missing dimension keeps the proportions: width 200 on a 400 by 300
				// image gives 200 by 150.
				if (imageWidth > 0 || imageHeight > 0)
					image = image.getScaledInstance(imageWidth > 0 ? imageWidth : -1,
						imageHeight > 0 ? imageHeight : -1, Image.SCALE_SMOOTH);
				// ImageIcon waits for the image; a file that is not an image has no width
				icon = new ImageIcon(image);
				if (icon.getIconWidth() <= 0)
					icon = null;
			}
		}
		if (SmartGuideWindow.debug)
			System.out.println("XImageElement : draw() : " + toString() + " icon = " + icon);

		// A missing image shows nothing (only the text after the tag, if any)
		String sText = SGFunctions.processSymbols(text(), variables, exitObjects, true).trim();
		if (icon == null && sText.length() == 0)
			return;

		// LEADING puts the text after the icon; a null icon gives a plain text label.
		JLabel label = new JLabel(sText, icon, SwingConstants.LEADING);
		label.setOpaque(false);
		label.setFont(new Font(parent.textFont(), Font.PLAIN, parent.textSize()));
		label.setForeground(parent.getForeground());
		addWindow(label);

		GridBagConstraints gbc = new GridBagConstraints();
		// NONE keeps the label at its natural size instead of stretching it.
		SGFunctions.buildConstraints(gbc, x, y, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) panel.getLayout()).setConstraints(label, gbc);
		panel.add(label);
	}

	/** Returns the size in pixels that the attribute gives, or 0 when it gives none. */
	private int size(String attribute) {
		if (!attributeExists(attribute))
			return 0;
		return SGFunctions.strToInt(SGFunctions.valueFromExit(attributeValue(attribute), variables, exitObjects));
	}
}
