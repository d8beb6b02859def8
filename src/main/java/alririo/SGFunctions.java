/*
 * Static helpers that expand guide text, run the small command language embedded in it, locate
 * files, images and URLs, and read the driver's command line. Text expansion runs processSymbols →
 * processExits, which hands each backtick-quoted command to valueFromExit and each stretch outside
 * backticks to processVars; the fixed entity table is applied last. valueFromExit dispatches on
 * the command's first word to runExit, a process launch, an HTTP fetch, valueFromIf or a variable
 * assignment. Shared static state is the lazily loaded resource bundle, the base URL that
 * createURL caches after its first lookup, the shared class loader, and the timestamp that timeIt
 * advances.
 */
package alririo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Every member is static and the class is abstract, so its helpers are called as
 * SGFunctions.name(...) and no instance is made.
 */
public abstract class SGFunctions implements SGStrings {
   //{{{  Public Final Int Values
   public final static int OTHER    = 9002;
   /**
    * Distinct codes that getOSType returns for the detected platform; OTHER is returned when no
    * name test matches.
    */
   public final static int WINNT    = 9003;
   public final static int WIN95    = 9004;
   public final static int AIX      = 9005;
   public final static int OS2      = 9006;
   public final static int LINUX    = 9007;
   //}}}
   
   //{{{  Private Variables
   private static String symbols[][] = { {"&lt;",  "<"}, 
                                         {"&lt.",  "<"}, 
                                         {"&gt;",  ">"}, 
                                         {"&gt.",  ">"}, 
                                         {"&amp;", "&"}, 
                                         {"&amp.", "&"}, 
                                         {"&pct;", "%"}, 
                                         {"&pct.", "%"}, 
                                         {"&quot;","\""}, 
                                         {"&quot.","\""}, 
                                         {"&rbl;", " "}, 
                                         {"&rbl.", " "}, 
                                         {"&accel;","" }, 
                                         {"&accel.","" }, 
                                         {"&crlf;","\n"},
                                         {"&crlf.","\n"},
                                         {"&fs;",  File.separator},
                                         {"&fs.",  File.separator} };
   

   /**
    * Base name passed to ResourceBundle.getBundle by getTranslatedString, which adds the default
    * locale's suffixes when it resolves the bundle.
    */
   private static final String         FILE_PREFIX_FOR_RESOURCE_BUNDLE = "alririo.Resources";
   private static final String         FILE_PREFIX_FOR_DEFAULT_RESOURCE_BUNDLE = "alririo.Resources_en_US";
   /**
    * Null until the first successful getTranslatedString call, then reused for every later lookup.
    */
   private static       ResourceBundle ourResourceBundle = null;
   /**
    * Directory prefix cached by the first createURL call that falls back to the codebase or
    * document base; later calls put it in front of the file name without looking at either base
    * again.
    */
   private static       String         baseURL = null;
   /**
    * Start of the current interval for timeIt; set at class load and moved forward on each timeIt
    * call.
    */
   private static       long           lastTime = System.currentTimeMillis();

   /**
    * Chooses the loading strategy in getImageFromClass: URL-based when true, byte-array-based
    * otherwise.
    */
   private static boolean is1_2;

   /**
    * Shared by getInstanceOfClass; getInputStream and createURL build a fresh XClassLoader of
    * their own instead.
    */
   private static XClassLoader classLoader = null;
   //}}}

   static {
      classLoader = new XClassLoader();

      // Prefix test on the runtime version string, so for example "1.2.2" sets the flag and
      // "1.3.1" leaves it false.
      if (System.getProperty("java.version").startsWith("1.2")) {
         is1_2 = true;
      }
   }

   /**
    * StringTokenizer with no delimiter argument splits on space, tab, newline, carriage return and
    * form feed, and it has no quoting: "a \"b c\"" gives the three tokens a, "b and c". An empty
    * or all-blank string yields a zero-length array.
    */
   public static String[] parseArgs (String argList) {
       Vector v = new Vector();
       StringTokenizer t = new StringTokenizer(argList);
       while (t.hasMoreTokens()) {
           v.addElement(t.nextToken());
       }
       String [] args = new String[v.size()] ;
       for (int i=0; i<v.size(); i++) 
           args[i] = (String)v.elementAt(i);
       return args;
    }

   //{{{  getTranslatedString()
   public static String getTranslatedString (String key) {
      // The bundle is loaded on first use so that the default locale in effect at that moment is
      // used.
      if(ourResourceBundle == null) {
         Locale current = Locale.getDefault();
      
         try {
            // getBundle falls back from the most specific locale bundle, for example the _en_US
            // one, through the language bundle to the base bundle; it throws only when none of
            // them exists.
            ourResourceBundle = ResourceBundle.getBundle(FILE_PREFIX_FOR_RESOURCE_BUNDLE, current);
         } catch (MissingResourceException e) {
            if(SmartGuideWindow.debug)
               System.err.println(e);
            // On failure every key translates to "" and the field stays null, so the next call
            // tries to load the bundle again.
            return "";
         }
      }

      // An unknown key makes ResourceBundle.getString throw MissingResourceException, which is not
      // caught here and reaches the caller.
      return ourResourceBundle.getString(key);
   }
   //}}}

   //{{{  getMnemonic()
   public static char getMnemonic (String label) {
      // Returns the character right after the first "&accel;" marker, so "&accel;File" gives 'F'
      // and "Save &accel;As" gives 'A'; it returns NULL_CHAR when the marker is missing or ends
      // the label.
      char result = SGTags.NULL_CHAR;
      
      int index = label.indexOf("&accel;");
      
      if(index >= 0) {
         try {
            // When the marker is the last thing in the label, charAt throws and the catch below
            // turns that into NULL_CHAR.
            result = label.charAt(index + "&accel;".length());
         } catch (Exception e) {
            result = SGTags.NULL_CHAR;
         }
      }
      
      return result;
   }
   //}}}
  
   //{{{  stripMnemonic()
   public static String stripMnemonic (String label) {
      // Removes every "&accel;" marker; the "&accel." spelling is left in place here, but
      // processSymbols also removes that one.
      return strChange(label, "&accel;", "");
   }
   //}}}

   //{{{  processSymbols()

   public static String processSymbols (String input, XVariableSet v, Hashtable panels) {
      // Defaults useEmptyString to true, so blank variable values stay blank instead of becoming
      // "[empty]".
      return processSymbols(input, v, panels, true); 
   }

   /**
    * useEmptyString is passed down to processVars; when false, a variable whose value is blank or
    * whitespace is shown as "[empty]".
    */
   public static String processSymbols (String input, XVariableSet v, Hashtable panels, boolean useEmptyString) {
      int i;

      // Process exits first because they could generate HTML tags.
      // If we did processSymbols first, the tags we want to evaluate
      // would be translated.
      
      String retval = processExits(input, v, panels, useEmptyString);

      // Replaces each entity in table order, and each entity has a ';' and a '.' spelling. Order
      // matters because there is only one pass: "&amp;lt;" has no "&lt;" in it when the &lt
      // entries run, then &amp; turns it into "&lt;", which stays as literal text. &accel marks
      // are deleted and &fs becomes the platform's File.separator.
      for(i = 0; i < symbols.length; i++) {
         retval = strChange(retval, symbols[i][0], symbols[i][1]);
      }
      
      return retval;
   }
   //}}}

   //{{{  processExits()
   public static String processExits (String input, XVariableSet v, Hashtable panels) {
      return processExits(input, v, panels, true);
   }


