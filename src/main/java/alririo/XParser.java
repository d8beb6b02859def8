package alririo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/** Class to parse XML files into *Element objects */
public class XParser
{
	// copyright notice
    public static final String COPYRIGHT="\n\n(C) Copyright Example Vendor 1996-2000.  All rights reserved.\n\n";

	// default delimiters
	public static final String COMMENT_SYMBOL = ".*";
	public static final String BEGIN_TAG = "<";
	public static final String END_TAG = ">";
	public static final String END_MARKER = "/";
	public static final String QUOTE_MARK = "\"";
	public static final String EQUAL_SIGN = "=";
	public static final String BEGIN_COMMENT = "!--";
	public static final String END_COMMENT = "-->";
	public static final String STRING_MARKER = "$";
	
	// line delimiter
	public static final String CRLF = System.getProperty("line.separator");

	// types of READ ahead that can be done
	public static final int PARSE_ROOT_TAG = 1;
	public static final int PARSE_FIRST_PANEL = 2;
	public static final int PARSE_ALL = 3;

	boolean bInPanel = false;
	boolean bInComment = false;
	boolean bInQuote = false;
	boolean bParseAborted = false;
	boolean bParsedThisAlready = false;
	boolean bInPre = false;
	
	String listType		= "";

	Stack latestElements	= new Stack();

	XElement extraEl;
	XElement lastEl;
	XCompoundElement compEl;
	XPanel newPanel;
	String panelString	= "";
	
	String quickParsedFile	= "";
	String tryFileName = "";
	int currentTabNumber;

	BufferedReader reader;
	
	String elName = "";
	boolean isEndEl;
	
	String lastFileName;
	String lastFoundFileName;

	boolean bDumbParse = false;

	XElement pLastElement;
	int userData;
	
	String lineInProgress;

	// reference to the SmartGuideWindow object
	// used for keeping track of mVariables,  objects reference, etc
	SmartGuideWindow guideWindow;
	Hashtable exitObjects;
	
	// class name prefix used for the debug output
	private String sClassName = getClass().getName() + " : ";

	/** constructor for this class, sets up the instance that will parse the XML */
	public XParser( SmartGuideWindow guideWindow )
	{
		// reset the aborted and parsed flags
		bParsedThisAlready	= false;
		bParseAborted	= false;
		this.guideWindow	= guideWindow;
		exitObjects		= this.guideWindow.objects();
	}
	
	/** loads the root tag and any global variable definitions */
	public void parseRootTag( String filename, XVariableSet mVariables ) 
	{
		if( filename.trim().length() == 0 )
			return;

		// reset the incomplete line
		lineInProgress	= null;

		// make a reader object for the passed in filename
		reader		= getReaderForFile( filename );
		
		// if this isn't null
		if( reader == null )
			return;
		
		try
		{
			// we'll be looking for an alririo tag here
			parseReader( reader, null, null, null, mVariables, PARSE_ROOT_TAG );
		}
		catch( Exception e )
		{
			// if there is a problem parsing, that is likely because the encoding
			// specified is not correct, therefore, set the encoding to 8859-1
			// (a universally supported encoding), and then try to parse again;
			// a failure with that encoding is reported and not retried
			if( "8859_1".equals( guideWindow.getEncoding() ) )
			{
				System.err.println( e );
				return;
			}
			guideWindow.addOrReplaceAttribute( "encoding", "8859_1" );
			parseRootTag( filename, mVariables );
		}
	}

	/** load the root tag and any global variable definitions */
	public void parseRootTag( BufferedReader reader, XVariableSet mVariables )
	{
		// reset the incomplete line
		lineInProgress = null;

		if( reader == null )
			return;
		
		try
		{
			// we'll look for an alririo tag here
			parseReader( reader, null, null, null, mVariables, PARSE_ROOT_TAG );
		}
		catch( Exception e )
		{
			System.err.println( e );
		}
	}

	/** parse a script file into panels and elements */
	public void parseFile(	String filename, Vector mElements, XPanel mPanel, Hashtable panels, 
							XVariableSet mVariables, int readType )
	{
		if( filename.trim().length() == 0 )
			return;
		
		// if reader is null (for quick loading)
		// get a buffered reader for the file
		if( reader == null )
			reader = getReaderForFile( filename );
		
		// if the reader is still null, then a file error has ocurred
		if( reader == null )
		{
			tryFileName	= "";
			// Clears tryFileName before substituting a generated "script not found" page for the
			// missing file, so that page gets parsed in place of the script.
			parseString( SGFunctions.getScriptNotFoundSGML( filename ), null, null, panels, mVariables );
			return;
		}
		
		try
		{
			// parse all the tags contained in this reader
			parseReader( reader, mElements, mPanel, panels, mVariables, readType );
		}
		catch( Exception e )
		{
			// if there is a problem parsing, that is likely because the encoding
			// specified is not correct, therefore, set the encoding to 8859-1
			// (a universally supported encoding), and then try to parse again
			guideWindow.addOrReplaceAttribute( "encoding", "8859_1" );
			// Same encoding retry as parseRootTag. The return skips the "no panels" check, which
			// the retried call performs itself.
			parseFile( filename, mElements, mPanel, panels, mVariables, readType );
			return;
		}

		// if we don't have any panels
		//    tell the user that they will have no way of getting out of the guide
		if( panels != null && panels.size() == 0 )
		{
			// A file that parsed but produced no panels still gets one generated panel, so the
			// window always has at least one to show.
			parseString( SGFunctions.getNoPanelsSGML( filename ), null, null, panels, mVariables );
		}
	}

	/** parse a string as HTML text */
	public void parseString( String panelString, Vector mElements, XPanel mPanel, Hashtable panels, XVariableSet mVariables )
	{
		// A string is parsed from scratch, so quote and comment state left over from an earlier
		// aborted or unbalanced parse must not carry into it.
		bInComment = false;
		bInQuote = false;
		try
		{
			parseReader( new BufferedReader( new StringReader( panelString ) ), mElements, mPanel, panels, mVariables, PARSE_ALL );
		}
		catch( Exception e )
		{
			return;
		}
	}

