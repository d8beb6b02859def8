package alririo;

/**
 * XTcpipVariable is used to define and validate tcpip variables.
 */
public class XTcpipVariable extends XVariable
{
  public static final String COPYRIGHT = "\n\n" +
                                         "(C) Copyright Sample Software Ltd. 1996-2000.  All rights reserved.\n\n";

  public XTcpipVariable(String name, String value, String parms)
  {
    setVarName(name);
    setType("tcpip");
    reset(value,parms);
    setParameters(parms);
  }

  public XTcpipVariable(String name, String value)
  {
    this(name,value,"");
  }

  public XTcpipVariable()
  {
    this("","","");
  }

  /**
   * Accepts partial dotted addresses while typing. When complete is true, exactly four parts of
   * 0-255 are needed.
   */
  public boolean isValid(String newValue, boolean complete, String variableName)
  {
    String sWork;

    boolean bValid = true;
    int len;
    int periods = 0;
    int firstbadchar = 0;
    String sValid;

    String sErrors = SGFunctions.getTranslatedString("TCPIP_GENERAL");

    // Only digits and periods are allowed, so signs and spaces never reach Integer.valueOf.
    sValid = new String("0123456789.");

    len = newValue.length();
    if (len > 0)
    {
      // START WITH CHAR VALIDATION
      for (int i = 0; i < len; i++)
      {
        sWork = newValue.substring(i,i+1);           // I want each character
        if (sValid.indexOf(sWork.charAt(0)) == -1)
        {
          bValid = false;
          firstbadchar = i;
          break;
        }
      }

      if (bValid)
      {
        // COUNT THE NUMBER OF PERIODS IN THE STRING
        for (int i = 0; i < len; i++)
        {
          sWork = newValue.substring(i,i+1);           // I want each character
    
          if (sWork.equals("."))
          {
            periods++;
          }
        }

        // OK, NOW WE KNOW THE NUMBER OF PERIODS IN THE STRING. CHECK FOR SOME THINGS...
        if (periods >= 4)
        {
          bValid = false;
          sErrors += SGFunctions.getTranslatedString("TCPIP_FOURPERIODS");
        }

        if (bValid)
        {
          if (newValue.indexOf(".") == 0)
          {
            bValid = false;
            sErrors += SGFunctions.getTranslatedString("TCPIP_PERIODASFIRST");
          }
        }

        if (bValid)
        {
          if (newValue.indexOf("..") != -1)
          {
            bValid = false;
            sErrors += SGFunctions.getTranslatedString("TCPIP_TWOPERIODS");
          }
        }

        if (bValid)
        {
          // convert each part up to the last period, making sure it's an integer, in range, and no
          // foolishness at the end (such as 123n.120.120.123)

          int posnow = -1;
          int remember;
          String s1;
          int i;

          // Checks each part before the last period. Parts are 1-3 digits since empty parts were
          // rejected above, so "300.1" fails here.
          while ((bValid) && (posnow < newValue.lastIndexOf(".")))
          {
            remember= newValue.indexOf(".",posnow+1);       // marks the next period
            s1 = newValue.substring(posnow+1,remember);     // gets it
            // The failure adds no message of its own, so the error is only the general text.
            if (!((bValid = (s1.length() <= 3) && ( (i =  Integer.valueOf(s1).intValue()) >= 0) && (i <= 255) )))
              break;
  
            posnow = newValue.indexOf(".",posnow+1);       // reset for next go round
          }

          // now validate the part from the last period to the end, make sure it's not missing or anything...
          if (bValid)
          {
            // A trailing period like "10.1." passes while typing but not when complete.
            if (newValue.lastIndexOf(".") == newValue.length() - 1)    // there's nothing after the last period.
            {
              if (complete)
              {
                bValid = false;
                sErrors += SGFunctions.getTranslatedString("TCPIP_INCOMPLETE");
              }
            }
            else
            {
              s1 = newValue.substring(newValue.lastIndexOf(".") + 1);    // get the last section
              bValid = (s1.length() <= 3) && ( (i = Integer.valueOf(s1).intValue()) >= 0) && (i <= 255);

              // With complete set, "1.2.3" fails with only two periods.
              if (complete && (periods < 3))
              {
                bValid = false;
                sErrors += SGFunctions.getTranslatedString("TCPIP_INCOMPLETE");
              }
            }
          }

        }
      }
      else
      {
        sErrors += SGFunctions.strChange(SGFunctions.getTranslatedString("INVALIDCHAR"),
                                         "{1}",    // looks for this
                                         newValue.substring(firstbadchar,firstbadchar+1));    // replaces it with this
      }
    }

    // Empty input is valid, with no error message.
    if (bValid)
    {
      setErrorMessage("");
    }
    else
    {
      setErrorMessage(sErrors);
    }
    
    return bValid;
  }

}