   /**
    * Handles one backtick pair at a time: the text before it gets %var% expansion, the text inside
    * goes to valueFromExit, and the text after it is handled by a recursive call. Example: "Hi %n%
    * `if %x% then A` end" becomes expand("Hi %n% ") + valueFromExit("if %x% then A") +
    * processExits(" end").
    */
   public static String processExits (String input, XVariableSet v, Hashtable panels, boolean useEmptyString) {
      String result="", temp,
             varRoot, varValue;

      int beginVarPos = 0,
          endVarPos   = 0;

      // When there is no backtick, beginVarPos is -1 and the second search starts at 0 and finds
      // nothing either; a single unmatched backtick also leaves endVarPos at -1, so the whole
      // string is treated as plain text.
      beginVarPos = input.indexOf("`");
      endVarPos   = input.indexOf("`", beginVarPos+1);

      if((beginVarPos >= 0) && (endVarPos >= 0)) {
         varRoot  = input.substring(0, beginVarPos);
         temp = input.substring(endVarPos+1);

         // if there is stuff before the variable...
         // examine it for other variables

         if(varRoot.length() > 1) {
            // A prefix of zero or one character cannot hold a %name% pair, so only longer prefixes
            // are scanned.
            varRoot = processVars(varRoot, v, panels, useEmptyString);
         }
         
         if(endVarPos > beginVarPos + 1) {
            // The text between the backticks is passed on unexpanded, so each command decides
            // which of its parts get symbol processing.
            varValue = valueFromExit(input.substring(beginVarPos+1, endVarPos), v, panels);
            // The exit's output is placed into the result as is; only the tail after the closing
            // backtick is scanned for further exits.
            result = varRoot + varValue + processExits(temp, v, panels, useEmptyString);
         } else {
            // false alarm...just 2 quotes
            result = varRoot + processExits(temp, v, panels, useEmptyString);
         }
      } else {
         // With no complete backtick pair left, only %var% expansion is applied to the rest of the
         // string.
         result = processVars(input, v, panels, useEmptyString);
      }

      return result;
   }
   //}}}
   
   //{{{  processVars()
   public static String processVars (String input, XVariableSet v, Hashtable panels) {
      return processVars(input, v, panels, true);
   }

   /**
    * Replaces each %name% or %name.key% with the variable's value for that key. Example: "Hi
    * %user.first%!" with user's "first" value "Ann" becomes "Hi Ann!". Unknown names become
    * "[empty]", "%%" is removed, and a lone % is left in the text.
    */
   public static String processVars (String input, XVariableSet v, Hashtable panels, boolean useEmptyString) {
      String rest="", 
             temp   = input, 
             varRoot ="", 
             varName="",
             varKey="", 
             varValue;
             

      int beginVarPos = 0, 
          endVarPos = 0,
          last = 0;
          
      boolean gotVars = true;
      
      // beginVarPos always points at an opening % that has not been expanded yet, or is -1 when
      // there is none.
      beginVarPos = temp.indexOf("%");

      while(gotVars) {
         if(beginVarPos >= 0) {
            endVarPos = temp.indexOf("%", beginVarPos+1);
            if(endVarPos >= 0) {
               varRoot  = temp.substring(0, beginVarPos);
               rest = temp.substring(endVarPos+1);
               if(endVarPos > beginVarPos+1) {
                  varName  = temp.substring(beginVarPos+1, endVarPos);
                  varKey = "";
         
                  // Only a dot after position 0 separates name and key, so "%.x%" looks up a
                  // variable literally named ".x" with an empty key.
                  if(varName.indexOf(".") > 0) {
                     varKey = varName.substring(varName.indexOf(".") + 1);
                     varName   = varName.substring(0, varName.indexOf("."));
                  }
               
                  if(v.variableExists(varName)) {
                     // Plain names without a dot are read with the empty key.
                     varValue = (v.variableWithKey(varName)).value(varKey);
                     
                     // A value of spaces only counts as blank, so with useEmptyString false "%a%"
                     // where a is "  " becomes "[empty]".
                     if((varValue.trim().length() == 0) && !useEmptyString) {
                        varValue = "[empty]";
                     }
                  } else {
                     varValue = "[empty]";
                  }
               
                  temp = varRoot + varValue + rest;
                  // last marks the end of the inserted value, so a value that itself contains %
                  // signs is never expanded again; a variable whose value is "%a%" cannot loop.
                  last = varRoot.length() + varValue.length();
               } else {
                  // "%%" collapses to nothing: "50%% off" becomes "50 off".
                  temp = varRoot + rest;
                  last = varRoot.length();
               }
 
               // continue searching after the substituted value
               beginVarPos = temp.indexOf("%", last);
            } else {
               // An opening % with no closing partner ends the scan and stays in the text, for
               // example "100%".
               beginVarPos = -1;
            }
         } else { 
            beginVarPos = -1;
         }
   
         if(beginVarPos < 0) {
            gotVars = false;
         }
      }
      
      return temp;
   }   
   //}}}
 
   //{{{  runExit()
   public static String runExit (String className, String initString, XVariableSet v, Hashtable panels) {
      // Loads the named class through getInstanceOfClass. Only when the instance is a
      // SmartGuideExit is its go(v, panels, initString) result returned; otherwise the error text
      // built below is returned in its place.
      SmartGuideExit myExit;
 
      Object ret= null;
      // This default is the translated INVALIDDATA_TITLE text followed by the attempted command,
      // for example "…: java my.Exit arg", so a class that fails to load shows up in the guide's
      // text instead of throwing.
      String result = getTranslatedString("INVALIDDATA_TITLE") + ": java " + className + " " + initString;

      ret = getInstanceOfClass(className);
    
      if(ret instanceof SmartGuideExit) {
         myExit = (SmartGuideExit)ret;
         result = myExit.go(v, panels, initString);
      }
     
      return result;
   }
   //}}}

   //{{{  getInstanceOfClass()
   public static Object getInstanceOfClass (String name) {
      // Returns a new instance of the named class, or null when the class cannot be found; only
      // ClassNotFoundException is caught here.
      Object ret = null;

      if (name.endsWith(".class")) {
         // Drops a trailing ".class" (six characters), so "pkg.MyExit.class" and "pkg.MyExit" name
         // the same class.
         name = name.substring(0, name.length() - 6);
      }

      try {
         ret = classLoader.getInstance(name);
      } catch (ClassNotFoundException e) {
         System.err.println(e);
         ret = null;
      }
      
      return ret;
   }
   //}}}