	/** read the XML off of a reader object */
	public void parseReader(	BufferedReader inFile, Vector mElements, XPanel mPanel, Hashtable panels, 
								XVariableSet mVariables, int readType ) throws Exception
	{
		if( SmartGuideWindow.debug ) System.out.println( sClassName + "parseReader()" );
		
		// we are not in a panel right now, and we have not aborted
		bInPanel		= false;
		bParseAborted	= false;

		XElement element		= new XElement();        		// start a new element
		element.setVariableSet( guideWindow.variables() );  // set the variable references
		element.setObjectSet( guideWindow.objects() );  	//     "       "
		element.setParentWindow( guideWindow );				// reference to the SmartGuide Window
		
		boolean inTag				= false;				// true means we are in a tag
		boolean subs				= guideWindow.substitutionsNeeded();  
		char ch						= SGTags.NULL_CHAR;
		String str					= "";
		StringBuffer tag			= new StringBuffer();
		StringBuffer text			= new StringBuffer();
		int pos;
		boolean noTag				= false;
		boolean beginLine			= true;

		lastEl						= null;  // if last element was plain text we don't need another one
		         
		// for case the single line read in the root tag terminates
		// in one of the middle of many tags
		if( lineInProgress != null )
			str	= lineInProgress;
		
		// keep reading the reader one line at a time
		while( !bParseAborted )
		{
			try
			{
				// if we don't have a line to work with, then get one
				if( str.length() == 0 )
				{
					noTag		= false;  
					// readLine returns null at end of input. That null is handled below as the
					// signal to flush the last tag and close the reader.
					str			= inFile.readLine();
					beginLine	= true;
				}
			}
			catch( IOException e )
			{
				if( SmartGuideWindow.debug ) System.out.println( sClassName + "parseReader() : readline io failed = " + e);
				try
				{
					inFile.close();
				}
				catch( IOException ioe )
				{}

				// An I/O failure ends the parse quietly, leaving whatever was built so far. Any
				// other exception is rethrown so the callers can retry with a different encoding.
				return;	
			}
			catch( Exception e )
			{
				// if an exception happens make sure we close the input stream
				if( SmartGuideWindow.debug ) System.out.println( sClassName + "parseReader() : readline failed = " + e);

				try
				{
					inFile.close();
				}
				catch( IOException ioe )
				{}

				throw e;
			}
			
			if( SmartGuideWindow.debug ) System.out.println( sClassName + "parseReader() : line = " + str);
			
			// if we have read all the lines from this reader
			if( str == null )
			{
				if( SmartGuideWindow.debug ) System.out.println( sClassName + "parseReader() : null line" );
				
				// if we were in a string, then we have found an error
				if( bInQuote )
					System.err.println( "Warning: unmatched quote (\")" );
				// if we were in a comment, then we have found an error
				else if( bInComment )
					System.err.println( "Warning: unmatched begin comment (\"<!--\")" );
				// if we still have a tag, process it
				else if( tag.length() > 0 )
				{
					// process the current tag
					//    with the extra text that we have
					//    to take into account initial white space
					element	= processTag( tag.toString(), text.toString(), mPanel, panels, mVariables );
				
					// add the new element to the current list
					if( element != null)
					{
						addElement( element, mElements, mPanel, panels );
						element			= null;
					}
				}

				// close the reader
				try
				{
					if( SmartGuideWindow.debug ) System.out.println( sClassName + "parseReader() : close reader" );

					inFile.close();
				}
				catch( IOException e )
				{
				}

				// The reader has been fully consumed, so no resume point survives. The next
				// root-tag read starts clean.
				lineInProgress	= null;
				
				// we are done with the method
				return;
			}
			
			// Substitution runs on the raw line before any tag scanning, so $name$ references can
			// expand into tags or text alike.
			if( subs )
			{
				// replace string variables into the source text as we go
				str = doSubstitutions( str );
			}

			// if we find the comment symbol as the first 2 letters
			//    discard the line since it is just a line comment
			if( str.trim().indexOf(COMMENT_SYMBOL) == 0 )
				str = "";
			
			// if we are in the middle of a preformatted scope, and see
			//    a blank line, replace it with just a space
			//    to preserve at least one space on it for positioning
			if( bInPre && str.length() == 0 )
				str = " ";

			//  this loop will take us through each line one chunk at a time
			while( str.length() > 0 )
			{
				// if we have aborted the parse
				if( bParseAborted )
					// don't parse any more
					return;

				// if we are in a comment
				if( bInComment )
				{
					// find index of the end comment symbol (-->) 
					pos = str.indexOf( END_COMMENT );
				
					// if it exists
					if( pos >= 0 )
					{
						// get rid of the current comment part
						str = str.substring(pos+END_COMMENT.length());
						// we are no longer in a comment
						bInComment = false;
					}
					// we are still in a comment
					else
					{
						// get rid of all the text, seeking comment termination
						//    on the next line
						str = "";
					}
				}
				// if not in a comment and inside a string
				else if( bInQuote )
				{
					// find the terminating quote
					pos = str.indexOf( QUOTE_MARK );
					
					// terminating quote is present
					if( pos >= 0 )
					{
						// append that part to the current tag
						tag.append( SGFunctions.strTrimLeading( str.substring(0, pos+1) ) );
						// and remove that chunk from the string
						str = str.substring(pos+1);
						// and finally indiacte that we are not in a string anymore
						bInQuote = false;
					}
					// terminating quote is not present
					else
					{
						// append the rest of the text and get the next line of text
						tag.append( str.trim() );
						str = "";
					}
				}
				// if we are in a tag and not a string and not a comment
				else if( inTag )
				{
					// find the closing > tag
					pos = str.indexOf( END_TAG );
					// find the start of a string (")
					int quotePos = str.indexOf( QUOTE_MARK );

					// if a " is first before any >
					if( quotePos >= 0 && (quotePos < pos || pos == -1) )
					{
						// append the first part up to and including the "
						tag.append( str.substring(0,quotePos+1) );
						str = str.substring(quotePos+1);
						bInQuote = true;
					}
					// if there was a > before "
					else if( pos >= 0 )
					{
						// if the end tag is really a /> instead of a >
						if(pos > 0 && str.charAt(pos-1) == '/')
							// leave out the / from the tag info
							pos--;

						// gather all the text up to the ending tag
						tag.append( str.substring(0, pos) );
						// and now move past the > to the next chunk of text
						str = str.substring( str.indexOf( END_TAG, pos ) + 1 );
						// we are no longer inside a tag
						inTag = false;

						// check to see if we have found a new preformatted scope
						// or if one has been closed
						StringTokenizer tempTok = new StringTokenizer( tag.toString() );
						String tagName = tempTok.hasMoreTokens() ? tempTok.nextToken() : "";

						if( tagName.equals( "pre" ) )
							bInPre = true;
						else if( tagName.equals( "/pre" ) )
							bInPre = false;
					}
					else
					{
						// gather all the text and test for comment or terminating characteres
						//    beginning on the next line
						tag.append( str.trim() );
						// A tag spanning lines is joined with one space, so attributes on separate
						// lines stay separate words.
						tag.append( ' ' );
						str = "";
					}
				}
				// we are not in any subsection, so we are in the normal document
				else
				{
					// find any tags
					pos = str.indexOf( BEGIN_TAG );

					// there are no tags
					if( pos < 0 )
						noTag = true;

					ch = SGTags.NULL_CHAR;
					// this just gets the first character to see if a space is passed in
					char firstCh = str.charAt( 0 );
					// the text portion of the current chunk
					String chunk;
					
					// no tag on the line case?
					if( noTag )
					{
						// should preserve the space from a previous line in the data
						ch  = ' ';
						chunk = str.trim();
					}
					// yes a tag on the line case
					else
					{
						// get rid of the space (will be preserved another way)
						if( pos > 0 )
							ch = str.charAt( pos-1 );

						chunk = str.substring(0, pos).trim();
					}

					// do some added first line formatting
					if( beginLine )
					{
						// if we are in a <PRE> block
						if( bInPre )
							// add a CRLF after each line from a file
							text.append( CRLF );
						// we aren't in a <PRE> block
						else
						{
							// make sure we have actual text to try to print
							//    and that the last line didn't already tack a space to the end
							if( chunk.length() > 0 )
							{
								// make sure the current buffer is not empty, and not filled with a space
								int last = text.length();
								// Joins consecutive source lines with a single space, as HTML
								// does, but never doubles a space already at the end of the
								// buffer.
								if( last == 0 || text.charAt(last-1) != ' ' )
									// finally tack space to the end of the last line as per
									//    formatting of HTML spec
									text.append( " " );
							}
						}
					}
					
					// keep a leading space of the chunk
					if( firstCh == ' ' )
						text.append( ' ' );
					
					// append new text
					text.append( chunk );

					// return back with the space so as to preserve
					if( ch == ' ' )
						text.append( ' ' );

					// if there aren't anymore tags on the line
					if( noTag )
					{
						// we are done with the current text
						str = "";
					}
					else
					{
						// get the rest of the line to check for other things
						str = str.substring(pos+1);

						// found the start of a comment prior to the end of a tag
						if( str.startsWith(BEGIN_COMMENT) )
						{
							// now in comment mode
							bInComment = true;
							// take out the <!--
							str = str.substring(BEGIN_COMMENT.length());
						}
						// yes a beginning tag
						else
						{
							// now in a tag
							inTag = true;

							// make a copy of this for easy access
							String tagString = new String( tag );
							// process the current tag and the extra text and return
							//    the prepared element
							element = processTag( tagString, text.toString(), mPanel, panels, mVariables );

							// check to see if we want to bail at this point of the parse
							if( tagString.length() > 0)
							{
								if( SmartGuideWindow.debug ) System.out.println( sClassName + "parseReader() : type : " + readType + "  ALRIRIO: " 
														+ tagString.startsWith( "alririo" ) );
								
								// if we are only parsing up to the alririo tag 
								//   or till the first panel
								if( readType == PARSE_ROOT_TAG && tagString.startsWith( "alririo" ) )
								{
									// Stops right after the alririo tag and keeps the rest of the
									// current line, with its '<' put back, so that the next
									// parseReader call on the same reader resumes exactly where
									// this one left off.
									lineInProgress	= BEGIN_TAG + str;
									return;
								}
								else if( readType == PARSE_FIRST_PANEL && tagString.startsWith( "/panel" ) )
								{
									// Same resume point for the first-panel read: the unread rest
									// of the line after </panel> is kept so that a later full
									// parse continues from here instead of losing it.
									lineInProgress	= BEGIN_TAG + str;
									return;
								}
							}
							
							// add the new element to the current list
							if( element != null )
							{
								addElement( element, mElements, mPanel, panels );
								element = null;
							}
							
							// clear out the tag and text buffers
							tag.setLength(0);
							text.setLength(0);
						}
					}
				}
				
				// no longer at the beginning of each line
				beginLine = false;
			}
		}
		// Reached only when bParseAborted was set between lines. The reader is left open so the
		// parse could be resumed.
		return;
	}

