/**
 * Inherits SmartGuide.main, so running TaskGuide starts the same viewer.
 */
public class TaskGuide
extends SmartGuide
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";


} // end of class
