package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

//------------------------------------------------------------------------------
// XSelectListElement class
//------------------------------------------------------------------------------
public class XSelectListElement extends XListElement {

	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Software 1996-2000.  All rights reserved.\n\n";
	
	/**
	 * The panel used for displaying the checkbox items.
	 */
	private JPanel localPanel;

	/**
	 * Used for group radio-buttons.
	 */
	private ButtonGroup group;

	/**
	* The radio-element selected on the last pass processed (if applicable).
	*/
	private int lastItemSelected = -1;

	
	/**
	* Class constructor.
	*/
	public XSelectListElement() {
	}			


	/**
	 * Class constructor. 
	 *
	 * @param parentObj the parent object
	 */
	public XSelectListElement(XVariableSet parentObj) {
		super(parentObj);
	}					


	/**
	 * Class constructor. 
	 * Copies the data from the given element.
	 * 
	 * @param prototype a reference to the object to copy data from
	 */
	public XSelectListElement(XElement prototype) {
		super(prototype);
	}			


	/**
	 * Add an XElement to the list of children to maintain.
	 *
	 * @param el element to add
	 */
	public void addElement(XElement el) {		
		
		// Check and radio elements are added as they are
		if (el instanceof XCheckElement || el instanceof XRadioElement) {
			super.addElement(el);

		// Otherwise, add the (<li>) item
		} else {
			
			if (el.name().equals("li")) {
				// Whether an <li> becomes a checkbox or a radio button depends on the "several"
				// attribute at the time the item is added.
				if (SGFunctions.isAttributeTrue(parent, this, "several", false, true)) {
					XElement newXEl = new XCheckElement(el);
					childElements.addElement(newXEl);
				} else {
					XRadioElement newXEl = new XRadioElement(el);
					// Radio items hold a link back to this list, so a click can reach
					// handleSelection.
					newXEl.setParentList(this);						
					childElements.addElement(newXEl);
				}
	
			} else {
				super.addElement(el);
			}
		}
	}

	
	/**
	 * Get the current value (or values) for the widget(s).
	 * 
	 * @return a string containing the value (or values, separated by a symbol 
	 *             as defined by the "separator" attribute).
	 */	
	public String getCurrentValue() {
		if (SGFunctions.isAttributeTrue(parent, this, "several", false, true)) {
			return super.getCurrentValue();
		}

		// Return the first selected item, in order of <li> elements
		boolean bDone = false;
		int i = 0;		
		String sRetVal = null;
		
		// The first selected radio in child order wins. The result is null if no radio is
		// selected.
		while (i < childElements.size() && !bDone) {

			if (childElements.elementAt(i) instanceof XRadioElement) {
				XRadioElement aCheckButton = (XRadioElement) childElements.elementAt(i);
				
				// If a value is checked, get its value
				if (aCheckButton.isSelected()) {
					bDone = true;
					if (aCheckButton.attributeExists("value")) {
						sRetVal = SGFunctions.processSymbols(aCheckButton.attributeValue("value"), variableSet(), objectSet(), true);

						// Otherwise, use the button's label (may be a label)
					} else {
							
						// Allow to check if it is a Radio Button with fill-in	
							if (SGFunctions.isAttributeTrue(parent, aCheckButton, "fill-in", false, true)) {
								sRetVal = aCheckButton.getCurrentValue();
					      }else{
					        sRetVal = SGFunctions.processSymbols(aCheckButton.text().trim(), variableSet(), objectSet(), true);									
				        }
				      }			  
					  
				    // Special processing for selection lists
				    if (SGFunctions.isAttributeTrue(parent, this, "convert-spaces", false, true)) {
					   // Spaces become underscores. setCurrentValue turns underscores back into
					   // spaces before it matches.
					   sRetVal = sRetVal.replace(' ', '_');
				    }				      				
				  }  
		    }
			i++;
		}	
				
		return sRetVal;
	}	

	
	/**
	 * Set the value of the radio-button list.
	 * 
	 * @param sVal the value of the radio button to activate on the panel.
	 * @return true if the matching button was already selected.
	 */
	public boolean setCurrentValue(String sVal) {				
		String sLabel;
		int i;		
				
		// If we can use more than one, use the implementation from XListElement
		if (attributeExists("several")) {
			return super.setCurrentValue(sVal);
		}
				
		// ...allow to set a single list elements
		
		// Special processing for selection lists
		if (attributeExists("convert-spaces")) {
			sVal = sVal.replace('_', ' ');
		}
		
		// Initialize
		i = 0;		

		// For each button, if it is the specified value, select it
		//  note that we may have a list of Z...A, so the last item may be the one that is selected
		while (i < childElements.size()) {

			if (childElements.elementAt(i) instanceof XRadioElement) {
				XRadioElement aCheckButton = (XRadioElement) childElements.elementAt(i);
						
				// If the button has the same value, select it
				if (aCheckButton.attributeExists("value")) {
												
					// If the value matches, select that one
					if (aCheckButton.attributeValue("value").equals(sVal)) {						
								
						// If we are already selected, just exit
						if (aCheckButton.isSelected()) {
							return true;
						} else {
	
							// Find the item that is currently selected and turn-off
							if (lastItemSelected >= 0) {
								if (i != lastItemSelected) {
									((XRadioElement)childElements.elementAt(lastItemSelected)).select(false);
								}
							}
	
							// Select the new item and set the flag accordingly
							aCheckButton.select();
							lastItemSelected = i;
						}
					}

				} else 
					
				// For fill-ins, get the stored value
				if (aCheckButton.attributeExists("fill-in")) { 

					// Restore the current value to be in synch with the GUI
					//   (in case this has been uninitialized, but is selected)
					aCheckButton.restoreCurrentValue();
					
					// If the value matches, select that one
					if (aCheckButton.getCurrentValue().equals(sVal)) {						
								
						// If we are already selected, just exit
						if (aCheckButton.isSelected()) {
							return true;
						} else {
		
							// Find the item that is currently selected and turn-off
							if (lastItemSelected >= 0) {
								if (i != lastItemSelected) {
									((XRadioElement)childElements.elementAt(lastItemSelected)).select(false);
								}
							}
		
							// Select the new item and set the flag accordingly
							aCheckButton.select();
							lastItemSelected = i;
						}
					}				
					
				// Otherwise, use the button's label text for the matching
				} else {
					sLabel = SGFunctions.processSymbols(aCheckButton.text().trim(), variableSet(), objectSet(), true);						
					// The "&accel;" marker is removed so it does not affect the comparison.
					sLabel = SGFunctions.strChange(sLabel, "&accel;", "");		// Trap for accelerators
					if (sLabel.equals(sVal)) {						
	
						// If we are already selected, just exit
						if (aCheckButton.isSelected()) {
							return true;
						} else {
							
							// Find the item that is currently selected and turn-off
							if (lastItemSelected >= 0) {
								if (i != lastItemSelected) {
									((XRadioElement)childElements.elementAt(lastItemSelected)).select(false);
								}								
							}
	
							// Select the new item and set the flag accordingly
							aCheckButton.select();
							lastItemSelected = i;
						}
					}
				}
			}
			i++;
		}

		// false also covers the case where a match was found and newly selected.
		return false;
	}

		
	/**
	 * Indicate that a new item has been selected.
	 * 
	 * @param radioitem the XRadioElement that was just activated.
	 */
	public void handleSelection(XElement radioitem)
	{
		XElement theElement;
		boolean bDone;
		int i;

		// Initialize
		i = 0; bDone = false;
		
		// For each button, if it is the radioitem, select it
		while (i < childElements.size() && !bDone) {
			theElement = (XElement) childElements.elementAt(i);
						
			// If the button is the same item, set its value
			if (theElement == radioitem && theElement instanceof XRadioElement) {

				// We have found the radioitem that toggled
				bDone = true;
				
				// Find the radioitem that is currently selected and turn-off
				if (lastItemSelected >= 0) {
					if (i != lastItemSelected) {
						((XRadioElement)childElements.elementAt(lastItemSelected)).select(false);
					}
				}

				// Set the new radioitem selected
				lastItemSelected = i;
			}
			i++;
		}	
	}

		
	/**
	 * Place the selection list element on the panel.
	 *
	 * @param thePanel panel to use as the container
	 * @param cXloc column number
	 * @param cYloc row number
	 * @param owidth maximum width of the list element
	 * @param bFirstItem true if this is the first item on the panel
	 */
	public void draw(JPanel thePanel, int cXloc, int cYloc, int owidth, boolean bFirstItem) {
		XElement pickItem; 
		int i, nCurrentRow, nItemsWide, nCurrentColumn;
		int nMarginIndent, nLeftIndent;
		GridBagLayout layout;
		GridBagConstraints constraints;
		
		// Handle special processing for ending elements
		if (!isEndingElement()) {
			
			// Initialize core layout information
			nMarginIndent = 5;	// Space between rows
			nLeftIndent = 25;	// Indent from the left side
			nItemsWide = 1;		// Single column list
			
			// The first item on the panel doesn't need white-space
			if (bFirstItem) {
				nMarginIndent = 0;
			}
			
			// Generate the insets for the entire panel
			Insets itemsInset = new Insets(nMarginIndent, 0, 0, 0);
			Insets noInsets = new Insets(0, 0, 0, 0);

			// Don't indent the list if requested
			if (attributeExists("no-indent")) {							
				nLeftIndent = 0;
			}
		
			// Number of items to place on each row
			if (attributeExists("items-per-row")) {				
				nItemsWide = SGFunctions.strToInt(attributeValue("items-per-row"));
				// A count below 1 is clamped to a single column.
				if (nItemsWide < 1) {nItemsWide = 1;}
			}
			
			// Create a local panel to place the items
			localPanel = new JPanel();			
			addWindow(localPanel);
			layout = new GridBagLayout();
			localPanel.setLayout(layout);
			localPanel.setOpaque(false);			
									
			// Set up the layout manager
			nCurrentColumn = 1;
			nCurrentRow = 1;
			constraints = new GridBagConstraints(); 
			SGFunctions.buildConstraints(constraints, nCurrentRow, nCurrentColumn, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

			// if attribute="several", we display CheckBoxes, 
			//   otherwise we display RadioButtons
			fillList();
									
			// Create a button group for keeping track of radio buttons
			group = new ButtonGroup();

			// Organize the radio buttons 
			i = 0;
			
			Enumeration enum_ = childElements.elements();
			while (enum_.hasMoreElements()) {
				constraints.insets = noInsets;
				
				// Add the label
				pickItem = (XElement)enum_.nextElement();

				// Add the item to the panel layout (w/height)
				pickItem.draw(localPanel, nCurrentColumn++, nCurrentRow, (owidth - nLeftIndent) / nItemsWide, bFirstItem);
				// Add the item to the button-group
				if(pickItem instanceof XRadioElement ) {
					((XRadioElement)pickItem).setGroup(group);
				}

				// Wrap to a new line, as defined by the wide option, 
				//   and place blank line, except on the last item
				if (nCurrentColumn > nItemsWide) {
					nCurrentColumn = 1;
										
					// Move down to the next row
					nCurrentRow++;
					
					// If there is a next item, move to the next row
					if (enum_.hasMoreElements()) {
						XPlaceHolder placeHolder = new XPlaceHolder();
						constraints.gridy = nCurrentRow++;
						constraints.insets = itemsInset; 
						layout.setConstraints(placeHolder, constraints);
						localPanel.add(placeHolder);
					}
				}

				i++;
			}
		
			// Set the initial (active) selected item as requested
			if (!attributeExists("several")) {

				// Get the current initial value (since checkbuttons can have multiple ones, 
				//   we don't get a value here)
				initialize();
		
				// Find the button that is set, if any, specifically so we can initialize
				//   the selection variables for the radio buttons
				boolean bDone = false;
				int nRadioItem = -1;								
				for(i=0; i < childElements.size() && !bDone; i++) {

					if (childElements.elementAt(i) instanceof XRadioElement) {
						XChoiceElement aCheckButton = (XRadioElement) childElements.elementAt(i);

						// The first radio's index is kept as a fallback in case none is selected.
						if (nRadioItem == -1 ) nRadioItem = i;
						// Make a note that we will be done once this is set
						if (aCheckButton.isSelected()) {
							bDone = true;
														
							// Note the button as the one we have last selected
							lastItemSelected = i;

							// Set the button 'on'
							aCheckButton.select(true);						
						}
					}					
				}
			
				// To ensure the selection variable gets set, we have to make sure 
				//   one gets set 'on' no matter what, because turning radio buttons 
				//   on/off keeps the variable current
				//   note that we make sure that the variable exists ... get value will work

				if (!bDone && nRadioItem >= 0 ){
					String varName = attributeValue("name");
					// If we have a variable name, and it currently exists, the system already 
					//   knew its value, so we don't have to post it back up (like entryfields 
					//   when getvalue was called)
					if (varName.length() == 0 || !variableSet().variableExists(varName)) {
						((XRadioElement)childElements.elementAt(nRadioItem)).select(true);
						lastItemSelected = nRadioItem;
					}
				}
				
			} else {
				// Handle 'several'
								
				// Get the current initial value
				String sInitialValues = "";
				// init wins over reinit because it is read second. Only init is removed, so reinit
				// is applied again on each draw.
				if (attributeExists("init") || attributeExists("reinit")) {				
					if (attributeExists("reinit")) {
						sInitialValues = attributeValue("reinit");
					}
					if (attributeExists("init")) {							
						sInitialValues = attributeValue("init");
					}
					
					// Process exits so initial values are picked correctly
					sInitialValues = SGFunctions.valueFromExit(sInitialValues, variables, exitObjects);
					
					// Translate the string "[empty]" to an empty string
					if (sInitialValues.trim().equals("[empty]")) {
						sInitialValues = "";
					}					
					
					// Remove the attribute (always, to avoid unnecessary processing)
					removeAttribute("init");
				}		
				
				// If there is an inital string, use it to set the values
				if (sInitialValues.length() > 0) {
					
					// Get the separator string
					String toks = "|";							
					if (attributeExists("separator")) {
						toks = attributeValue("separator");
					}
			                        			
					int tLoc = 0;
					int pLoc = sInitialValues.indexOf(toks);
					String pivString; 
					boolean bDone;
					
					// The values are split on the separator. For example, "a|b" gives "a" then
					// "b". Empty tokens are skipped by the pLoc > tLoc test. Each token turns on
					// only the first checkbox whose label matches.
					while (tLoc >= 0) {						
						
						// If the token position was not found, use the entire piece
						if (pLoc < 0) {
							pLoc = sInitialValues.length();
						}
						
						// Extract the token
						if (pLoc > tLoc) {
							pivString = sInitialValues.substring(tLoc, pLoc);				
							
							// Find the matching item, and turn it on
							bDone = false;
							for (i = 0; i < childElements.size() && !bDone; i++) {
								if (childElements.elementAt(i) instanceof XCheckElement) {
									XCheckElement aCheckButton = (XCheckElement) childElements.elementAt(i);
									
									// Get the button value, ensuring that symbols are processed
									String sLabel = SGFunctions.processSymbols(aCheckButton.text(), variableSet(), objectSet(), true);
									
									//  Special processing for selection lists
									if (aCheckButton.attributeExists("convert-spaces")) {
										// A checkbox with convert-spaces compares its label with
										// spaces replaced by underscores.
										sLabel = SGFunctions.strChange(sLabel, " ", "_");
									}
		
									// If this is the item, turn set the toggle
									if (sLabel.equals(pivString)) {
										bDone = true;
										aCheckButton.select();
									}
								}
							}
						}
										
						// Look for the next token or end of string						
						if (pLoc >= sInitialValues.length()) {
							tLoc = -1;
						} else {
							tLoc = pLoc + toks.length();						
							pLoc = sInitialValues.indexOf(toks, tLoc);
						}
					}
				}
			}
				
			// Add the space to the panel as a whole
			constraints.gridx = cXloc;
			constraints.gridy = cYloc;
			// The whole list is indented from the left unless no-indent was given.
			constraints.insets = new Insets(0, nLeftIndent, 0, 0);		// Indent from the left side
			((GridBagLayout) thePanel.getLayout()).setConstraints(localPanel, constraints);				
			thePanel.add(localPanel);
		}
	}
	
	
	/**
	 * Determine if required fields are (left) blank.
	 *	 
	 * @return true if any required fields are blank. 
	 */
	public boolean hasBlankRequiredFields() {
		boolean bAllBlank = false;

		// If it is a select-one (the default), return the very unusual answer 
		//  that we never have blank required fields, because the list has a default
		if (attributeExists("several") && attributeExists("required")) {

			//  Check if it is "not required"
			if (!SGFunctions.processSymbols(attributeValue("required"), 
					variableSet(), objectSet(), true).equals("false")) {

				// Check if all items are blank								
				Enumeration pickEnum = childElements.elements();				
				bAllBlank = true;
				while (pickEnum.hasMoreElements() && bAllBlank) {

					XElement pickItem = (XElement)pickEnum.nextElement();

					// If current item is a XCheckElement, test its validity
					if (pickItem instanceof XCheckElement) {
						if (((XCheckElement)pickItem).getCurrentValue().length() > 0) {					
							bAllBlank = false; 
						}
					}
				}
			}
		}
				
		// Test the other children in the normal manner
		if (!bAllBlank) {
			Enumeration childEnum = childElements.elements();				
			while (childEnum.hasMoreElements() && !bAllBlank) {
				XElement childItem = (XElement)childEnum.nextElement();

				// If this is a XCheckElement, skip it (may have a blank value)
				if (!(childItem instanceof XCheckElement)) {
					// The other children are checked in turn, stopping at the first one that
					// reports blank.
					bAllBlank = childItem.hasBlankRequiredFields();
				}
			}
		}		
		return bAllBlank;
	}
}
