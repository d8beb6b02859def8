package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A push-button element. Clicking it passes this element to the parent window's performAction.
 */
public class XPushElement extends XElement implements ActionListener
{
    public static final String COPYRIGHT = 
	"\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";

    private boolean        bHandlingAction;
    private JButton        button;

    public XPushElement()
    {
	bHandlingAction = false;
    }


    public XPushElement( XElement elementItem )
    {
	super( elementItem );
	bHandlingAction = false;
    }


    /**
     * The button only exists after draw. Until then, getCurrentValue returns "" and
     * setCurrentValue does nothing.
     */
    public void draw( JPanel panel, int x, int y, int width, boolean bSingleSpace )
    {
	// Draw the push button
	if( !isEndingElement() )
	{
		Image image, imageOver;
		GridBagLayout      gbl;
		GridBagConstraints gbc;
		// Create the button
		button = new XButton();
		addWindow( button );
		button.setOpaque( false );

		// Set font and foreground color
		button.setFont( parent.getFont() );
		button.setForeground( parent.getForeground() );        

		// Set the button to listen for actions
		button.addActionListener( this );

		image = null;
		// If image-file is missing or its image cannot be loaded, the button falls back to showing
		// text.
		if( attributeExists( "image-file" ))
		{
		    image = SGFunctions.getImage( attributeValue( "image-file" ), parent );
		}
		// Now set the push button to use the image if there is one
		if( image != null )
		{
			button.setIcon( new ImageIcon( image ));
			button.setMargin( new Insets( 0, 0, 0, 0 ));

			imageOver = null;
			// over-image-file is only checked when the main image has loaded.
			if( attributeExists( "over-image-file" ))
			{
				imageOver = SGFunctions.getImage( attributeValue( "over-image-file" ), parent );
			}
	
			if( imageOver != null )
			{
				button.setRolloverIcon( new ImageIcon( imageOver ));
				button.setRolloverEnabled( true );
			}
		}
		else
		{
			String buttonText;
			char   cMnemonic;

			// Get the button text and mnemonic
                	buttonText = text();
			// The mnemonic is taken from the raw text before symbols are processed. A zero result
			// means no mnemonic is set.
			cMnemonic = SGFunctions.getMnemonic( buttonText );

			button.setText( SGFunctions.processSymbols( buttonText, variables, objectSet(), true ));
			if( cMnemonic != 0 )
				button.setMnemonic( cMnemonic );
		}

		gbc = new GridBagConstraints();
        	gbc.gridx      = x;
        	gbc.gridy      = y;
        	gbc.gridwidth  = 1;
        	gbc.gridheight = 1;
        	gbc.fill       = GridBagConstraints.HORIZONTAL;
        	gbc.anchor     = GridBagConstraints.WEST;
        	// A weight of 1.0 lets the button take the spare width of its row.
        	gbc.weightx    = 1.0;
        	gbc.weighty    = 0.0;
        	gbc.insets     = new Insets( 0, 0, 0, 0 );
		gbl = (GridBagLayout)panel.getLayout();
		gbl.setConstraints( button, gbc );
		panel.add( button );
	 }
    }


    public void actionPerformed( ActionEvent event )
    {
	// While the parent window is disabled, a click only beeps and performs no action.
	if( parent.isEnabled() )
	{
	    // Check which button was activated, if any
	    if( event.getActionCommand().equals( button.getActionCommand() ))
	    {
		parent.performAction( this );
	    }
	}
	else
	{
	    Toolkit.getDefaultToolkit().beep();
	}
    }


    // Return the value of this element
    public String getCurrentValue()
    {
	String value = "";

	if( button == null )
	    value = "";
	else
	    value = button.getText();
	return value;
    }


    // Sets the value of this element
    public boolean setCurrentValue( String aText )
    {
	if( button == null )
	    return true;
	button.setText( aText );                                                                        
	return true;
    }


    // Sets the focus on the given element
    // return true if the focus was successfully set
    public boolean setFocus()
    {
	button.requestFocus();
	return true;
    }


    public JButton getJButton()
    {
        return button;
    }
}