	/** process the tag and accompanying text into the correct XElement */
	private XElement processTag(	String tag, String text, XPanel mPanel, 
									Hashtable panels, XVariableSet mVariables )
	{
		if( SmartGuideWindow.debug ) System.out.println( sClassName + "processTag() : tag = " + tag );

		XElement element		= null;

		// if this after taking away the start and end markers, is empty
		//    discard the element
		if( tag.trim() == "" || tag.trim() == "/" )
			return element;

		element = new XElement(); 
		element.setVariableSet( guideWindow.variables());
		element.setObjectSet( guideWindow.objects());
		element.setParentWindow( guideWindow );
		
		String name;
		String keyword;
		String attr				= "";
		XAttribute attribute	= new XAttribute();
		
		int offset				= 0;
		int keywordPos			= 0;
		int namePos				= 0;
		String nameString		= "";
		String restOfTag		= "";

		// if the tag starts with the 'end element' marker, flag the element
		//    as an ending tag, and remove the start character from the tag
		if( tag.startsWith(END_MARKER) )
		{
			element.setIsEndingElement( true );
			// Only one leading '/' is stripped. "//x" would keep a '/' in its name.
			tag = tag.substring( 1 );
		}
		
		// first let's isolate the element name by getting
		//    the first token
		namePos = tag.indexOf( " " );
		
		// A tag with no space, or whose only space is the last character, is a name with no
		// attributes. Example: "br" or "br ".
		if( namePos == -1 || namePos == tag.length()-1 )
		{
			element.setName( tag.trim().toLowerCase() );
			tag			= "";
		}
		else
		{
			element.setName( tag.substring( 0, namePos ).toLowerCase() );
			tag = tag.substring( namePos+1 ).trim();
		}

		nameString = element.name();

		// trim the leading text except for inline style elements
		if( !element.isEndingElement() )
			if( !nameString.equals( "b" ) &&
				!nameString.equals( "i" ) &&
				!nameString.equals( "u" ) &&
				!nameString.equals( "tt" ) )
				text = SGFunctions.strTrimFront( text );
			  
		element.setText( text );
		
		// for each name="val" string
		while( tag.length() > 0 )
		{
			// if some more space is nested in the chunk, assume we will have another
			//    full pass to be done with the current pair
			keywordPos = tag.indexOf( " " );
				
			// make sure it returns the length so we can get the last keyword off
			//    the string, assume a trailing space to handle this
			if( keywordPos == -1 )
			{
				keywordPos = tag.length();
				// A space is added after the last pair so the substring arithmetic below sees
				// every pair end in a space.
				tag = tag + " ";
			}

			// get the keyword=value string
			keyword = tag.substring(0,keywordPos);
				
			// see if there is any = in the name/value pair
			offset = keyword.indexOf("=");
				
			// if the name/value pair is complete
			//    and separated by an equals sign, then set the flag
			//    to look at just thow two items
			if( offset >= 0 )
			{
				// isolate all thet text up to the =, is the name
				name = tag.substring(0,offset);
				// rest of the string holds the value and any further pairs
				restOfTag = tag.substring(offset+1);
				// see if there is an initial quote
				if( restOfTag.substring(0,1).equals(QUOTE_MARK) )
				{
					// look for a terminating quote
					offset = restOfTag.indexOf(QUOTE_MARK,1);

					if( offset == -1 )
					{
						// set the value to the rest of thwy string
						//   for if the closing " is missing
						attr = restOfTag.trim();
						tag = "";
					}
					else
					{
						// get rid of all but the string itself
						attr = restOfTag.substring(1,offset);

						// if there is not any more text for us to process
						if( offset == restOfTag.length()-1 )
						{
							tag = "";
						}
						else
						{
							// if there is not a next keyword
							keywordPos = SGFunctions.strIndexOfAnyBut( restOfTag, " ", offset+1 );
							if( keywordPos == -1 )
								tag = "";
							// otherwise get the keyword string
							else
								tag = restOfTag.substring(keywordPos).trim();
						}
					}
				}
				else
				{
					// look for the next space
					offset = restOfTag.indexOf(" ");

					if( offset == -1 )
					{
						attr = restOfTag.trim();
						tag = "";
					}
					else
					{
						attr = restOfTag.substring(0,offset);

						if( offset == restOfTag.length()-1 )
						{
							tag = "";
						}
						else
						{
							// The tag always carries a trailing space here, so a non-blank
							// character is expected after offset+1.
							tag = restOfTag.substring( SGFunctions.strIndexOfAnyBut( restOfTag, " ", offset+1 ) ).trim();
						}
					}
				}
			}
			// just a plain, otherwise valid attribute
			else
			{
				// with no value (valueless attribute)
				name = tag.substring(0,keywordPos);
				attr = "";
				
				// if we can't find another space (end of string)
				if( keywordPos == tag.length()-1 )
					tag = "";  // terminate loop
				else
					// otherwise trim off all but the rest of the string
					tag = tag.substring( SGFunctions.strIndexOfAnyBut( tag, " ", keywordPos+1 ) ).trim();
			}

			// as long as we have a name to add, add the attribute.
			//    if a long name is not found, the name would just have been set to ""
			if( name.length() > 0 )
			{
				// Alias names are stored under their canonical names, so "previous" and "back" set
				// the same attribute.
				attribute.setName( convertAliases( name ) );
				attribute.setValue( attr );
				// add the attribute for real
				element.addOrReplaceAttribute(attribute);
			}
		
			// and set up another fresh new instance
			attribute = new XAttribute();
		}

		XElement newElement = null;  // element object
		if( nameString.length() > 0 )
			newElement = newElement( element, mPanel, panels, mVariables );

		return newElement;
	}