   //{{{  valueFromExit()
   public static String valueFromExit (String input, XVariableSet v, Hashtable panels) {
      // Dispatches on the first space-delimited word of a backtick command: java, run or start,
      // cgi or cgi-post, if, set. Any other word, or input with no space after a first word, is
      // treated as plain text and fully symbol-processed.
      String result, 
      className, 
      rest, rest2;

      int spacePos = 0, 
          endPos;

      spacePos = input.indexOf(" ");
      if(spacePos > 0) {
         className = input.substring(0, spacePos);
         endPos = spacePos + 1;
         // endPos moves past spaces, carriage returns and tabs after the command word to the start
         // of its argument.
         endPos = strIndexOfAnyBut(input, " \r\t", endPos);
         // Example: "java com.x.Exit a %v%" gives className "com.x.Exit" and rest2 "a %v%";
         // without further arguments rest2 stays "".
         if(className.equals("java")) {
            spacePos= input.indexOf(" ", endPos);
            rest = "";
            rest2 = "";
      
            if(spacePos < 0) {
               className = input.substring(endPos);
            } else {
               className = input.substring(endPos, spacePos);
               rest2 = input.substring(spacePos).trim();
            }
                  
            // Arguments are expanded with useEmptyString false, so a blank variable reaches the
            // exit as the text "[empty]".
            rest = processSymbols(rest2, v, panels, false);
                  
            result = runExit(className, rest, v, panels);
         } else if(className.equals("run") || className.equals("start")) {
				// The command runs only when the variable sg-is-in-applet exists and is exactly
				// "false"; in every other case the command text itself is returned unchanged.
				if(v.variableExists("sg-is-in-applet") &&
					v.variableValue("sg-is-in-applet").equals("false")) {
					rest = processSymbols(input.substring(endPos), v, panels, false);
					try {
						// Runtime.exec(String) splits the command line on whitespace without quote
						// handling; the process is started and not waited for, and the exit
						// inserts "" into the text.
						Runtime.getRuntime().exec(rest);
					} catch (IOException e) {
						System.out.println(e);
					}
					result = "";
				} else {
					result = input;
				}
         } else if ((className.equals("cgi")) || (className.equals("cgi-post"))) {
            // Access the web server on the remote machine, and return its response to the Guide
				String s_url = input.trim().substring(className.length() + 1).trim();
				
				StringBuffer response = new StringBuffer();
				
				String line;
				String extra = null;  
				BufferedReader in = null;
					
				// Blank variables in the URL become "[empty]" because useEmptyString is false.
				s_url = processSymbols(s_url, v, panels, false);

            if (className.equals("cgi-post")) {
               // Split the query string off to send it as the POST body.
               int questionMark = s_url.indexOf("?");
               if ((questionMark > 0) && (questionMark < s_url.length())) {
                  extra = s_url.substring(questionMark + 1);
                  s_url = s_url.substring(0, questionMark);
               }
            }
	
				try {
					URL url = new URL(s_url);
					try {
						URLConnection connection = url.openConnection();
						if (className.equals("cgi-post")) {
							// URLConnection requires setDoOutput(true) before getOutputStream,
							// otherwise the stream request fails.
							connection.setDoOutput(true);
							OutputStreamWriter out = new OutputStreamWriter( connection.
								getOutputStream());
							// The body is written with a trailing newline in the platform's
							// default charset.
							out.write(extra + "\n");
							// Closing the writer finishes the request body before the response is
							// read.
							out.close();
						}
						in = new BufferedReader(
							new InputStreamReader(
							new DataInputStream(
							connection.getInputStream())));
		
						
						// Reads the whole response line by line and adds "\n" after each line, so
						// "\r\n" endings become "\n" and the result always ends with a newline
						// when any line was read.
						while (true) {
							try {
								line = in.readLine();
							} catch(IOException e) {
								try {
									// try to clean up the stream
									in.close();
								} catch(IOException e2) {
								}
								// A read error partway through discards what was already read and
								// returns "".
								return "";
							}
						
							if (line == null) break;
							response.append(line);
							response.append("\n");
						}
					} catch(IOException e) {
						// Any failure to connect or to open the streams yields "" instead of an
						// error message.
						return "";
					}
				} catch(MalformedURLException e) {
					// Checked before any connection is attempted; a URL with no known protocol
					// also lands here.
					return "";
				}
			
				result = response.toString();
			} else if (className.equals("if")) {
            // The whole command, including its leading "if", is passed on for parsing.
            result = valueFromIf(input, v, panels);
         } else if (className.equals("set")) {
            // Syntax is "set name = value" or "set name.key = value"; the variable name is the
            // text between the command word and the first '='.
            int equalsPos = input.indexOf("=", endPos);
            if(equalsPos > 0) {
               // Both sides are expanded with blanks kept blank, so "set copy = %orig%" copies
               // orig's current value.
               String variable = processSymbols(input.substring(endPos, equalsPos).trim(), v, panels);
               String value    = processSymbols(input.substring(equalsPos + 1).trim(), v, panels);
               String key      = "";
               int pos;
               
               // Splits at the first dot after position 0, as processVars does: "set user.first =
               // Ann" sets variable user, key "first".
               if((pos = variable.indexOf(".")) > 0) {
                  key      = variable.substring(pos + 1);
                  variable = variable.substring(0, pos);
               }
               
               // The variable must already be known to v.lookup; the assigned value is also
               // returned, so "`set x = 5`" leaves "5" in the text.
               v.lookup(variable).setValue(value, key);
               result = value;
            } else {
               // A set command with no '=' produces "".
               result = "";
            }
         } else {
            // The command word is kept: "`hello %n%`" becomes "hello Ann" when n is "Ann".
            result = processSymbols(input, v, panels);
         }
      } else {
         result = processSymbols(input, v, panels);
      }
      
      return result;
   }
   //}}}

   //{{{  valueFromIf()
   public static String valueFromIf (String input, XVariableSet v,  Hashtable panels) {
      // Parses "if COND then A [else B]" and returns the chosen phrase after symbol processing.
      // This error text is returned when " then " is missing; input whose first word is not "if"
      // comes back unchanged.
      String result      = getTranslatedString("INVALIDDATA_TITLE") + ": " + input, // Default is an error
      condition   = "",
      thenPhrase  = "",
      elsePhrase  = "",
      operand1,
      operand2;
      
      boolean conditionIsTrue = true;
      
      int     whereAreWe,
              thenPos,
              elsePos;
   
      whereAreWe = input.indexOf(" ");
   
      if(whereAreWe >= 0) {
         if((input.substring(0, whereAreWe).trim()).equals("if")) {
            // The keywords must have a space on each side, so "then" inside a longer word is not
            // matched.
            if((thenPos = input.indexOf(" then ", whereAreWe + 1)) >= 0) {
               condition  = input.substring(whereAreWe + 1, thenPos).trim();
               whereAreWe = thenPos + (new String(" then ")).length();
            } else {
               return result;
            }
         
            // The first " else " after the then keyword splits the branches; without one,
            // elsePhrase stays "" and a false condition yields "".
            if((elsePos = input.indexOf(" else ", whereAreWe + 1)) >= 0) {
               thenPhrase = input.substring(whereAreWe, elsePos).trim();
               elsePhrase = input.substring(elsePos + (new String(" else ")).length()).trim();
            
            } else {
               thenPhrase = input.substring(whereAreWe).trim();
            }         
         
            // Turns "==" into "=" so that "a == b" and "a = b" are read the same way.
            condition = strChange(condition, "==", "=");
            
            // Operators are tried in the order " = ", " != ", " > ", " >= ", " < ", " <= ", each
            // needing spaces on both sides, and the first one found wins; " >= " does not contain
            // " > ", so it is not caught by the earlier test.
            if((whereAreWe = condition.indexOf(" = ")) >= 0) {
               operand1  = (condition.substring(0, whereAreWe)).trim();
               operand2  = (condition.substring(whereAreWe + " = ".length())).trim();
           
               // Process %, &, and other symbols here!
               operand1 = processSymbols(operand1, v, panels); // process any V symbols
               operand2 = processSymbols(operand2, v, panels); // process any V symbols
           
               conditionIsTrue = operand1.equals(operand2);
            } else if((whereAreWe = condition.indexOf(" != ")) >= 0) {
               operand1  = (condition.substring(0, whereAreWe)).trim();
               operand2  = (condition.substring(whereAreWe + " != ".length())).trim();
           
               // Process %, &, and other symbols here!
               operand1 = processSymbols(operand1, v, panels); // process any V symbols
               operand2 = processSymbols(operand2, v, panels); // process any V symbols
           
               conditionIsTrue = !operand1.equals(operand2);
            } else if((whereAreWe = condition.indexOf(" > ")) >= 0) {
               operand1  = (condition.substring(0, whereAreWe)).trim();
               operand2  = (condition.substring(whereAreWe + " > ".length())).trim();
           
               // Process %, &, and other symbols here!
               operand1 = processSymbols(operand1, v, panels); // process any V symbols
               operand2 = processSymbols(operand2, v, panels); // process any V symbols
               
               // Comparison is by String.compareTo, not by number: "10 > 9" is false because '1'
               // (49) sorts before '9' (57).
               conditionIsTrue = (operand1.compareTo(operand2) > 0);
            } else if((whereAreWe = condition.indexOf(" >= ")) >= 0) {
               operand1  = (condition.substring(0, whereAreWe)).trim();
               operand2  = (condition.substring(whereAreWe + " >= ".length())).trim();
           
               // Process %, &, and other symbols here!
               operand1 = processSymbols(operand1, v, panels); // process any V symbols
               operand2 = processSymbols(operand2, v, panels); // process any V symbols
           
               conditionIsTrue = (operand1.compareTo(operand2) >= 0);
            } else if((whereAreWe = condition.indexOf(" < ")) >= 0) {
               operand1  = (condition.substring(0, whereAreWe)).trim();
               operand2  = (condition.substring(whereAreWe + " < ".length())).trim();
           
               // Process %, &, and other symbols here!
               operand1 = processSymbols(operand1, v, panels); // process any V symbols
               operand2 = processSymbols(operand2, v, panels); // process any V symbols
           
               conditionIsTrue = (operand1.compareTo(operand2) < 0);
            } else if((whereAreWe = condition.indexOf(" <= ")) >= 0) {
               operand1  = (condition.substring(0, whereAreWe)).trim();
               operand2  = (condition.substring(whereAreWe + " <= ".length())).trim();
           
               // Process %, &, and other symbols here!
               operand1 = processSymbols(operand1, v, panels); // process any V symbols
               operand2 = processSymbols(operand2, v, panels); // process any V symbols
           
               conditionIsTrue = (operand1.compareTo(operand2) <= 0);
            } else {
               // Check for a ! character, and negate that by changing the value to return
                  
               boolean            foundBang = false;
               // With no operator, the condition is a truth test; a leading "!" inverts it, as in
               // "if !%name% then …".
               if(condition.substring(0, 1).equals("!")) {
                  foundBang = true;
                  condition = condition.substring(1).trim();
               }            

               condition = processSymbols(condition, v, panels); // process any V symbols

               // After expansion a missing variable reads "[empty]" and an empty one reads "", and
               // both count as false; any other text, including "0" or "false", counts as true.
               if( condition.equals("") || 
                   condition.equals("[empty]")) {
                  conditionIsTrue = false;
               } else {
                  conditionIsTrue = true;
               }
               
               if(foundBang) {
                  conditionIsTrue = !conditionIsTrue;
               }
            }
                  
            // The chosen branch is expanded below, so it may hold %vars% and entities but not
            // nested backtick exits.
            if(conditionIsTrue) {
               result = thenPhrase;
            } else   {
               result = elsePhrase;
            }

            // Process the result again, because there's a chance that it might contain
            // symbols (%VARS, &amps, etc.)

            return processSymbols(result, v, panels);
         }
      }
   
      // Reached when the input has no space or its first word is not "if"; the input is returned
      // unchanged.
      return input;
   }
   //}}}

