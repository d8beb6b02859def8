import java.io.IOException;
import java.io.Reader;

/**
 * Generated script classes fill buf in their constructor; read() then serves it from index onward
 * until bClosed is set.
 */
public class SGCompiledScript
extends Reader
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright IBM Corp. 1996-2000.  All rights reserved.\n\n";
    // Description:
    //   Base class for compiled TaskGuide scripts; the script text is
    //   served through the Reader interface.
    // You shouldn't have to edit this class.  Your compiled script will
    // extend this class.

    // ====== Variables =====================
    protected StringBuffer buf = new StringBuffer();
    boolean bClosed = false;
    int index;

    // ====== Methods =======================

    public int read(char[] cbuf, int off, int len)
    throws IOException
    {
        int nRead;

        if(bClosed)
            return(-1);

        nRead = buf.length() - index;

        if(nRead > len)
            nRead = len;

        buf.getChars(index, index +  nRead, cbuf, off);
        index += nRead;

        // Once index reaches buf.length(), every later read returns -1.
        if(index >= buf.length())
            bClosed = true;

        return(nRead);
    }


    public void close()
    {
        bClosed = true;
    }



}