	/** create and return a new element for the XML tag and indicated type */
	private XElement newElement( XElement element, XPanel mPanel, Hashtable panels, XVariableSet mVariables )
	{
		XElement returnElement		= null;
		XEditListElement mEdit		= null;
		Object object				= null;
		
		// if we are just dumb parsing, return the generic element
		if( bDumbParse )
			return element;
		
		// <option> tags will be the same as <li> in our guide
		if( element.name().equals( "option" ) )
			 element.setName( "li" );

		elName	= element.name();
		isEndEl	= element.isEndingElement();
			
		// what type of element does this bad boy need to be
		if( elName.equals( "alririo" ) )
		{
			// The alririo tag creates no element. Its attributes configure the window, for example
			// the encoding used by openScriptFile and a global title.
			guideWindow.copyAttributes( element.attributeSet() );  // just copy in all the attributes
		}
		else if( elName.equals( "variable" ) )
		{
			if( !isEndEl )
			{
				String name	= "";
				String text		= "";
				String type		= "";
				
				if( element.attributeExists( "name" ) )
					name = element.attributeValue( "name" );
			
				if( element.attributeExists( "init" ) )
					text = SGFunctions.valueFromExit( element.attributeValue( "init" ), mVariables, exitObjects );
				else 
					text = SGFunctions.processSymbols( element.text().trim(), mVariables, exitObjects, true );

				if( element.attributeExists( "type" ) )
					type = element.attributeValue( "type" );

				if( name.length() > 0 && mVariables != null )
				{
					XVariableInterface mVar = mVariables.lookup( name, type );
					mVar.setValue( text );
					
					if( mVar instanceof XVariable )
						((XVariable)mVar).processAttributes( element.attributeSet(), mVariables, exitObjects );
				}
			}
		}
		else if( elName.equals( "panel" ) )
		{
			// we should never get a panel while still in a panel
			if( mPanel != null )
				return null;
			else if( panels == null )
				return null;
			
			lastEl = null;  // next element will be a different one from the text

			if( isEndEl)
			{
				if( SmartGuideWindow.debug ) System.out.println( sClassName + "newElement() : </panel>" );
				
				// ending panel
				if( newPanel != null )
				{
					// Flush any existing elements on the stack.
					while( latestElements.size() > 0 )
					{
						XCompoundElement stackEl = ((XCompoundElement)latestElements.pop());
	
	                    if( latestElements.size() > 0 )
	                    	// add the element to the top of the complex stack
	                        ((XCompoundElement)latestElements.peek()).addElement(stackEl);
	                    else
	                    	// if this is an element that just gets added to the sequential complex stack
	                        newPanel.addElement(stackEl);
	                }
	
	                // A panel without a name is dropped: it is not stored, numbered or shown.
	                if( newPanel.name().trim().length() > 0)
	                {
	                	// set the tab number for later reference, and add to the list
	                    newPanel.setTabNumber(currentTabNumber++);
	                    // Panels are keyed by name, so a later panel with the same name replaces
	                    // an earlier one in the table, although both get tab numbers.
	                    panels.put(newPanel.name(), newPanel);
						
						if( SmartGuideWindow.debug ) System.out.println( sClassName + "newElement() : add panel = " + newPanel.name() );

						// see if we need to set the default to this panel
						if( guideWindow.currentPanel == null )
							guideWindow.currentPanel = newPanel;
							
						// see if we need to add to the list
						if( guideWindow.tabPanel != null )
							guideWindow.tabPanel.addPanel( newPanel );

						// see if we need to add to the list
						if( guideWindow.toc != null )
							guideWindow.toc.addPanel( newPanel );
	                }

	                // done with the current panel object
	                bInPanel = false;
	                newPanel = null;
	                lastEl = null;  // creates a new last element
				}
			}
			else
			{
				lastEl = null;  // creates a new last element

				// A new <panel> while one is still open closes the open one first, as if </panel>
				// had appeared. This branch also fills in a default title.
				if( newPanel != null )
				{
					// Flush any existing elements on the stack.
					while( latestElements.size() > 0 )
					{
						XCompoundElement stackEl = ((XCompoundElement)latestElements.pop());
	
	                	if( latestElements.size() > 0 )
	                    	((XCompoundElement)latestElements.peek()).addElement(stackEl);
	                	else
	                    	newPanel.addElement(stackEl);
	                }
	                
	                if( newPanel.name().trim().length() > 0)
	                {
	                    String title = new String();
	                    // if there is an attribute value for the title in the
						//    <panel> tag
	                    if( newPanel.attributeExists( "title" ) )
	                        title = newPanel.attributeValue( "title" );
	                    // otherwise, use the title set globally inside the <alririo> tag
	                    else
	                        if( guideWindow.attributeExists( "title" ) )
	                            title = guideWindow.attributeValue( "title" );
	                    // if all else fails, just take the title out of the driver banner
	                    else
	                        title = SGFunctions.getDriverBanner();
	                    
	                    // add or replace this attribute
	                    newPanel.addOrReplaceAttribute( "title", title );
	                    // set the tab number for reference, and add to the list
	                    newPanel.setTabNumber(currentTabNumber++);
	                    panels.put(newPanel.name(), newPanel);
						
						if( SmartGuideWindow.debug ) System.out.println( sClassName + "newElement() : add panel = " + newPanel.name() );
	                    
	                    // see if we need to set the default to this panel
						if( guideWindow.currentPanel == null )
							guideWindow.currentPanel = newPanel;

						// see if we need to add to the list
						if( guideWindow.tabPanel != null )
							guideWindow.tabPanel.addPanel( newPanel );

						// see if we need to add to the list
						if( guideWindow.toc != null )
							guideWindow.toc.addPanel( newPanel );
	                }
	            }

				// The panel element itself starts the new pending panel. The tab number and
				// registration happen only when it is closed.
				newPanel	= new XPanel( element );  // newPanel (or old) gets set with answer
				bInPanel	= true;

				if( SmartGuideWindow.debug ) System.out.println( sClassName + "newElement() : <panel> = " + newPanel.name() );
			}
		}
		else if( elName.equals( "title" ) )
		{
			if( !isEndEl )
			{
					if( mPanel != null )
						mPanel.addOrReplaceAttribute( "title", element.text() );
					else if( bInPanel )
						newPanel.addOrReplaceAttribute( "title", element.text() );
					else
						guideWindow.addOrReplaceAttribute( "title" , element.text() );
			}
			// ending title, spit it out as a line of text
			else
			{
				if( element.text().trim().length() > 0 )
				{
					if( bInPanel )
					{
						// While the panel is being built, text that trails an end tag is stored as
						// markup content with a leading <p>, not as an element.
						newPanel.addToContents( "<p>" + element.text() );
					}
					else
					{
						element.setName( "p" );
						element.setIsEndingElement( false );
						compEl = new XRichTextElement( element );
						compEl.addElement( element );
						returnElement = compEl;
					}
				}
			}
		}
		else if( elName.endsWith( "-button" ) )
		{
			if( !isEndEl )
			{
					if( mPanel != null )
					{
							mPanel.addOrReplaceAttribute( elName, element.text() );
							// Button tags set an attribute named after the tag (for example
							// next-button) on the innermost owner and are also kept in its button
							// list.
							mPanel.buttons().addElement( element );
					}
					else if( bInPanel )
					{
							newPanel.addOrReplaceAttribute( elName, element.text() );
							newPanel.buttons().addElement( element );
					}
					else
					{
							guideWindow.addOrReplaceAttribute( elName , element.text() );
							guideWindow.buttons().addElement( element );
					}
			}
			// ending tag, spit out any trailing text as a line of text
			else
			{
				if( element.text().trim().length() > 0 )
				{
					if( bInPanel )
					{
						newPanel.addToContents( "<p>" + element.text() );
					}
					else
					{
						element.setName( "p" );
						element.setIsEndingElement( false );
						compEl = new XRichTextElement( element );
						compEl.addElement( element );
						returnElement = compEl;
					}
				}
			}
		}
		else if( elName.equals( "editlist" ) )
		{
			if( !isEndEl )
			{
				if( element.attributeExists( "name" ) )
				{
					String name = element.attributeValue( "name" );

					// if we already have this variable defined
					if( guideWindow.variables().variableExists( name ) )
					{
						// get the editlist that we already have
						XVariableInterface mVar = guideWindow.variables().variableWithKey( name );

						// if this is an actual editlist (as you should be since the name passed in)
						if( mVar instanceof XEditListElement )
						{
							// if we are building a panel, add it to the panel contents
							if( mPanel == null && panels != null && bInPanel )
								newPanel.addToContents( element.toString() );
							// otherwise return the existing element
							else
								returnElement = (XEditListElement)mVar;
						}
						else
						{
							// create a new editlist object
							mEdit = new XEditListElement( element );
							mEdit.setVarName( name );
							mEdit.setType( "editlist" );
							// A plain variable with this name is replaced by an editlist that
							// starts with the old value.
							mEdit.setValue( mVar.value() );
							
							if( mVariables != null )
								mVariables.addOrReplaceVariable( mEdit );
							
							if( mPanel == null && panels != null && bInPanel )
									newPanel.addToContents( element.toString() );		
						}
					}
					else
					{
						// create a new editlist object
						mEdit = new XEditListElement( element );
						// set the name variable
						mEdit.setVarName( name );
						// set the type
						mEdit.setType( "editlist" );
						if( mVariables != null )
							mVariables.addOrReplaceVariable( mEdit );
						
						// if we are building a panel, then add it directly to the panel
						if( mPanel == null && panels != null && bInPanel )
							newPanel.addToContents( element.toString() );
						else
							// return the element to add to the list
							returnElement = mEdit;
					}
				}
			}
			// ending tag, spit out any trailing text as a line of text
			else
			{
				if( element.text().trim().length() > 0 )
				{
					if( bInPanel )
					{
						newPanel.addToContents( "<p>" + element.text() );
					}
					else
					{
						element.setName( "p" );
						element.setIsEndingElement( false );
						compEl = new XRichTextElement( element );
						compEl.addElement( element );
						returnElement = compEl;
					}
				}
			}
		}
		// anything that isn't a rare complex compound element or a panel object
		//     makes itself part of th current panel
		else if( mPanel == null && panels != null )
		{
			if( bInPanel )
				newPanel.addToContents( element.toString() );
		}
		else if( elName.equals( "dataentry" ) )
		{
			if( !isEndEl )
			{
				returnElement = new XEntryElement( element );
			}
			// ending tag, trailing text becomes a rich text element
			else
			{
				if( element.text().trim().length() > 0 )
				{
					element.setName( "p" );
					element.setIsEndingElement( false );
					compEl = new XRichTextElement( element );
					compEl.addElement( element );
					returnElement = compEl;
				}
			}
		}
		else if( elName.equals( "checkbox" ) )
		{
			if( !isEndEl )
			{
				returnElement = new XCheckElement( element );
			}
			// ending tag, trailing text becomes a rich text element
			else
			{
				if( element.text().trim().length() > 0 )
				{
					element.setName( "p" );
					element.setIsEndingElement( false );
					compEl = new XRichTextElement( element );
					compEl.addElement( element );
					returnElement = compEl;
				}
			}
		}
		else if( elName.equals( "file-field" ) )
		{
			if( !isEndEl )
			{
				returnElement = new XFileFieldElement( element );
			}
			// no ending tag for file-field
			else
			{
				if( element.text().trim().length() > 0 )
				{
					element.setName( "p" );
					element.setIsEndingElement( false );
					compEl = new XRichTextElement( element );
					compEl.addElement( element );
					returnElement = compEl;
				}
			}
		}
		else if( elName.equals( "img" ) )
		{
			if( !isEndEl )
			{
				returnElement = new XImageElement( element );
			}
			// no ending tag for <image>
			else
			{
				if( element.text().trim().length() > 0 )
				{
					element.setName( "p" );
					element.setIsEndingElement( false );
					compEl = new XRichTextElement( element );
					compEl.addElement( element );
					returnElement = compEl;
				}
			}
		}
		else if( elName.equals( "hr" ) )
		{
			if( !isEndEl )
			{
				returnElement = new XLineElement( element );
			}
			// no ending tag for <line>
			else
			{
				if( element.text().trim().length() > 0 )
				{
					element.setName( "p" );
					element.setIsEndingElement( false );
					compEl = new XRichTextElement( element );
					compEl.addElement( element );
					returnElement = compEl;
				}
			}
		}
		else if( elName.equals( "plug-in" ) )
		{
			if( !isEndEl )
			{
				String className = new String();
				XClassLoader mLoader;
				Class objClass = null;  
				
				if( element.attributeExists( "class-name" ) )
				{
					mLoader = new XClassLoader();
					className = element.attributeValue( "class-name" );

					try
					{
						// we load the class here
						objClass = mLoader.loadClass( className );
					}
					catch( ClassNotFoundException e)
					{
						System.err.println( e );
					}

					// Only classes that extend XElement are instantiated, and they need a public
					// no-argument constructor. Failures are only printed.
					if( objClass != null && XElement.class.isAssignableFrom( objClass ) )
					{
						try
						{
							// and here we create an instance of the class
							object = objClass.newInstance();
															
							if( object instanceof XCompoundElement )
							{
								// cast it to a new compound element to add elements to this
								XCompoundElement plugEl = (XCompoundElement)object;
								// copy in all the element info from the current element
								plugEl.copyElementInfo( element );
								// A compound plug-in stays on the stack so that the tags that
								// follow become its children until </plug-in>.
								latestElements.push( plugEl );
								lastEl = null;  // make a new lastElement
							}
							// handle case where class specifies a plain element
							//     just return that element to be added to the list of elements
							else if( object instanceof XElement )
							{
								returnElement = (XElement)object;
								returnElement.copyElementInfo( element );
							}
						}
						catch( IllegalAccessException e )
						{  
							System.err.println( e );
						}
						catch( InstantiationException e )
						{  
							System.err.println( e );
						}
					}
				}
			}
			else
			{
				// </plug-in> pops the stack only when a plug-in is on top, so an unbalanced end
				// tag cannot pop an enclosing list.
				if( latestElements.size() > 0 && ((XElement)latestElements.peek()).name().equals( "plug-in" ) )
					returnElement = (XElement)latestElements.pop();

				if( element.text().trim().length() > 0 )
				{
					element.setName( "p" );
					element.setIsEndingElement( false );
					compEl = new XRichTextElement( element );
					compEl.addElement( element );
					// Trailing text is added after the popped plug-in (see addElement).
					if( returnElement == null )
						returnElement = compEl;
					else
						extraEl = compEl;
				}
			}
		}
		else if( elName.equals( "dynamic" ) )
		{
			if( !isEndEl )
			{
				returnElement = new XDynamicElement( element );
			}
			else
			{
				if( element.text().trim().length() > 0 )
				{
					element.setName( "p" );
					element.setIsEndingElement( false );
					compEl = new XRichTextElement( element );
					compEl.addElement( element );
					returnElement = compEl;
				}
			}
		}
		else if( elName.equals( "sl" ) ||					// bullet list
					 elName.equals( "ol" ) ||               // ordered list
					 elName.equals( "ul" ) ||               // unordered list
					 elName.equals( "al" ) ||               // action list
					 elName.equals( "select" ) ||           // extra
					 elName.equals( "group" ) ||            // extra
					 elName.equals( "table" ) )             // table
		{
			if( !isEndEl )
			{
				if( elName.equals( "sl" ) )
					compEl = new XTextListElement( element );
				else if( elName.equals( "ol" ) )
					compEl = new XOrderedListElement( element );
				else if( elName.equals( "ul" ) )
					compEl = new XUnorderedListElement( element );
				else if( elName.equals( "al" ) )
					compEl = new XActionListElement( element );
				else if( elName.equals( "table" ) )
					compEl = new XTableElement( element );
				else if( elName.equals( "group" ) )
					compEl = new XGroupElement( element );
				else if( elName.equals( "select" ) )
				{
					if( SGFunctions.isAttributeTrue( guideWindow, element, "list-box", false, true ) )
						compEl = new XListBoxElement( element );
					else if( SGFunctions.isAttributeTrue( guideWindow, element, "combo-box", false, true ) )
						compEl = new XComboBoxElement( element );
					else if( SGFunctions.isAttributeTrue( guideWindow, element, "spin-box", false, true ) )
						compEl = new XSpinBoxElement( element );
					else
						compEl = new XSelectListElement( element );
				}
				
				latestElements.push( compEl );
				lastEl = null;  // make a new lastElement
			}
			else
			{
				// Our guide doesn't need an ending list marker, so as soon as any
				//    ending list marker is seen, pop the previous one off the stack
				//    and return it to be added
				if( latestElements.size() > 0 )
						returnElement = (XElement)latestElements.pop();
				
				if( element.text().trim().length() > 0)
				{
					element.setName( "p" );
					element.setIsEndingElement( false );
					compEl = new XRichTextElement( element );
					compEl.addElement( element );
					// Trailing text is added after the popped list (see addElement).
					if( returnElement == null )
						returnElement = compEl;
					else
						extraEl = compEl;
				}
			}
		}
		else if( (isEndEl && (elName.equals( "td" ) ||
					   elName.equals( "tr" ) ||
					   elName.equals( "th" ))) ||
				 elName.equals( "b" ) ||               // rich text elements
				 elName.equals( "i" ) ||               //   these just make up the tag
				 elName.equals( "tt" ) ||
				 elName.equals( "u" ) ||
				 elName.equals( "a" ) ||
				 elName.equals( "img" ) ||
				 elName.equals( "p" ) ||
				 elName.equals( "br" ) ||
				 elName.equals( "pre" ) ||
				 elName.equals( "nobr" ) ||
				 elName.equals( "li" ) ||               // items inside all of the lists
				 elName.equals( "td" ) ||               // table elements
				 elName.equals( "tr" ) ||
				 elName.equals( "th" ) )
		{
			// Inline tags after a rich text element are merged into it, while block tags start a
			// new element. End tags of inline formatting reach this point only through that merge.
			if( lastEl != null &&
				lastEl instanceof XRichTextElement &&
				 !elName.equals( "p" ) &&
				 !elName.equals( "td" ) &&
				 !elName.equals( "tr" ) &&
				 !elName.equals( "th" ) &&
				 !elName.equals( "pre" ) &&
				 !elName.equals( "li" ) )
				((XRichTextElement)lastEl).addElement( element );  // just add all these elements together
			else if( !isEndEl )
			{
				// if this is a list item
				if( elName.equals( "li" ) )
				{
					XElement la = null;

					// and we have a last element
					if( latestElements.size() > 0 )
						//    this makes it so the current bullet doesn't take on the style
						//    of a list inside of it
						la = (XElement)latestElements.peek();

					// if this was an item from a select list
					if( la instanceof XSelectListElement )
					{
						// if we have a several attribute
						if( SGFunctions.isAttributeTrue( guideWindow, la, "several", false, true ) )
							compEl = new XCheckElement( element );
						// select list must be a radio button
						else
						{
							compEl = new XRadioElement( element );
							((XRadioElement)compEl).setParentList( (XSelectListElement)la );
						}
					}
					else
						// just let it be a rich text item
						compEl = new XRichTextElement( element );
				}
				else
					compEl = new XRichTextElement( element );  // complex item is just an innocent rich text element

				compEl.addElement( element );  // add the basic rich text element to the new complex one
				returnElement = compEl;
			}
		}
		// handles the case where we have a current panel marker
		else if( elName.equals( "current-panel" ) || elName.equals( "viewed-panel" ) )
		{
			// just return the element as it is
			returnElement = element;
		}
		else
		{
			// check for an embedded plug-in
			if( latestElements.size() > 0 && ((XElement)latestElements.peek()).name().equals( "plug-in" ) )
			{
				returnElement = element;
			}
			else
			{
				// add this tag to the line
				String tempStr = SGFunctions.getTranslatedString( "UNKNOWN_TAG" );

				// The translated message must contain '<', or this substring call throws.
				String tempTag = tempStr.substring( 0, tempStr.indexOf("<") );


				// The notice is added only once, so text that already carries an unknown-tag
				// notice is not marked again.
				if( element.text().indexOf( tempTag ) == -1 )
				{

					tempStr = SGFunctions.strChange( SGFunctions.getTranslatedString( "UNKNOWN_TAG" ), "{1}", elName);
					tempStr = tempStr + element.text();

					// The tag name and text are escaped so the notice shows literally and is not
					// read as markup.
					tempStr = SGFunctions.strChange( tempStr, "<", "&lt;");
					element.setText( SGFunctions.strChange( tempStr, ">", "&gt;") );
				}

				returnElement = element;
			}
		}

		// return with new element for list addition
		return returnElement;
	}

