package alririo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * File field element (&lt;file-field&gt;): a data entry field with a Browse button that lets the
 * user choose a file (or directory) and puts its path in the field.
 */
public class XFileFieldElement extends XEntryElement {

	private JButton browseButton;

	public XFileFieldElement() {
		super();
	}

	public XFileFieldElement(XElement prototype) {
		super(prototype);
	}

	/** Draws the entry field, then the Browse button after it. */
	public void draw(JPanel panel, int x, int y, int maxWidth, boolean bSingleSpace) {
		if (isEndingElement())
			return;
		String text = SGFunctions.getTranslatedString("BROWSE");
		if (attributeExists(SGTags.BROWSE_BUTTON))
			text = SGFunctions.processSymbols(attributeValue(SGTags.BROWSE_BUTTON), variables, exitObjects, true);
		// The label may carry a mnemonic marker; it is stripped from the shown text and set as the
		// button's mnemonic instead.
		browseButton = new JButton(SGFunctions.stripMnemonic(text));
		browseButton.setMnemonic(SGFunctions.getMnemonic(text));
		browseButton.setFont(parent.getFont());
		browseButton.addActionListener(this);
		// The field leaves room for the button
		super.draw(panel, x, y, maxWidth - browseButton.getPreferredSize().width - 5, bSingleSpace);
		// fieldRow only exists once super.draw has run, so the button is added after it, although
		// its width was needed before, to narrow the field.
		GridBagConstraints gbc = new GridBagConstraints();
		SGFunctions.buildConstraints(gbc, GridBagConstraints.RELATIVE, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		gbc.insets = new Insets(0, 5, 0, 0);
		fieldRow.add(browseButton, gbc);
	}

	/**
	 * The Browse button opens a file chooser (an open or save-as dialog, filtered by file-spec);
	 * the chosen path goes in the field and file-selected-action runs. Other buttons are the
	 * entry's.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() != browseButton) {
			super.actionPerformed(e);
			return;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(SGFunctions.getTranslatedString("CHOOSE_FILENAME"));
		// An empty field leaves the chooser in its default directory.
		if (getCurrentValue().length() > 0)
			chooser.setSelectedFile(new File(getCurrentValue()));
		String mode = attributeValue(SGTags.SELECTION_MODE);
		// Any other mode, an empty one included, keeps the chooser's default of files only.
		if (mode.equalsIgnoreCase(SGTags.DIRECTORIES))
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		else if (mode.equalsIgnoreCase(SGTags.FILES_AND_DIRECTORIES))
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if (attributeExists(SGTags.FILE_SPEC))
			chooser.setFileFilter(new SpecFilter(attributeValue(SGTags.FILE_SPEC),
				attributeValue(SGTags.FILE_SPEC_DESCR)));

		int result;
		if (SGFunctions.isAttributeTrue(parent, this, SGTags.SAVE_AS, false, true))
			result = chooser.showSaveDialog(parent);
		else
			result = chooser.showOpenDialog(parent);
		// Cancel, an error or no selection leaves the field unchanged and runs no action.
		if (result != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null)
			return;
		setCurrentValue(chooser.getSelectedFile().getPath());
		if (attributeExists(SGTags.FILE_SELECTED_ACTION)) {
			// The action sees the chosen file in the field's variable
			saveCurrentValue();
			SGFunctions.valueFromExit(attributeValue(SGTags.FILE_SELECTED_ACTION), variables, exitObjects);
		}
	}

	/**
	 * Accepts directories and the files whose names match one of the patterns of a file-spec
	 * such as "*.txt;*.log" (* any characters, ? one character).
	 */
	private static class SpecFilter extends FileFilter {
		private String[] patterns;
		private String description;

		SpecFilter(String spec, String description) {
			// Patterns split on runs of ';', ',' or spaces and are lower-cased, as the names are
			// in accept, so matching ignores case.
			patterns = spec.toLowerCase().split("[;, ]+");
			for (int i = 0; i < patterns.length; i++) {
				StringBuffer regex = new StringBuffer();
				for (int j = 0; j < patterns[i].length(); j++) {
					char c = patterns[i].charAt(j);
					if (c == '*')
						regex.append(".*");
					else if (c == '?')
						regex.append('.');
					else if (Character.isLetterOrDigit(c))
						regex.append(c);
					else
						regex.append('\\').append(c);
				}
				patterns[i] = regex.toString();
			}
			// With no description the spec itself is shown in the filter list.
			this.description = description.length() > 0 ? description : spec;
		}

		public boolean accept(File f) {
			// Directories always pass so the user can still move between folders.
			if (f.isDirectory())
				return true;
			for (int i = 0; i < patterns.length; i++)
				if (f.getName().toLowerCase().matches(patterns[i]))
					return true;
			return false;
		}

		public String getDescription() {
			return description;
		}
	}
}
