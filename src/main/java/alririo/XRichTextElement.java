package alririo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

//------------------------------------------------------------------------------
// XRichTextElement class: represents an HTML-formatted text element
//------------------------------------------------------------------------------
public class XRichTextElement extends XCompoundElement implements ActionListener {

	/**
	 * A single XTextStyle is shared by every child element in setCanvasStrings, so an opening tag
	 * stays in effect for the elements after it until its ending element sets the flag back.
	 */
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Software 1996-2000.  All rights reserved.\n\n";

	/**
	 * The multi-line label that displays the formatted text.
	 */
	protected XMultiLineLabel mlLabel;

	protected double percentage = 1.0;

	/**
	 * The width of the multi-line widget.
	 */
	protected int recWidth;

	/**
	 * The graphical component that displays the text.
	 */
	protected Component textComponent;

	/**
	 * The font name that will be used to draw this text.
	 */
	protected String fontName;

	/**
	 * The font size that will be used to draw this text.
	 */
	protected int fontSize;

	/**
	 * The list of hyperlinks on this page (that are visible on the canvas).
	 */
	protected Hashtable hyperLinks = new Hashtable(5);

	/**
	 * The hashtable of visited links.
	 */
	static protected Hashtable visitedLinks = new Hashtable(20);
	
	/**
	 * Platform-dependent End-Of-Line string.
	 */
	public static final String CRLF = System.getProperty("line.separator");
	
	// Name to be used for monospaced fonts
	protected static String monospacedFontName = null;
	static {
		// Runs once, when the class loads. It uses the logical "Monospaced" font if the toolkit
		// lists it (any letter case), and falls back to "Courier" otherwise. The loop stops at the
		// first match.
		String[] fontList = Toolkit.getDefaultToolkit().getFontList();
		int i = 0;
		while (i < fontList.length && monospacedFontName == null) {
			if (fontList[i].equalsIgnoreCase("monospaced")) {
				monospacedFontName = "Monospaced";
			}
			i++;
		}
		if (monospacedFontName == null) {
			monospacedFontName = "Courier";
		}
	}
		
	
	/**
	 * The class name.
	 */
	private String sClassName = getClass().getName() + " : "; 

	
	/**
	* Class constructor.
	*/
	public XRichTextElement() {
	}			


	/**
	 * Class constructor. 
	 * Copies the data from the given element.
	 * 
	 * @param prototype a reference to the object to copy data from
	 */
	public XRichTextElement(XElement prototype) {
		super(prototype);
	}			


	/**
	 * Returns the width of the text as was used to format the text.
	 *	 
	 * @return the width of the text (in pixels) 
	 */
	public int textWidth() { 
		// Set only by draw() on a starting element, so this is zero until draw has run.
		return recWidth; 
	}
	