	/** add an element to the parsing context or appropriate group collection */
	private void addElement( XElement element, Vector mElements, XPanel mPanel, Hashtable panels )
	{
		if( SmartGuideWindow.debug ) System.out.println( sClassName + "addElement() : element = " + element.name() +
												" text = " + element.text() );

		// verify that the passed in element is not null
		if( element != null )
		{
			// if we are inside of a complex set of element
			if( latestElements.size() > 0 )
				// add this element to that complex unit
				((XCompoundElement)latestElements.peek()).addElement(element);		
			// if we are inside a given panel
			else if( mPanel != null )
				mPanel.addElement( element );
			// if we are inside a panel object that has not been committed, assume current buffer
			else if( bInPanel && panels != null )
				newPanel.addElement( element );
			// if we do not have a context, then if we need to add to the list
			else if( mElements != null )
				mElements.addElement( element );
			else
				return;

			// set the last element to this
			lastEl = element;
		}

		// if we go an autogen element
		if( extraEl != null )
		{
			// if we are inside of a complex set of element
			if( latestElements.size() > 0 )
				// add this element to that complex unit
				((XCompoundElement)latestElements.peek()).addElement(extraEl);	
			// if we are inside a given panel
			else if( mPanel != null )
				//  add to the active buffer of the current panel
				mPanel.addElement( extraEl );
			// if we are inside a panel object that has not been committed, assume current buffer
			else if( bInPanel && panels != null )
				// add the refreshed element to the current panel
				newPanel.addElement( extraEl );
			// if do not have a context, just add to the general list if we need to
			else if( mElements != null )
				mElements.addElement( extraEl );
			else
				return;

			// in case there is yet another element to add, this will be our placeholder
			lastEl = extraEl;
			extraEl = null;
		}
	}
	
