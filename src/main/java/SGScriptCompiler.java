/*
 * Turns a line-based script file into Java source for a class that extends SGCompiledScript, whose
 * constructor fills the inherited buffer with the script text. main checks the arguments and hands
 * the input name, the class name and an optional package name to compileScript. compileScript
 * opens the input, retrying once with ".sgs" appended, and creates the class name plus ".java". It
 * then writes a dated header, the optional package clause, the class and its constructor, and one
 * buf.append call per script line. Lines whose trimmed text begins with ".*" are dropped, and
 * every failure is printed to the console instead of thrown.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class SGScriptCompiler
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";
    // Description:
    //   Converts a .SGS file into a .java file that can be compiled
    //   and then read by the TaskGuide Driver.

    // ====== Constants =====================
    final static String CRLF = "\r\n";


    // ====== Methods ======================

    public static void compileScript(String inputFile,
                                     String outputFile,
                                     String packageName)
    {
    BufferedReader rdr = null;
    FileWriter wtr = null;
    // bFNF records that opening the input under its given name failed and triggers the single
    // retry; only bInputOpen and bOutputOpen decide whether compilation goes ahead.
    boolean bFNF = false;
    boolean bInputOpen = false;
    boolean bOutputOpen = false;
    int nLine = 1;
    int nPos;
    String strLine;
    String wsInputFile;

        // --------------------------
        // Open the Input Scriptfile
        // --------------------------
        try
        {
            rdr = new BufferedReader(new FileReader(inputFile));
            bInputOpen = true;
        }

        catch(IOException ioemsg)
        { bFNF = true; }

        // Example: an input "setup" that cannot be opened is retried as "setup.sgs"; a missing
        // "setup.sgs" is retried as "setup.sgs.sgs", fails too, and leaves bInputOpen false.
        if(bFNF)
        {
             try
             {
                 // Try adding on the ".sgs" extension
                 wsInputFile = inputFile + ".sgs";
                 rdr = new BufferedReader(new FileReader(wsInputFile));
                 bInputOpen = true;
             }

             catch(IOException ioemsg)
             { bFNF = true; }
        }

        // --------------------------
        // Create the Outputfile
        // --------------------------
        try
        {
            // FileWriter replaces any existing file of this name, and the name is always the class
            // name plus ".java".
            wtr = new FileWriter(outputFile+".java");
            bOutputOpen = true;
        }
        catch(IOException ioemsg)
        { bFNF = true; }


        // If either file fails to open, compilation ends here with an error.
        if(!bInputOpen ||
           !bOutputOpen)
        {
           System.err.println("Error: cannot open " + (bInputOpen ? outputFile + ".java" : inputFile));
           return;
        }

        // --------------------------
        // Our files are open.  Time
        // to read the Inputfile and
        // write the Outputfile.
        // --------------------------
        try
        {
            // --- Header Banner
            System.out.println("");
            System.out.println("TaskGuide Script Compiler V0.9");
            System.out.println("");
            System.out.println("Compiling script...");

            // --- Header Boilerplate
            wtr.write("// Script compiled by TaskGuide Script Compiler V0.9");
            wtr.write(CRLF);
            wtr.write("// ");
            // The timestamp makes each compilation of the same script produce a different output
            // file.
            wtr.write((new Date()).toString());
            wtr.write(CRLF);
            wtr.write(CRLF);

            // --- PACKAGEname?
            if(packageName.length() > 0)
            {
                // The package clause is written only for a non-empty name; main passes an empty
                // string when there is no third argument.
                wtr.write("package ");
                wtr.write(packageName);
                wtr.write(";");
                wtr.write(CRLF);
                wtr.write(CRLF);
            }

            // --- CLASSname
            wtr.write("public class ");
            // One argument names both the file and the public class, so it must be a valid Java
            // identifier that matches the file name for the generated source to compile.
            wtr.write(outputFile);
            wtr.write(" extends SGCompiledScript");
            wtr.write(CRLF);
            wtr.write("{");
            wtr.write(CRLF);

            // --- Constructor Definition
            wtr.write("  public ");
            wtr.write(outputFile);
            wtr.write("()");
            wtr.write(CRLF);
            wtr.write("  {");
            wtr.write(CRLF);
            // The generated constructor runs super() and then the append lines, so a new instance
            // holds the whole script in the protected buf it inherits, ready to be served by
            // SGCompiledScript.read.
            wtr.write("    super();");
            wtr.write(CRLF);

            // -----------------------------
            // Process the .SGS Inputfile
            // -----------------------------
            strLine = new String();
            nLine = 1;
            // readLine drops the line terminator and returns null at end of input; an empty script
            // yields a constructor that only calls super().
            while ((strLine = rdr.readLine()) != null)
            {
                // --- Don't write out comments
                if(strLine.trim().startsWith(".*"))
                {
                    // Dropped comment lines still advance the counter so it tracks input line
                    // numbers; the leading carriage return rewrites the same console line each
                    // time.
                    System.out.print("\r  Line: " + nLine++);
                    continue;
                }

                // --- Write out an append() call
                wtr.write("    buf.append(\"");

                // Each backslash is doubled and each double quote becomes \" so that they stay
                // inside the Java string literal. The search resumes two characters on, past the
                // inserted backslash and quote.
                // Example: say "hi" to C:\temp becomes say \"hi\" to C:\\temp.
                strLine = strLine.replace("\\", "\\\\");
                nPos = strLine.indexOf("\"");

                while(nPos >= 0)
                {
                    strLine = strLine.substring(0,nPos) + "\\\"" +
                        strLine.substring(nPos+1);

                    nPos = strLine.indexOf("\"",nPos+2);
                }

                 wtr.write(strLine);
                 // The escaped newline restores the terminator that readLine removed; the script
                 // line Hello becomes buf.append("Hello\n"); in the output.
                 wtr.write("\\n\");");
                 wtr.write(CRLF);

                 System.out.print("\r  Line: " + nLine++);
            }

            // --- Go write closing boilerplate to the Outputfile
            wtr.write("  }");
            wtr.write(CRLF);
            wtr.write("}");
            wtr.write(CRLF);

            // The writer is closed before the summary so all output has been flushed to the file
            // when success is reported.
            wtr.close();
            rdr.close();

            System.out.println("");
            System.out.println("");
            System.out.println("-- done --");
            System.out.println("");
            System.out.println("Your TaskGuide script has been converted and stored in the file:");
            System.out.println("");
            System.out.println("  \""+ outputFile + ".java\"");
            System.out.println("");
            System.out.println("This file must be compiled with a Java compiler before it can be read by");
            System.out.println("the TaskGuide Driver.");

        }
        catch (IOException ioemsg)
        { System.err.println(ioemsg); }

    }

	public static void main(String args[])
	{
	String outputFile;
	String packageName;

		// Help is shown only when there are no arguments or the first one is one of these flags;
		// later arguments are not checked.
		if( args.length == 0          ||
		    args[0].equals("-h")      ||
		    args[0].equals("-help")   ||
		    args[0].equals("/h")      ||
		    args[0].equals("/help")   ||
		    args[0].equals("/?")      ||
		    args[0].equals("-?")        )
		{
                System.out.println("");
                System.out.println("TaskGuide Script Compiler V0.9");
                System.out.println("");
                System.out.println("  To convert your .SGS file to a .java file, enter:");
                System.out.println("");
                System.out.println("      java SGScriptCompiler filename classname [packagename]");
                System.out.println("");
                System.out.println("  where filename is the name of your .SGS file, classname");
                System.out.println("  is the name of the Java class you're creating, and");
                System.out.println("  packagename is the name of the package that will contain");
                System.out.println("  your new Java class.  packagename is optional.");
                return;
		}

        if(args.length < 2)
        {
            System.err.println("Error: you must enter two filenames.");
            System.err.println("Type \"java SGScriptCompiler -?\" for more information.");
            return;
        }

        outputFile = new String();

        // --- packagename specified?...
        if(args.length > 2)
            packageName = args[2];
        else
            packageName = "";

        // args[1] becomes both the class name and the output file name; arguments past the third
        // are ignored.
        compileScript(args[0], args[1], packageName);


	} // end main


} // end class