   //{{{  buildConstraints()
   public static void buildConstraints (GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy, int fill, int anchor) {
      // Sets only these eight fields and leaves insets, ipadx and ipady as they were, so one
      // constraints object can be reused across components; the int weights are widened to
      // GridBagConstraints' double fields.
      gbc.gridx = gx;
      gbc.gridy = gy;
      gbc.gridwidth = gw;
      gbc.gridheight = gh;
      gbc.weightx = wx;
      gbc.weighty = wy;
      gbc.fill = fill;
      gbc.anchor = anchor;
   }
   //}}}

   //{{{  strChange()
   public static String strChange (String in, String from, String to) {
      // Replaces every non-overlapping occurrence of from, left to right. After each replacement
      // the search resumes just past the inserted text, so a replacement that contains from is not
      // rescanned: strChange("aa","a","aa") goes "aa" → "aaa" → "aaaa" and stops.
      // strChange("aaa","aa","b") gives "ba".
      String begin, 
             end;
   
      int    whereItIs, 
             oldIndex = 0;
   
      whereItIs = in.indexOf(from);
   
      while(whereItIs >= 0) {
         begin = in.substring(0, whereItIs);
         end   = in.substring(whereItIs + from.length());
         in    = begin + to + end;
      
         oldIndex = whereItIs;
      
         whereItIs = in.indexOf(from, oldIndex+to.length());
      }

      return in;
   }   
   //}}}

   //{{{  strTokens()
   public static int strTokens (String inStr, String delimiter){
      // Counts non-overlapping delimiter occurrences and adds one, so empty tokens count: "a  b"
      // with " " gives 3, and "" gives 1.
      int    whereItIs,
             retval=0;

      whereItIs = inStr.indexOf(delimiter);

      while(whereItIs >= 0) {
         retval++;

         whereItIs = inStr.indexOf(delimiter, whereItIs+delimiter.length());
      }

      retval++;

      return retval;
   }

   /**
    * Uses a single space as the delimiter.
    */
   public static int strTokens (String inStr) {
      return strTokens(inStr, " ");
   }

      
   //}}}
   
   //{{{  strToken()
   public static String strToken (String inStr, int which, String delimiter) {
      // Returns the token at 1-based position which, or "" when which exceeds strTokens' count.
      // Example: strToken("a,b,c", 2, ",") finds the first comma at 1, the next at 3, and returns
      // substring(2, 3) = "b".
      int whereAreWe = -1,   
          counter    = 0;
          
      if(which > strTokens(inStr, delimiter)) {
         return "";
      }

      // Moves whereAreWe to the (which-1)th delimiter; for which 1 or less the loop does not run
      // and the first token is returned.
      for(counter = 1; counter < which; counter++) {
         whereAreWe = inStr.indexOf(delimiter, whereAreWe+1);
      }
  
      if((which > 1) && (whereAreWe == -1)) {
         return "";
      } else {  
         counter = inStr.indexOf(delimiter, whereAreWe+1);
      }
   
      // No delimiter after the token means it is the last one and runs to the end of the string.
      if(counter == -1) {
         return inStr.substring(whereAreWe+1);
      } else {
         return inStr.substring(whereAreWe+1, counter);
      }
   }   
   
   public static String strToken (String inStr, int which) {
      return strToken(inStr, which, " ");
   }   
   //}}}
      
   //{{{  strIndexOfAnyBut()
   public static int strIndexOfAnyBut (String s1, String charset, int from) {
      // Returns the first index at or after from whose character is not in charset, or -1 when
      // there is none; strIndexOfAnyBut("  x", " ", 0) gives 2, and a from at or past the end
      // gives -1.
      int retval = -1, i;
      
      for(i = from; i < s1.length(); i++) {
         if(charset.indexOf(s1.charAt(i)) == -1) {
            retval = i;
            break;
         }
      }
      return retval;
   }
   
   public static int strIndexOfAnyBut (String s1, String charset) {
      return strIndexOfAnyBut(s1, charset, 0);
   }
   
   public static String strTrimFront (String s1) {
      String retval = s1;
      // pos is 0 when nothing needs trimming; a string made only of spaces and tabs gives -1 and
      // is returned as is.
      int    pos    = strIndexOfAnyBut(s1, " \t");
      
      if(pos > 0) {
         retval = s1.substring(pos);
      }
      
      return retval;
   }
   //}}}

   //{{{  getInputStream()

   /**
    * Returns InputStream for file or resource on CLASSPATH.
    * There are two formats, with or without the [<classpath>]
    * specifier.
    *
    * filename - Format: <filename> or
    *                    <filename>[<zip file or class>].  
    *                    e.g. myfile.txt or myfile.txt[DirectoryOrZipFile]
    */
   public static InputStream getInputStream (String filename) throws IOException {
      // The bracketed part, when present and non-empty, picks the source: a name ending in
      // ".class" resolves the file relative to that class, and any other name is opened as a zip
      // or jar file. Without brackets the name is opened as a plain file.
      String        classPath = "";
      ZipFile       zipFile;
      int           openIndex = filename.indexOf("[");
      int           closeIndex= filename.indexOf("]");
      
      if (openIndex >= 0 && closeIndex > 0 && closeIndex > openIndex+1) {
         classPath = filename.substring(openIndex+1, closeIndex).trim();
         filename  = filename.substring(0, openIndex).trim();
      }

      if (classPath.trim().length() > 0) {
         // Zip entry names and class resource names use '/', so Windows-style separators are
         // converted first.
         filename = filename.replace('\\', '/');
			
			if(classPath.endsWith(".class")) {
				String className = classPath.substring(0, classPath.length() - 6);
				Class class1     = null;
				// Class.getResource resolves a relative name against the class's package and a
				// name starting with '/' against the classpath root.
				XClassLoader classLoader = new XClassLoader();
				
				// Get the class handle using the classloader
				try {
					class1 = classLoader.loadClass(className);
				} catch(ClassNotFoundException e) {
					System.err.println(e);
					class1 = null;
				}
				
				if(class1 == null) {
					// A missing class or resource gives null here, while a missing zip entry
					// throws an IOException below, so callers have to handle both outcomes.
					return null;
				}
				
				// Now, get the URL for the resource...
				URL thisURL = class1.getResource(filename);
				
				if(thisURL == null) {
					return null;
				}
				
				return (thisURL.openStream());
			} else {
				// The ZipFile is not closed here because the returned entry stream reads through
				// it.
				zipFile = new ZipFile(classPath);
				ZipEntry zipEntry = zipFile.getEntry(filename);
				if (zipEntry != null) {
					return zipFile.getInputStream(zipEntry);
				} else {
					throw new IOException("\"" + filename + "\" not found in " + 
							zipFile + "!");
				}
         }
      } else {
         // Resolved against the working directory; FileInputStream throws FileNotFoundException
         // when the file does not exist.
         return new FileInputStream(filename);
      }
   }
   //}}}
      