	/** abort the current parse */
	public void abortParse()
	{
		// toggle the current flag to instruct parse loop to bail
		bParseAborted = true;
	}

	/** convert tag attribute aliases */
	private String convertAliases( String attributeName )
	{
		// could use a hashtable if the *s got too long
		if( attributeName.equals( "previous" ) )
			attributeName = "back";
		else if( attributeName.equals( "enable-previous" ) )
			attributeName = "enable-back";
		else if( attributeName.equals( "disable-previous" ) )
			attributeName = "disable-back";
		else if( attributeName.equals( "show-previous" ) )
			attributeName = "show-back";
		else if( attributeName.equals( "hide-previous" ) )
			attributeName = "hide-back";
		else if( attributeName.equals( "enable-done" ) )
			attributeName = "enable-cancel";
		else if( attributeName.equals( "disable-done" ) )
			attributeName = "disable-cancel";
		else if( attributeName.equals( "show-done" ) )
			attributeName = "show-cancel";
		else if( attributeName.equals( "hide-done" ) )
			attributeName = "hide-cancel";
		else if( attributeName.equals( "tab-image-file" ) )
			attributeName = "toc-image-file";
		else if( attributeName.equals( "tab-title" ) )
			attributeName = "toc-title";
		else if( attributeName.equals( "format" ) )	// format is really just type within the *script*
			attributeName = "type";
			
		return attributeName;
	}