	/**
	 * Reflows the panel of the parent window.
	 */
	public void reflow() {
		parentWindow().reflowPanel();
	}

	
	/**
	 * Returns the font name that will be used to draw this text.
	 * 
	 * @return the font name that will be used to draw this text.
	 */
	public String fontName() {
		// A null name means the text inherits the parent window's font name. Setting null restores
		// that.
		if (fontName == null) {
			return parentWindow().getFont().getName();
		}
		return fontName;
	}

	
	/**
	 * Sets the font name that will be used to draw this text.
	 * 
	 * @param name the font name.
	 */
	public void setFontName(String name) {
		fontName = name;
	}

	
	/**
	 * Returns the font size that will be used to draw this text.
	 * 
	 * @return the font size that will be used to draw this text.
	 */
	public int fontSize() {
		// Zero means the text inherits the parent window's font size, so size 0 cannot be asked
		// for explicitly.
		if (fontSize == 0) {
			return parentWindow().getFont().getSize();
		}
		return fontSize;
	}

	
	/**
	 * Sets the font size that will be used to draw this text.
	 * 
	 * @param size the size of the font.
	 */
	public void setFontSize(int size) {
		fontSize = size;
	}

	
	/**
	 * Returns the preferred size of the label.
	 * 
	 * @return the preferred size of the label.
	 */
	public Dimension getPreferredSize() {
		if (mlLabel != null) {
			return mlLabel.getPreferredSize();
		}
		// Fallback used before draw has built the multi-line label, or after erase or a switch to
		// a native label has set it to null.
		return new Dimension(200, 25);
	}

	
	/**
	 * Returns the minimum size of the label.
	 * 
	 * @return the minimum size of the label.
	 */
	public Dimension getMinimumSize() {
		if (mlLabel != null) {
			return mlLabel.getMinimumSize();
		}
		return new Dimension(200, 25);
	}

		
	/**
	 * Fill-in the XMultiLineLabel object with the text strings.
	 */
	protected void setCanvasStrings() {
		XElement el;
		boolean endingElement;
		String sInput;
		XTextStyle lastStyle;
		String linkString, actionString, sTemp;
		int nLinkNumber = 0;
		boolean newParagraph;
		boolean newLine; 
		
		// Clear the list of hyperlinks (first, so it is ready for draw methods)
		hyperLinks.clear();
		
		// With no multi-line label nothing is built. The hyperlink table has still been emptied
		// above.
		if (mlLabel != null) {
			lastStyle = new XTextStyle();
			mlLabel.clearStrings();
			
			// For each text element
			Enumeration elementEnum = childElements.elements();
			while (elementEnum.hasMoreElements()) {
				el = (XElement)elementEnum.nextElement();

				// Determine whether a starting or ending element
				endingElement = el.isEndingElement();
				
				// Apply the changes to the style
				lastStyle.newParagraph = false;
				// The line-break flags are reset for every element, so a <br> affects only the
				// string added for that element.
				lastStyle.newLine = false;
				
				if (el.name().equals("b") || el.name().equals("th")) {
					lastStyle.bold = !endingElement;				
				
				} else if (el.name().equals("i")) {
					lastStyle.italic = !endingElement;				
				
				} else if (el.name().equals("u")) {
					lastStyle.underlined = !endingElement;				
				
				} else if (el.name().equals("tt")) {
					if (endingElement) {
						lastStyle.fontName = "";
					} else {
						lastStyle.fontName = monospacedFontName;
					}
				
				} else if (el.name().equals("a")) {
					if (endingElement) {
						lastStyle.hyperlinkActionString = null;
					} else {
						
						// The number of the link is used as actionCommand discriminator
						actionString = Integer.toString(nLinkNumber);
						hyperLinks.put(actionString, el);
						
						// Get the link target
						linkString = null;
						if (el.attributeExists("href")) {
							linkString = el.attributeValue("href");						
						} else if (el.attributeExists("goto")) {
							linkString = el.attributeValue("goto");						
						}
						if (SmartGuideWindow.debug) {
							System.out.println(sClassName + "linkString: " + linkString);
						}
					
						// If the visited links table has the linked panel, mark the link as visited
						if (linkString != null) {
							if (visitedLinks.get(linkString) != null) {
								// Only the command handed to the label gets the "*" visited
								// marker. The hyperLinks key stays unprefixed.
								actionString = "*" + actionString;
							}
						}
						
						// Store the new link (hot zone)
						lastStyle.hyperlinkActionString = actionString;
				
						// Increment the hyperlink number
						nLinkNumber++;						
					}
					
				} else if (el.name().equals("p")) {
						newParagraph = !endingElement;
						
				} else if (el.name().equals("br")) {
						if (endingElement) {
							lastStyle.newLine = false;
						} else {
							lastStyle.newLine = true;				
						}				
						

				} else if (el.name().equals("pre")) {
					if (endingElement) {
						lastStyle.preformatted = false;
						lastStyle.fontName = null;
					} else {
						lastStyle.preformatted = true;				
						lastStyle.fontName = monospacedFontName;
					}				

				} else if (el.name().equals("nobr")) {
					lastStyle.noBreak = !endingElement;

				// Unsupported <element>
				} else {
					// Use the text as-is, from within the tag (ie, ignore any tag changes)
					newLine = true;
					newParagraph = true;
				}				
				
				// Ensure any symbols are processed
				sInput = SGFunctions.processSymbols(el.text(), variableSet(), objectSet(), true);				
				

				// If the string is not empty, process it					
				if (sInput.length() > 0 || lastStyle.newLine || lastStyle.newParagraph) {								

				  // Check for 'pre' tag that is being used
				  if (lastStyle.preformatted) {
				    // Special processing for <pre>
				    int nLastPosition = 0;
				    // Tabs become five spaces, so preformatted columns come out as fixed widths in
				    // the monospaced font.
				    sInput = SGFunctions.strChange(sInput, "\t", "     ");
				    int nNewPosition = sInput.indexOf(CRLF);			
				    boolean bFirstTime = false;
				    // The text is split on the platform line separator. Every piece after the
				    // first starts a new line. For example, "a\nb" with separator "\n" adds "a",
				    // then "b" with newLine set. Once set, newLine stays true for the rest of this
				    // element.
				    while (nLastPosition < sInput.length()) {

				      // If no new line, show all of the remaining string
				      if (nNewPosition == -1) {nNewPosition = sInput.length();}
				      sTemp = sInput.substring(nLastPosition, nNewPosition);
				      lastStyle.newLine |= bFirstTime;

				      // Add the new string to the buffer
				      mlLabel.addString(sTemp, lastStyle);

				      // Advance position
				      nLastPosition = nNewPosition + CRLF.length();
				      // Find next new line string
				      nNewPosition = sInput.indexOf(CRLF, nLastPosition);

				      bFirstTime = true;
				    }

				  } else {
				    // Add the new string to the buffer
				    mlLabel.addString(sInput, lastStyle);
				  } 
				}
			}					
		}
	}
	
	
	/**
	 * Place the text element on the panel.
	 *
	 * @param thePanel panel to use as the container
	 * @param cXloc column number
	 * @param cYloc row number
	 * @param owidth maximum width of the text element
	 * @param bFirstItem true if this is the first item on the panel
	 */
	public void draw(JPanel thePanel, int cXloc, int cYloc, int owidth, boolean bFirstItem) {
	
		// Handle special processing for ending elements
		if (!isEndingElement()) {
			
			// Remember the width, for when we reflow the text
			recWidth = owidth;
		
			// Determine the font that will be used to draw this text
			Font aFont = new Font(parent.textFont(), Font.PLAIN, parent.textSize());

			// Create a multi-line label as the canvas for the strings
			mlLabel = new XMultiLineLabel();
			// The label is registered as a child window before strings are added to it, so erase()
			// can remove it later.
			addWindow(mlLabel);

			// Set the font and color
			mlLabel.setFont(aFont);
			mlLabel.setForeground(parent.getForeground());	
			
			// Set the width of the canvas
			mlLabel.setTextWidth(owidth);	
			
			// Copy the data from the base object, in the canvas strings
			setCanvasStrings();
				
			// Add the label
			GridBagLayout layout = (GridBagLayout) thePanel.getLayout();
			GridBagConstraints constraints = new GridBagConstraints(); 
			SGFunctions.buildConstraints(constraints, cXloc, cYloc, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
			constraints.insets = new Insets(0, 0, 0, 0);
			
			// Calculate the size of the component
			mlLabel.calcSize();
			
			// Check if we can draw the text using a native label
			if (mlLabel.canBeNative()) {
				// Remove the (child) components, and draw a single-line label instead
				childComponents.removeAllElements();
				mlLabel = null;
				String sInput = SGFunctions.processSymbols(text(), variableSet(), objectSet(), true);
				JComponent nativeLabel = new JLabel(sInput);
				nativeLabel.setForeground(parent.getForeground());	
				nativeLabel.setOpaque(false);
				nativeLabel.setFont(aFont);
				
				// Attach the (native label) component
				addWindow(nativeLabel);
				layout.setConstraints(nativeLabel, constraints);
				thePanel.add(nativeLabel);

				// Save the canvas label
				textComponent = nativeLabel;

			// We're using the XMultiLineLabel
			} else {
				// Attach the (multi-line label) component
				layout.setConstraints(mlLabel, constraints);
				thePanel.add(mlLabel);
				
				// Save the canvas label
				textComponent = mlLabel;
				
				// Attach an action listener
				mlLabel.addActionListener(this);
			}
					
			if (SmartGuideWindow.debug) {
				System.out.println(sClassName + "draw() : " + this.toString());
			}
		}
	}


	/**
	 * Erase the component from its panel.                     
	 *
	 * @param thePanel panel to use as the container
	 */
	public void erase(JPanel thePanel) {
		// Remove all components 
		super.erase(thePanel);		
		
		// Clear hyperlinks table
		hyperLinks.clear();
		
		// Destroy the component
		if (mlLabel != null) {
			// The listener is detached before destroy, so the destroyed label keeps no reference
			// to this element.
			mlLabel.removeActionListener(this);
			mlLabel.destroy();
			mlLabel = null;
		}
		textComponent = null;
	}


	/**
	 * Indicates whether this element can be converted to a native label.
	 * 
	 * @return true if this is a valid object
	 */
	public boolean canBeNative() {
		if (mlLabel != null) {
			return mlLabel.canBeNative();
		}
		// With no multi-line label, the element is treated as able to be native.
		return true;
	}

	
	/**
	 * Returns the text component (multi-line label or native label).
	 * 
	 * @return the text component.
	 */
	public Component getComponent() {
		return textComponent;
	}

	
	/**
	 * Return the string representation of this object.
	 * 
	 * @return the string representation of this object.
	 */
	public String toString() {
	StringBuffer sbElementData;
		
		// Create storage for the text representation
		sbElementData = new StringBuffer();
		
		// Start the element tag
		sbElementData.append("<");
		if (isEndingElement()) {
			sbElementData.append("/");
		}
		sbElementData.append(name());
		
		// Add attributes (if there are any)
		if (attributeSet().size() > 0) {
			sbElementData.append(attributeSet().toString());
		}
			
		// Close the element tag
		sbElementData.append(">");
			
		// Add any text
		if (text().length() > 0) {
			sbElementData.append(text());
		}			
			
		// Add the stored data from the child elements				
		for (int i = 1; i < childElements.size(); i++) {
			sbElementData.append(((XElement)childElements.elementAt(i)).toString());
		}
			
		return sbElementData.toString();
	}	
	
	
	/**
	 * Handles clicks on the hyperlinks of the label.
	 * 
	 * @param ae the event information.
	 */
	public void actionPerformed(ActionEvent ae) {
		XElement linkElement = null;
		String sCommand = ae.getActionCommand();
		if (SmartGuideWindow.debug) {
			System.out.println(sClassName + "actionPerformed() : " + sCommand);
		}
			
		// Check if we clicked on a valid link		
		linkElement = (XElement) hyperLinks.get(sCommand);
			
		// Take appropriate action, based on the clicked element
		if (linkElement != null) {
			String linkElementId = null;
			
			// Save link id to visited links table
			if (linkElement.attributeExists("href")) {
				linkElementId = linkElement.attributeValue("href");
			} else 
				if (linkElement.attributeExists("goto")) 
				{
					linkElementId = linkElement.attributeValue("goto"); 
				}
			if (linkElementId != null) {
				// A visit is recorded under href, or under goto if there is no href. The next
				// setCanvasStrings marks links to this target with "*".
				visitedLinks.put(linkElementId, new Boolean(true));
			}
				
			// Does the <a> tag contain a URL reference?
			if (linkElement.attributeExists("href")) {
				String sTarget = null;
								
				// If an applet, use the target window name
				if (linkElement.attributeExists("target")) {
					sTarget = linkElement.attributeValue("target");
				}

				String urlString = linkElement.attributeValue("href");
				URL url = SGFunctions.createURL(urlString, parent, false);
										
				// In an applet with a URL that could be built, the applet context shows the
				// document. Otherwise, including when no URL could be built, the href is passed to
				// changeCurrentPanel.
				if (parent.isAnApplet() && url != null) {
					if (sTarget == null) {
						parent.getAppletContext().showDocument(url);
					} else {
						parent.getAppletContext().showDocument(url, sTarget);
					}
				} else {
					// Record how the panel was reached: "cancel" if the link has
					//  a cancel attribute, otherwise "goto"
					if (linkElement.attributeExists("cancel")) {
						variables.addOrReplaceVariable("sg-got-here-by", "cancel");
					} else {
						variables.addOrReplaceVariable("sg-got-here-by", "goto");
					}
					parent.changeCurrentPanel(urlString);
				}
			}

			// Invoke the action at the parent window
			parent.performAction(linkElement);
		}	
	}
}