   //{{{  getImage()

   /**
    * Returns a Image object; treats fileName like createURL
    * Trys to find images created for a specific Locale before
    * trying default name.
    * Order of searching: image for the specified locale, general
    * language specific image, image w/ exact name, 
    * image for default Locale
    * <h3>Example:</h3>
    *   <i>imageName = i_closedfolder.gif</i><br>
    *   <i>scriptBase   = /smartuie/</i><br>
    *   <i>locale       = en_US</i><br>
    *   <br>
    *   The following are files created for a variety of Locales:<br>
    *   <i>/smartuie/en_US/i_closedfolder.gif</i><br>
    *   <i>/smartuie/en/i_closedfolder.gif</i><br>
    *   <i>/smartuie/i_closedfolder.gif</i><br>
    *   <i>/smartuie/en_US/i_closedfolder.gif</i></br>
    * <h3>Parameters:</h3>
    * <dl>
    * <dt>imageName</dt>
    *    <dd>Path/file name</dd>
    * <dt>stand</dt>
    *    <dd>SmartGuideWindow object needed for the codeBase and 
    *      documentBase properties.</dd>
    * </dl>
    */

   public static Image getImage(String imageName, SmartGuideWindow stand) {
      // Resolves an image name to an AWT Image through one of three routes: an http: URL, a
      // class-relative resource named in brackets, or a path under the script base with optional
      // locale directories. It returns null when nothing is found.
      if(SmartGuideWindow.debug) {
         System.out.println("+ getImage: imageName = " + imageName );
      }

      String myLanguage = "";
             
      // With an en_US default locale these prefixes are "en/" and "en_US/" on systems whose
      // separator is '/'.
      myLanguage = Locale.getDefault().getLanguage() + File.separator;
             
      String fileLocale = Locale.getDefault() + File.separator,
             usLocale       = "en_US" + File.separator,
             className="";
                           
      URL    url = null;
         
      String index=null, 
             fileName=null, 
             baseName="", 
             file, 
             locale;
      
      boolean useLocale=false, 
              isClass=false;
     
      Image img = null;

      fileName = imageName.replace('\\', '/');

      // Full web addresses go straight to createURL, which also verifies that a connection can be
      // opened.
      if (fileName.startsWith("http:")) {
         url = createURL(fileName, stand, true);
         if (url != null) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            img = toolkit.getImage(url);
         }
      } else {
         // First parse off the className if it exists, so we use this
         // as the "relative base" when getting the image.
         // Examples:
         // "image.gif[demo.jar]"
         // "image.gif[c:\images.zip]"
         // "image.gif[demo\libs\TooliBar.class]"
         // "image.gif[cp]"
         // 
         // After this block, 
         // className will be EITHER "" or the bracketed part,
         // and fileName will be chopped of the [....] stuff.
         
         int openIndex = fileName.indexOf("[");
         int closeIndex= fileName.indexOf("]");
         
         // A non-empty bracketed part is always taken as a class name for Class.forName, with any
         // ".class" suffix removed.
         if (openIndex >= 0 && closeIndex > 0 && closeIndex > openIndex+1) {
            className = fileName.substring(openIndex+1, closeIndex).trim();
            fileName = fileName.substring(0, openIndex).trim();
            // If there's a .class at the end of the className, make sure we don't
            // use that.
            if (className.endsWith(".class")) {
               className = className.substring(0, className.length() - 6);
            }
            isClass = true;
         }


         // Does the fileName start with &locale;?
         // If so, strip that off, and set the flag.
         
         if(fileName.startsWith("&locale;")) {
            // Strips the eight characters of "&locale;" and turns on the locale-directory search
            // below.
            fileName = fileName.substring(8);
            useLocale = true;
         }
         
         // Now get the index (everything from fileName that ISN'T a filename.ext).
            
         index = "";
         
         int slashPos = fileName.lastIndexOf("/");
         if (slashPos >= 0) {
            index    = fileName.substring(0, slashPos+1);
            fileName = fileName.substring(slashPos+1);
      
            // Because && binds tighter than ||, this reads (relative directory) || isClass. A
            // relative directory such as "images/" moves into baseName and index becomes the
            // script base. An absolute one such as "/abs/" or "c:/x/" stays in index with baseName
            // "". For a class lookup the directory always becomes baseName.
            if((index.length() > 1) && (index.charAt(0) != '/') && (index.charAt(1) != ':') || isClass) { 
               baseName = index;
               index    = stand.getScriptBase();
            }
         } else {
            index = stand.getScriptBase();
         }

         // OK, now strip off any remaining index thing that's on the filename
         slashPos = fileName.lastIndexOf("/");
         
         if (slashPos >= 0) {
            fileName = fileName.substring(slashPos + 1);
         }

         if(isClass) {
            try {
               // Class.forName uses this class's own loader, not the XClassLoader used by
               // getInstanceOfClass.
               Class      class1    = Class.forName(className);
               // Example: "icons/a.gif[pkg.Tool]" looks up resource "icons/a.gif" relative to
               // pkg.Tool.
               img = getImageFromClass(baseName + fileName, class1);
            } catch (ClassNotFoundException e) {
               System.err.println(e);
               // eat it
            }
         } else {  
            if(useLocale) {
               // Tries four candidates in turn, each one checked by a connection attempt inside
               // createURL. With script base "/s/", locale en_US and name "&locale;img/a.gif" they
               // are "/s/en_US/img/a.gif", "/s/en/img/a.gif", "/s/img/a.gif" and
               // "/s/en_US/img/a.gif".
               file = index + fileLocale + baseName + fileName;
               url  = createURL(file, stand, true); 
                  
               if(url == null) { // Well, maybe a general language image exists...
               
                  file = index + myLanguage + baseName + fileName;
                  locale = myLanguage;
                  url  = createURL(file, stand, true); 

                  if(url == null) { // How 'bout just that exact name?
                     file = index + baseName + fileName;
                     locale = "";
                     url  = createURL(file, stand, true); 

                     if(url == null) { // Well, maybe the current locale is already the default
                        file = index + usLocale + baseName + fileName;
                        locale = usLocale;
                        url  = createURL(file, stand, true); 
                     }
                  }
               } else {
                  locale = fileLocale;
               }
            } else {
               // Without &locale; only the exact path is tried.
               file = index + baseName + fileName;
               locale = "";

               if(SmartGuideWindow.debug) {
                  System.out.println("    imagePath = " + index);
               }
               if(SmartGuideWindow.debug) {
                  System.out.println("    plusPath  = " + baseName);
               }
               if(SmartGuideWindow.debug) {
                  System.out.println("    tryImage = " + file);
               }

               url  = createURL(file, stand, true); 
            }
                  
            if(SmartGuideWindow.debug) {
               System.out.println("getImage: URL = " + url);
            }
                  
            if(url != null) {
               Toolkit toolkit = Toolkit.getDefaultToolkit();
               // Toolkit.getImage returns at once and loads the pixels later, so a non-null Image
               // can still fail to load.
               img = toolkit.getImage(url);
            } 
         }
      }