	/** check to see if trim front of certain elements */
	private boolean trimFront( String elementName )
	{
		// Inline style tags keep leading whitespace in their text, as processTag does.
		if( elementName.equals( "b" ) ||
			elementName.equals( "i" ) ||
			elementName.equals( "u" ) ||
			elementName.equals( "tt" ) )
			return false;

		return true;
	}

	/** substitute instances of variable references like $var$ */
	private String doSubstitutions( String tag )
	{
		// if bug then print it out
		if( SmartGuideWindow.debug ) System.out.println( sClassName + "doSubstitutions() : " + tag );

		StringBuffer buf			= new StringBuffer();
		String val					= null;
		int length					= STRING_MARKER.length();
		int placeLast				= 0;
		int nameStart				= 0;
		int nameEnd					= 0;
		int pos						= tag.indexOf( STRING_MARKER );
		boolean bDone				= false;
			
		while( pos >= 0 && !bDone )
		{
			// Copies the literal text between the last reference and this '$'.
			if( pos > placeLast )
				buf.append( tag.substring( placeLast, pos ) );

			nameStart = pos + length;
			nameEnd		= tag.indexOf( STRING_MARKER, nameStart );

			if( nameEnd != -1 )
			{
				val = tag.substring( nameStart, nameEnd );
					
				// from the SmartGuide object get the value of the string replacement
				if( ( val = (String)guideWindow.getString( val ) ) == null )
					// didn't exist, just get whole string again inside of $..$
					val = STRING_MARKER + tag.substring( nameStart, nameEnd ) + STRING_MARKER;

				buf.append( val );
					
				// Scanning resumes after the closing '$', so "$a$$b$" is read as two references, a
				// and b.
				placeLast = nameEnd + length;
			}
			else
			{
				// A '$' with no partner is copied as is, together with the rest of the line.
				// Example: "cost $5" stays "cost $5".
				buf.append( tag.substring( pos ) );
				bDone = true;
			}

			pos = tag.indexOf( STRING_MARKER, placeLast );
		}

		// this will return the processed string plus any extra text that was at the back end
		//   of the original string object
		if( bDone  )
			tag = buf.toString();
		else
			tag = buf.toString() + tag.substring( placeLast );
		 
		// if bug the print out the end state
		if( SmartGuideWindow.debug ) System.out.println( sClassName + "doSubstitutions() : done = " + tag );

		return tag;
	}

