package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Implementation of the <tt>&lt;group&gt;</tt> element type: its child elements are drawn below
 * each other in a panel of their own.
 */
public class XGroupElement extends XCompoundElement {

	public XGroupElement() {
		super();
	}

	public XGroupElement(XElement prototype) {
		super(prototype);
	}

	public void draw(JPanel panel, int x, int y, int width, boolean bSingleSpace) {
		if (isEndingElement())
			return;

		// The rows between the children are spaced as on the panel: 5 pixels, or 15 when the
		// panel is not single spaced
		int vertSpace = bSingleSpace ? 5 : 15;

		GridBagLayout gbl = new GridBagLayout();
		JPanel groupPanel = new JPanel(gbl);
		groupPanel.setOpaque(false);
		groupPanel.setFont(panel.getFont());
		// The group panel fills one cell of the outer panel and is stretched across its width.
		addWindow(groupPanel);

		GridBagConstraints gbc = new GridBagConstraints();
		SGFunctions.buildConstraints(gbc, x, y, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) panel.getLayout()).setConstraints(groupPanel, gbc);
		panel.add(groupPanel);

		// One child per row, with a spacer row between two children
		gbc.gridx = 0;
		int row = 0;
		int nSize = childElements.size();
		for (int i = 0; i < nSize; i++) {
			((XElement) childElements.elementAt(i)).draw(groupPanel, 0, row++, width, bSingleSpace);
			if (i < nSize - 1) {
				XPlaceHolder holder = new XPlaceHolder(0, vertSpace);
				gbc.gridy = row++;
				gbl.setConstraints(holder, gbc);
				groupPanel.add(holder);
			}
		}
	}
}