      if(SmartGuideWindow.debug) {
         System.out.println("- getImage: img = " + img);
      }
      return img;
   }
   //}}}

   //{{{  createURL()

   /**
    * Public convenience function.
    */
   public static URL createURL(String fileName, SmartGuideWindow stand) {
       // Always asks for verification, so the result is null unless a connection can be opened.
       return createURL(fileName,stand,true);
   }

   /**
    * Returns a URL object
    * First searches for file specified as fully qualified and as relative.
    * Example:  /java/dropobj/whole.dnd.gif & i_fosdmc.gif
    * returns /java/dropobj/whole.dnd.gif as a URL
    * Secondly, trys to connect to smartuie directory under the set codeBase. 
    * Thirdly, trys to connect to smartuie under the set documentBase if code base
    * doesn't exist (baseURL is used for store good base once discovered)
    * Example:  /java/smartuie/i_fosdmc.gif
    * returns [file://]//java/smartuie/i_fosdmc.gif as a URL
    * <h3>Parameters:</h3>
    * <dl>
    * <dt>fileName</dt>
    *    <dd>Name of the file to create a URL for</dd>
    * <dt>stand</dt>
    *    <dd>SmartGuideWindow object referencing the script and
    *        desired codebase and filebase properties</dd>
    * <dt>validURL</dt>
    *    <dd>if true, the URL is only returned when a connection
    *        to it can be opened</dd>
    * </dl>
    */
    public static URL createURL(String fileName, SmartGuideWindow stand, boolean validURL) {
      // Tries, in order: a full URL; an existing local file when not in an applet; the bracketed
      // source ("cp", a class, or a zip or jar); then the codebase or document base, or the cached
      // baseURL. The result is then optionally verified.
      if (SmartGuideWindow.debug)
         System.out.println("+ createURL: fileName = " + fileName);
      URL url = null;
      String scriptName = "";
   
      fileName = fileName.replace('\\', '/');

      // Determine if the fileName string contains a class path
      // specified at the end of the string.
      // Examples:
      // "/foo/imagename.gif[demo.jar]"
      // "/usr/java/images/listing.gif[c:\images.zip]"
      // "demo/libs/TooliBar.gif[demo\libs\TooliBar.class]"
      // "images/hola.gif[cp]"
      
      String searchParm = null;
      int openIndex = fileName.indexOf("[");
      int closeIndex= fileName.indexOf("]");
      
      if (openIndex >= 0 && closeIndex > 0 && closeIndex > openIndex+1) {
         searchParm = fileName.substring(openIndex+1, closeIndex).trim();
         fileName   = fileName.substring(0, openIndex).trim();
      }

      if (fileName.indexOf(":") > 1) { // Assume a URL is specified
         try {
            url = new URL(fileName);
         } catch (MalformedURLException e) {
            url = null;
         }
      } else { // Not a URL specified, so assume a relative pathname.
         if (url == null && !stand.isAnApplet()) {
            try {
               File file = new File(fileName);
               if (file.exists()) {
                  // The canonical absolute path with forward slashes gives a URL such as
                  // "file:/home/u/a.gif".
                  fileName = (file.getCanonicalPath()).replace('\\','/');
                  url = new URL("file:"+fileName);
               }
            } catch (Exception e) {
               url = null;
            }
         } // if url==null && not applet

         if (url == null && searchParm != null) {
            if ( SmartGuideWindow.debug )
               System.out.println ("  searchParm: " + searchParm);

            // "cp" (any case) searches the system class path for the name.
            if (searchParm.equalsIgnoreCase("cp")) {
               url=ClassLoader.getSystemResource(fileName);
            } else if ( searchParm.endsWith(".class")) {
               Class class1     = null;
               String className = searchParm.substring(0, searchParm.length() - 6);
			   	XClassLoader classLoader = new XClassLoader();
         		// Get the class handle using the classloader
				   try {
					   class1 = classLoader.loadClass(className);
				   } catch(ClassNotFoundException e) {
					   System.err.println(e);
					   class1 = null;
				   }
				if(class1 == null) {
					// Returns at once, skipping the verification step at the end.
					return null;
				}

               url = class1.getResource(fileName);
            } else {
               // A zip or jar file: the entry of that name inside it
               try {
                  // Any other bracket text is a zip or jar path; File.toURI makes it absolute, so
                  // "lib/img.zip" with "a.gif" becomes "jar:file:/…/lib/img.zip!/a.gif".
                  url = new URL("jar:" + new File(searchParm).toURI() + "!/" + fileName);
               } catch (MalformedURLException e) {
                  url = null;
               }
            }
         } // if url==null && searchParm

         if (url == null) {
            // The codebase and document base are consulted only until baseURL has been set once.
            if (baseURL == null) { // First attempt to connect

               // Try the codebase directory first...
               try {
                  // A missing codebase shows up as a NullPointerException and is treated as an
                  // empty base.
                  scriptName = stand.getCodeBase().toString().replace('\\','/');
               } catch (NullPointerException e) {
                  scriptName = "";
               }  
         
               scriptName = scriptName.substring(0, scriptName.lastIndexOf("/") + 1);

               String firstBaseName = scriptName; // Store for later
            
               if(SmartGuideWindow.debug) {
                  System.out.println("  Codebase: " + scriptName);
               }
            
               try {
                  if(SmartGuideWindow.debug) {
                     System.out.println("  Trying to connect to: " + scriptName + fileName);
                  }
                  // Building a URL checks only its syntax, so baseURL is cached here even when the
                  // file does not exist; the later verification is what detects that.
                  url = new URL(scriptName + fileName);
                  if (url != null) {
                     baseURL = scriptName;
                  }
                  if(SmartGuideWindow.debug) {
                     System.out.println("    baseURL: " + baseURL);
                  }
               } catch (Exception e) {
                  url = null;
               }

               // The document base is tried only when the codebase did not produce a well-formed
               // URL.
               if(url == null) {
                  try {
                     scriptName = stand.getDocumentBase().toString().replace('\\','/');
                  } catch (NullPointerException e) {
                     scriptName = "";
                  }
         
                  if(SmartGuideWindow.debug) {
                     System.out.println("  Documentbase: " + scriptName);
                  }
            
                  scriptName = scriptName.substring(0, scriptName.lastIndexOf("/") + 1);

                  // A document base equal to the codebase directory would repeat the failed
                  // attempt, so it is skipped.
                  if(!scriptName.equals(firstBaseName)) {
                     try {
                        if(SmartGuideWindow.debug) {
                           System.out.println("  Trying to connect to: " + scriptName + fileName);
                        }
                        url = new URL(scriptName + fileName);
                        if (url != null) {
                           baseURL = scriptName;
                        }
                        if(SmartGuideWindow.debug) {
                           System.out.println("    baseURL: " + baseURL);
                        }
                     } catch (Exception e) {
                        url = null;
                     }
                  }
               }
            } else { // Subsequent attempts, use baseURL
               try {
                  // A malformed result returns null without passing through verification.
                  url = new URL(baseURL + fileName);
               } catch (MalformedURLException e) {
                  return null;
               }
            } // if ! baseURL
         } // if url ==null ...
      } // if fileName.indexOf(":")

      if(validURL) {
         // verifyURL replaces the URL with null when no connection to it can be made.
         url = verifyURL(url);
      }

      if(SmartGuideWindow.debug) {
         System.out.println("- createURL: " + url);
      }
      
      return url;
   }
   //}}}

   private static URL verifyURL(URL url) {
   // Test the URL by opening a connection to it; a URL that cannot
   // be connected to yields null.

   URL returnURL=null;

      // For http this sends a request; for a file: or jar: URL the connect fails when the target
      // is missing. A null url throws NullPointerException, which the outer catch turns into a
      // null result.
      try {
         try {
            if(SmartGuideWindow.debug) {
               System.out.println("  verifying URL: " + url);
            }
            (url.openConnection()).connect();
            returnURL=url;
         } catch (IOException e) {
            if(SmartGuideWindow.debug) {
               System.out.println(e);
            }
         }
      } catch (Exception e) {
         if(SmartGuideWindow.debug) {
            System.out.println(e);
         }
      }
   
      if(SmartGuideWindow.debug) {
         System.out.println("  verifyURL returning: " + returnURL);
      }
   
      return returnURL;
   }
   
   //{{{  strTrimLeading()
   public static String strTrimLeading(String s) {
      // Removes leading spaces only, not tabs; a string made only of spaces gives "".
      String  rest;
      int     len;
      int     i = 0;

      len = s.length();
      while ((i < len) && (s.charAt(i) == ' ')) {
         i++;
      }
      if (i >= len) {
         rest = "";
      } else {
         rest = s.substring(i);
      }
      return rest;
   }
   //}}}
   
   //{{{  strTrimTrailing()
   public static String strTrimTrailing(String s) {
      // Removes trailing spaces only, and returns the same String object when there are none.
      String  rest;
      int     len;
      
      len = s.length();
      while (len > 0 && s.charAt(len-1) == ' ') {
         len--;
      }
      
      rest = (len == s.length())? s : s.substring(0, len);

      return rest;
   }
   //}}}
  
   //{{{  strToInt()
   public static int strToInt (String s) {
      // Any unparseable text, including null and numbers with surrounding spaces such as "12 ",
      // yields 0, so 0 cannot be told apart from a failure.
      int retval = 0;
      
      try {
         retval = Integer.parseInt(s);
      } catch (NumberFormatException e) {
      }
         
      return retval;
   }
   //}}}
  
   //{{{  strToDouble()
   public static double strToDouble (String s) {
      // Double.valueOf accepts leading and trailing whitespace; text that cannot be parsed yields
      // 0.0.
      double retval = 0.0;

      try {
         retval = Double.valueOf(s).doubleValue();
      } catch(NumberFormatException e) {
      }

      return retval;
   }
   //}}}
  
   //{{{  strToVector()
   public static Vector strToVector (String list, String delim) {
      // Break apart the list by the delim token
      // The list is returned as a Java vector of String objects.
   
      Vector listVector = new Vector();
      // Splits on a delimiter string. Empty pieces between delimiters are skipped, and one
      // trailing delimiter adds a final "". Example: "a,,b," with "," gives ["a", "b", ""]; ",a"
      // gives ["a"]; "" gives an empty Vector.
      int    stringStart  = 0, // The first char in list we're looking at.
             delimPos     = list.indexOf(delim);
   
      String stringItem;   // The substring
   
      while(stringStart >= 0) {
         if(delimPos < 0) {
            // With no delimiter left, the rest of the string is the last piece.
            delimPos = list.length();
         }
      
         if(delimPos > stringStart) {
            stringItem = list.substring(stringStart, delimPos);
            listVector.addElement(stringItem);
         }
      
         // Stops once the delimiter found is the final text or there is none; for "a,,b," the
         // comma at 4 equals 5 - 1, so the trailing "" is added.
         if(delimPos >= (list.length() - delim.length())) {
            stringStart = -1;
         
            if(delimPos == (list.length() - delim.length())) {
               listVector.addElement("");
            }
         } else {
            stringStart = delimPos + delim.length();
            delimPos = list.indexOf(delim, stringStart);
         }
      }
   
      return listVector;
   }
   //}}}
   
   //{{{  strToColor()
   public static Color strToColor (String inStr) {
      // Unknown names fall back to black.
      return strToColor(inStr, Color.black);
   }

   public static Color strToColor (String inStr, Color def) {
      Color retval  = def;
      // Names are matched after trimming and lower-casing, so " Red " works; any other text
      // returns def.
      String colorLC = inStr.trim().toLowerCase();
   
      if(SmartGuideWindow.debug) {
         System.out.println("strToColor() : " + colorLC);
      }
   
      if(colorLC.equals("white")) {
         retval = Color.white;
      } else if(colorLC.equals("blue")) {
         retval = Color.blue;
      } else if(colorLC.equals("red")) {
         retval = Color.red;
      } else if(colorLC.equals("pink")) {
         retval = new Color(255, 0, 255);
      } else if(colorLC.equals("green")) {
         retval = Color.green;
      } else if(colorLC.equals("cyan")) {
         retval = Color.cyan;
      } else if(colorLC.equals("yellow")) {
         retval = Color.yellow;
      } else if(colorLC.equals("black")) {
         retval = new Color (0, 0, 0);
      } else if(colorLC.equals("darkgray")) {
         retval = Color.gray;
      } else if(colorLC.equals("darkblue")) {
         retval = new Color (0, 0, 128);
      } else if(colorLC.equals("darkred")) {
         retval = new Color(128, 0, 0);
      } else if(colorLC.equals("darkpink")) {
         retval = new Color(128, 0, 128);
      } else if(colorLC.equals("darkgreen")) {
         retval = new Color(0, 128, 0);
      } else if(colorLC.equals("darkcyan")) {
         retval = new Color(0, 128, 128);
      } else if(colorLC.equals("brown")) {
         retval = new Color(128, 128, 0);
      } else if(colorLC.equals("palegray")) {
         retval = Color.lightGray;
      }
   
      return retval;
   }   
   //}}}

   //{{{  textWidth()
   public static int textWidth (int cs, Component c) {
      StringBuffer sb = new StringBuffer();
      int          maxlen,
                   i,
                   retval;
                   
      // Builds cs + 1 copies of 'W', for example "WWWW" when cs is 3.
      for(i = 1, maxlen = cs + 1; i <= maxlen; i++) {
         sb.append('W');
      }     
      
      // Measured with the component's current font, plus 5 pixels of padding.
      retval = (c.getFontMetrics(c.getFont())).stringWidth(sb.toString()) + 5;
      if (SmartGuideWindow.debug) {
         System.out.println("textWidth() : " + retval);
      }
      return retval;
   }
   

   public static int textWidth (String str, Font font) {
      // Measures in the given font without needing a component.
      int pixelWidth = Toolkit.getDefaultToolkit().
                           getFontMetrics(font).stringWidth(str);
      if (SmartGuideWindow.debug) {
         System.out.println("textWidth() : " + pixelWidth);
      }
      
      return pixelWidth;
   }
    
   //}}}

   //{{{  getImageFromClass()

   //
   // Returns <CODE>Image</CODE> object from the specified resource   
   // relative to the given class
   //
   public static Image getImageFromClass(String imageName, Class relClass) {
      // Loads an image stored as a resource next to relClass; any exception, such as a missing
      // resource, leaves the result null.
      Image img = null;

      if(SmartGuideWindow.debug) {
         System.out.println("+ getImageFromClass() - imageName: " + imageName +
                            "   relClass: " + relClass);
      }
   
      try {
         Toolkit tool = null;

         // On a 1.2 runtime the image comes from the resource URL; otherwise the bytes are read in
         // full and decoded from memory.
         if (is1_2) {
			   URL resURL;
            resURL = relClass.getResource(imageName);
            if(SmartGuideWindow.debug) {
               System.out.println("  getResource(): " + resURL);
            }
            tool = Toolkit.getDefaultToolkit();
            img = tool.getImage(resURL);
         } else {
            byte[] imgData;
            InputStream stream;

            // A missing resource gives a null stream, and the resulting NullPointerException is
            // absorbed by the catch below.
            stream = relClass.getResourceAsStream(imageName);
            if(SmartGuideWindow.debug) {
               System.out.println("  getResourceAsStream(): size=" +
                                  stream.available());
            }

            imgData = stream.readAllBytes();
            stream.close();

            tool = Toolkit.getDefaultToolkit();
            img = tool.createImage(imgData);
         }

      } catch (Exception e) {
         // eat it
      }
   
      if(SmartGuideWindow.debug) {
         System.out.println("- getImageFromClass() - " + img);
      }
      return img;
   }
   //}}}


   //{{{  isAttributeTrue()
   public static boolean isAttributeTrue(SmartGuideInterface guide, 
                                         XAttributeSetInterface atts, 
                                         String attributeName) {
      // Defaults: an absent attribute is false, and a value that is neither TRUE nor FALSE counts
      // as true.
      return isAttributeTrue(guide, atts, attributeName, false, true);                                   
   }

   public static boolean isAttributeTrue(SmartGuideInterface guide, 
                                         XAttributeSetInterface atts, 
                                         String attributeName, 
                                         boolean defaultVal) {
      return isAttributeTrue(guide, atts, attributeName, defaultVal, true);                                   
   }

   public static boolean isAttributeTrue(SmartGuideInterface guide, 
                                         XAttributeSetInterface atts, 
                                         String attributeName, 
                                         boolean defaultVal, 
                                         boolean nonTrueResult) {
      // An absent attribute gives defaultVal. Otherwise the value is evaluated as a command by
      // valueFromExit, so it can be an if expression or contain %vars%; TRUE or FALSE in any case
      // decides the result, and any other text gives nonTrueResult. With the defaults, "yes" gives
      // true.
      boolean result = defaultVal;

      if(atts.attributeExists(attributeName)) {
         String value = valueFromExit(atts.attributeValue(attributeName), 
                                      guide.variables(), guide.objects());

         if(value.equalsIgnoreCase("TRUE")) {
            result = true;
         } else if(value.equalsIgnoreCase("FALSE")) {
            result = false;
         } else {
            result = nonTrueResult;
         }
      }   
      
      return result;
   }

   public static String timeIt() { 
      long current = System.currentTimeMillis();
      
      // Milliseconds since the previous call, or since class load on the first call, for example
      // "(elapsed: 250)".
      String result = "(elapsed: " + (current - lastTime) + ")";
      
      // Each call restarts the interval, so successive calls measure consecutive steps.
      lastTime=current;
      
      return result;
   }
   //}}}
         
   //{{{  getUsageSGML()
   public static String getUsageSGML() {
      // Builds a one-panel document (panel p1) whose text is made from translated strings.
      return
         "<sguide><title>" + 
         getDriverBanner()            + 
         "</title>"                   +
            "<panel name=p1>"            +
               "<title>"                 + getTranslatedString("USAGE")    + "</title>" +
               "<p>java TaskGuide "      + getTranslatedString("INVOKE")     + "<p>" +
               "jre TaskGuide "          + getTranslatedString("INVOKE")     +
            "</panel>"                   +
         "</alririo>";
   }
   //}}}
         
   //{{{  getScriptNotFoundSGML()
   public static String getScriptNotFoundSGML(String name) {
      return
         "<sguide><title>" + 
         getDriverBanner()            + 
         "</title>"                   +
            "<panel name=p1>"            +
               "<title>"                 + getTranslatedString("ALRIRIO_ERROR") + "</title>" +
               "<p>"                     + 
                  strChange(getTranslatedString("DEFAULT_PANEL_TEXT"), "{1}", name) +
            "</panel>"                   +
         "</alririo>";
   }
   //}}}
   
   //{{{  getNoPanelsSGML()
   public static String getNoPanelsSGML(String name) {
      return 
         "<sguide><title>" + 
            getDriverBanner()            + 
             "</title>"                   +
           "<panel name=p1>"            +
             "<title>"                 + getTranslatedString("ALRIRIO_ERROR") + "</title>" +
             "<p>"                     + strChange(getTranslatedString("NO_PANELS_FOUND"), "{1}", name) +
           "</panel>"                   +
         "</alririo>";
   
   }
   //}}}
   
   //{{{  getDriverBanner()
   public static String getDriverBanner() {
      // The fixed version text is appended after the translated banner.
      return(getTranslatedString("DRIVER_BANNER") + " " + "1.2.18a");

   }
   //}}}

   //{{{  getOSType()
   public static int getOSType() {
      String name = System.getProperty("os.name").toUpperCase();
      int    type = SGFunctions.OTHER;
      
      // "WINDOWS NT" is tested before the broader "WINDOWS", so "Windows NT" gives WINNT and
      // "Windows 98" gives WIN95.
      if (name.indexOf("WINDOWS NT") >= 0) {
         type = SGFunctions.WINNT;
      } else if (name.indexOf("WINDOWS") >= 0) {
         type = SGFunctions.WIN95;
      } else if (name.indexOf("OS/2") >= 0) {
         type = SGFunctions.OS2;
      } else if (name.indexOf("AIX") >= 0) {
         type = SGFunctions.AIX;
      } else if (name.indexOf("LINUX") >= 0) {
         type = SGFunctions.LINUX;
      }
	  
      if (SmartGuideWindow.debug) {
         System.out.println("getOSType() : name : " + name + " type : " + type);
      }
      
      return type;
   }
   //}}}
   
   //
   // parseTaskGuideArguments() --
   //         accepts a number of TaskGuide command line arguments
   //         processes the first panel and debugging arguments 
   //         returns the name of the TaskGuide file to load.
   //
   public static String parseTaskGuideArguments(SmartGuideWindow task, String args[]) {
      
      // The first plain argument is the script name and the second is the first panel; later plain
      // arguments are ignored. An argument starting with "(" switches into parameter mode, after
      // which every remaining argument, including ones that start with "-", is collected as a
      // parameter.
      String paramTokens = "";
      String scriptName  = "";
      String panelName   = "";
      String jarInfo     = "";  // bracketed CLASSPATH/resource part of the script name
      boolean inParameters = false;
      boolean debug        = false;
      
      for(int counter = 0; counter < args.length; counter++) {
         if(inParameters) {
            // Collect the parameter tokens for the variable manager
            if(args[counter].indexOf(" ") >= 0) {
               // If we find a space in the token, wrap this string
               // in double quotes.

               if(args[counter].indexOf("=") >= 0) {
                  // If there's an equals sign, make sure the double
                  // quotes are AFTER the =
                  paramTokens += (new String(args[counter].substring(0, args[counter].indexOf("=") + 1) + 
                                    "\"" + args[counter].substring(args[counter].indexOf("=") + 1) + "\""));
               } else {
                  // A token with spaces is quoted so that it stays one value; with an '=', only
                  // the part after it is quoted, so name=John Smith becomes name="John Smith".
                  paramTokens += (new String("\"" + args[counter] + "\""));
               }
            } else {
               paramTokens += args[counter];
            }
            paramTokens += " ";
         } else if(args[counter].substring(0, 1).equals("(")) {
            // Append to paramTokens, and set inParameters to true
            inParameters = true;
            // Only the opening parenthesis of this first token is stripped.
            paramTokens += (args[counter].substring(1) + " ");
         } else if(args[counter].substring(0, 1).equals("-")) {
            // Unrecognised dash options are ignored.
            if(args[counter].equals("-debug")) {
               debug = true;
            } else if(args[counter].equals("-encoding")) {
               // get the encoding to use for the smartguide file.
               if(counter < (args.length - 1)) {
                  // -encoding takes the next argument; when it is the last argument, the option is
                  // ignored.
                  counter++;
                  task.setEncoding(args[counter]);
               }
            }
         } else {
            if(scriptName.length() == 0) {
                  scriptName = args[counter];
            } else {
               if(panelName.length() == 0) {
                  panelName  = args[counter];
               }
            }
         }
      }

      //  The fileName may be something like "foo.sgs[c:\folder\foo.zip]".
      //  The bracketed [xxx] part is split off so that only the file name
      //  is checked below, and added back on afterwards.

      int openIndex = scriptName.indexOf("[");
      // Example: "guide[c:\g.zip]" gives jarInfo "[c:\g.zip]" and scriptName "guide".
      if (openIndex >= 0) {
         jarInfo = scriptName.substring(openIndex);
         scriptName = scriptName.substring(0, openIndex);
      }
      
      // If the .sgs isn't tacked onto the filename, and it's a single
      // string (no dots, no directory names)
      // tack an .sgs on there.
      
      if(scriptName.length() != 0) {
         // ".sgs" is added when the final path part has no extension: "dir/guide" becomes
         // "dir/guide.sgs", "guide" becomes "guide.sgs", and "guide.txt" is unchanged.
         if(scriptName.lastIndexOf(File.separator) >= 0) {
            String origName = scriptName.substring(scriptName.lastIndexOf(File.separator) + 1);
            
            if((origName.lastIndexOf(".") == -1) || 
               ((origName.lastIndexOf(".") <= 1) && (origName.startsWith("." + File.separator) || origName.startsWith(".." + File.separator)))) {
               scriptName = scriptName.trim() + ".sgs";
            }
         } else {
            if(scriptName.indexOf(".") == -1) {
               scriptName = scriptName.trim() + ".sgs";
            }
         }
      }

      // Now put back the jarInfo stuff on the scriptName.
      // Now return the filename
      
      scriptName += jarInfo;
      // Collected parameters are handed over once, as a single space-separated string.
      if(paramTokens.length() > 0) {
         task.processParameters(paramTokens);
      }
      
      // The panel name is "" when only a script name was given.
      task.setFirstPanel(panelName);
      task.setDebugFlag(debug);
         
      return(scriptName);
   }
}