	/** get a BufferedReader object associated with a filename */
	public BufferedReader getReaderForFile(String filename)
	{
		BufferedReader mReader;   // the reader object neccesary for getting the lines
		
		String usFile, localeFile, langFile; 
		boolean optional = false;
		int patternPos = 0;
		
		if( SmartGuideWindow.debug ) System.out.println( sClassName + "getReaderForFile() : " +
			"filename : " + filename );
		
		if(filename.startsWith("!"))
		{
			// A leading '!' marks a file that must be found exactly as named. It is tried once,
			// with no locale fallbacks.
			optional = true;
			filename = filename.substring(1);
		}
		
		// make sure path separators are correct
		filename = filename.replace(File.separatorChar, '/');

		// set up the locale path for the file
		String country = Locale.getDefault().getCountry();
		if( country.length() > 2 )
			country = country.substring(0,2);	// first 2 chars of country code

		String localePath = Locale.getDefault().getLanguage() + "_" + country + 
					'/';
		String langPath = Locale.getDefault().getLanguage() + '/';

		
		// set up the us path for the file
		patternPos = filename.lastIndexOf('/');
		if(patternPos >= 0)
		{
			// Example: "dir/g.sg" with locale fr_CA gives dir/fr_CA/g.sg, dir/fr/g.sg and
			// dir/en_US/g.sg.
			usFile = filename.substring(0, patternPos + 1)
					 + "en_US" + '/' + filename.substring(patternPos + 1);
			localeFile = filename.substring(0, patternPos+1) + localePath + 
						filename.substring(patternPos+1);
			langFile = filename.substring(0, patternPos+1) + langPath + 
						filename.substring(patternPos+1);
		}
		else
		{
			usFile = "en_US" + '/' + filename.substring(patternPos + 1);
			localeFile = localePath + filename;
			langFile = langPath + filename;
		}

		if( SmartGuideWindow.debug ) System.out.println( sClassName + "getReaderForFile() : " +
			"US file : " + usFile + " locale file : " + localeFile + " lang file : " + langFile );
		
		// if the file was optional set this
		if(optional)
			tryFileName = filename;
		// if we have already got a file and it is the current file
		// set the file to be opened as what we found this file to be
		// after the substitution tests of below
		else if( lastFileName != null && lastFileName.equals( filename ) )
			tryFileName = lastFoundFileName;
		else
			tryFileName = localeFile;

		if( SmartGuideWindow.debug ) System.out.println( sClassName + "getReaderForFile() : " +
			"try file : " + tryFileName );
				
		// look for specified file
		Reader codeReader	= openScriptFile(tryFileName, filename);
		
		// if the codeReader is still null, try the language directory,
		//     then the plain file name, and finally the en_US directory
		if( codeReader == null )
		{
			// only search for alternative types if they really didn't want a specific file
			if( optional == false )
			{
				// try the .../en/... directory
				tryFileName = langFile;
				codeReader = openScriptFile(langFile, filename);
				
				// and if that doesn't work we will try the plain file name
				if( codeReader == null )
				{
					tryFileName = filename;
					codeReader = openScriptFile(tryFileName, filename);

					// and then the .../en_US/... directory
					if( codeReader == null )
					{
						tryFileName = usFile;
						codeReader = openScriptFile(tryFileName, filename);
					}
				}
			}
		}

		if( codeReader != null )
		{
			if( SmartGuideWindow.debug ) System.out.println( sClassName + "getReaderForFile() : " +
				"file : " + filename );

			// set up the last file name and the last found file name
			//   this is so we don't have to look around in this multiple
			//   file search if we are opening pages in the same dir
			lastFileName		= filename;
			// Remembered so that a later open of the same name skips the search above.
			lastFoundFileName	= tryFileName;

			// give the reader that we found a buffered wrapper
			mReader = new BufferedReader(codeReader);
		}
		else
			mReader = null;
		
		return mReader;
	}

	/** open a reader on a script file, or on a reader class if the name ends in .class */
	private Reader openScriptFile(String tryfilename, String filename)
	{
		// Open the script file.
		if( SmartGuideWindow.debug ) System.out.println( sClassName + "openScriptFile() : " + tryfilename );

		Reader reader	= null;
		Object object	= null;
		String encoding	= guideWindow.getEncoding();
		
		try
		{
			// getting a class file
			if( tryfilename.endsWith( ".class" ) )
			{
				Class objClass = null;
				XClassLoader mLoader = new XClassLoader();
				
				// load the class name
				objClass = mLoader.loadClass( tryfilename.substring(0, tryfilename.indexOf(".class") ) );
				
				// if we found the class, then try to instantiate and get a reader instance
				if( objClass != null && Reader.class.isAssignableFrom( objClass ) )
				{
					try
					{
						object = objClass.newInstance();

						if( object instanceof Reader )
							reader = (Reader)object;
						else
							reader = null;
					}
					catch( IllegalAccessException e )
					{
						System.err.println( e );
					}
					catch( InstantiationException e )
					{
						System.err.println( e );
					}
				}
			}
			// otherwise open the file through a URL
			else if( reader == null )
			{
				URL url		= SGFunctions.createURL( tryfilename, guideWindow, true );

				// check to see if we actually got something
				if( url != null )
				{
					// if the base of the URL hasn't been set, set it with the first file found
					if( guideWindow.getScriptBase() == null )
					{
						String externForm = url.toExternalForm().replace('\\', '/');
						int loc = externForm.lastIndexOf("/");

						if( loc >= 0 )
							guideWindow.setScriptBase( externForm.substring(0, loc + 1 - (tryfilename.length() - filename.length())) );
					}

					// create input stream that supports encoding
					// if the encoding is not supported try it without
					if( encoding != null )
					{
						InputStream stream = url.openStream();
						try
						{
							// The guide's encoding applies only when the URL stream is created.
							// UnsupportedEncodingException is an IOException, so an unknown
							// encoding falls back to the platform default on the same stream.
							reader = new InputStreamReader( new DataInputStream( stream ), encoding );
						}
						catch( IOException e )
						{
							reader = new InputStreamReader( new DataInputStream( stream ) );
						}
					}
					// no encoding specified, use the default one
					else
						reader = new InputStreamReader( url.openStream() );
				}
			}

		}
		catch( FileNotFoundException e )
		{}
		catch( IOException e )
		{}
		catch( ClassNotFoundException e )
		{}

		if( SmartGuideWindow.debug ) System.out.println( sClassName + "openScriptFile() : done" );
		// Null means not found or not openable. All lookup errors are swallowed so the caller can
		// try the next location.
		return reader;
	}

    /** reset the tab that is being parsed */
    public void resetCurrentTabNumber()
    {
      // Panel tab numbers count up from here, in the order panels are closed.
      currentTabNumber = 0;
    }

    /** set boolean flag if you will be dumb parsing */
    public void setDumbParse( boolean bFlag )
    {
      bDumbParse = bFlag;
    }
}
