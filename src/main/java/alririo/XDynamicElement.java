package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
* Implementation of the <tt>&lt;dynamic&gt;</tt> element type.
*/
public class XDynamicElement extends XCompoundElement {
	public static final String COPYRIGHT =
		"\n\n(C) Copyright Acme Software 1996-2000.  All rights reserved.\n\n";

	/** Default constructor */
	public XDynamicElement() {
		super();
	}

	/** Contruct a dynamic element with the specified parent */
	public XDynamicElement(XElement theParent) {
		super(theParent);
	}

	/**
	* Draw the dynamic element.  The child elements are parsed from the
	* init or reinit value and drawn below each other in their own panel.
	*/
	public void draw(
		JPanel containingPanel,
		int column,
		int row,
		int maxWidth,
		boolean bSingleSpace) {
		if (isEndingElement())
			return;

		int vertSpace = 5;
		if (!bSingleSpace)
			vertSpace = 15;

		int tempRow = 0;
		// When "init" or "reinit" is present, the children are replaced by elements parsed from
		// that markup.
		if (((attributeExists("init"))
			|| (attributeExists("reinit")))) {
			String valueToSet;
			if (attributeExists("reinit"))
				valueToSet = attributeValue("reinit");
			else
				valueToSet = "";
			if (attributeExists("init"))
				valueToSet = attributeValue("init");
			// "init" is removed so later draws reparse only "reinit".
			removeAttribute("init");
			valueToSet =
				SGFunctions.valueFromExit(
					valueToSet,
					variableSet(),
					objectSet());
			// The literal "[empty]" leaves no children.
			if (valueToSet.trim().equals("[empty]"))
				valueToSet = "";
			childElements.removeAllElements();
			XParser parser = new XParser(parent);
			parser.parseString(
				valueToSet,
				childElements,
				null,
				null,
				variableSet());
		}

		GridBagLayout gbl = new GridBagLayout();
		m_JPanel = new JPanel();
		addWindow(m_JPanel);
		m_JPanel.setLayout(gbl);
		m_JPanel.setOpaque(false);

		GridBagConstraints myConstraints = new GridBagConstraints();
		myConstraints.gridx = column;
		myConstraints.gridy = row;
		myConstraints.gridwidth = 1;
		myConstraints.gridheight = 1;
		myConstraints.fill = GridBagConstraints.HORIZONTAL;
		myConstraints.anchor = GridBagConstraints.WEST;
		myConstraints.weightx = 1.0;
		myConstraints.weighty = 0.0;
		myConstraints.insets = new Insets(0, 0, 0, 0);
		GridBagLayout grid =
			(GridBagLayout) containingPanel.getLayout();
		grid.setConstraints(m_JPanel, myConstraints);
		containingPanel.add(m_JPanel);

		// Children go in their own panel, one per row, each followed by a spacer row vertSpace
		// high (5, or 15 without single spacing).
		myConstraints.gridx = 0;
		myConstraints.gridy = 1;

		//Display all the parsed value last.
		int nSize = childElements.size();
		for (int nLoop = 0; nLoop < nSize; ++nLoop) {
			XElement child =
				(XElement) childElements.elementAt(nLoop);
			child.draw(m_JPanel, 0, tempRow, maxWidth, bSingleSpace);
			++tempRow;
			// Always true inside the loop, so every child, including the last, gets a spacer.
			if (nLoop < nSize) {
				XPlaceHolder holderComp;
				holderComp = new XPlaceHolder(0, vertSpace);
				child.addWindow(holderComp);
				myConstraints.gridy = tempRow;
				gbl.setConstraints(holderComp, myConstraints);
				++tempRow;
				m_JPanel.add(holderComp);
			}
		}
	}

	public JPanel getJPanel() {
		return m_JPanel;
	}

	public String toString() {
		// Without "reinit" only the children's markup is written; with it, the element's own start
		// tag with its attributes is written so it can be reparsed.
		if (!attributeExists("reinit")) {
			String retValue = "";
			// Concatenate the markup of all child elements.
			int nSize = childElements.size();
			for (int nLoop = 0; nLoop < nSize; ++nLoop) {
				XElement child =
					(XElement) childElements.elementAt(nLoop);
				retValue = retValue + child.toString();
			}
			return retValue;
		}
		return XElementToString();
	}

	public String XElementToString() {
		String startMarker = "<";
		if (isEndingElement())
			startMarker = startMarker + "/";
		String elementMarker;
		elementMarker = startMarker + name();
		String attributeSetString = "";
		if (attributeSet().size() > 0)
			attributeSetString = attributeSet().toString();
		String markupString =
			elementMarker + attributeSetString + ">";
		if (text().length() > 0)
			markupString = markupString + text();
		return markupString;
	}

	private JPanel m_JPanel;
	private int recWidth;
}
