package alririo;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A plug-in element for the tests (&lt;plug-in class-name=alririo.TestPlugIn&gt;): a text field
 * named "plug-in" whose text is the element's value. Group is a compound plug-in that draws the
 * tags up to &lt;/plug-in&gt; as a group does.
 */
public class TestPlugIn extends XElement {

	private JTextField field;

	public void draw(JPanel panel, int x, int y, int width, boolean bSingleSpace) {
		// The closing tag draws nothing; only the opening tag makes the field.
		if (isEndingElement())
			return;
		field = new JTextField(10);
		field.setName("plug-in");
		addWindow(field);
		GridBagConstraints gbc = new GridBagConstraints();
		SGFunctions.buildConstraints(gbc, x, y, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		panel.add(field, gbc);
	}

	public String getCurrentValue() {
		// Before draw there is no field, so the value is "".
		return field == null ? "" : field.getText();
	}

	public boolean setCurrentValue(String value) {
		// A value set before draw is dropped, yet true is still returned.
		if (field != null)
			field.setText(value);
		return true;
	}

	public static class Group extends XGroupElement {
	}
}
