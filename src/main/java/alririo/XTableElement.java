package alririo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Lays out tr/th/td children as a grid of subtables inside one GridBagLayout panel, with ruling
 * lines placed in the odd grid cells between them.
 */
public class XTableElement extends XCompoundElement
{
  public static final String COPYRIGHT = "\n\n" +
                                         "(C) Copyright Sample Software Ltd. 1996-2000.  All rights reserved.\n\n";

  private int recWidth;

  public XTableElement()
  {
    super();
  }

  public XTableElement(XElement parent)
  {
    super(parent);
  }

  public void draw(JPanel plPanel, int gridx, int gridy, int RecWidth, boolean bSingleSpace)
  {
    recWidth = RecWidth;
    
    // An ending element draws nothing; only the opening element builds the table.
    if (!isEndingElement())
    {
      boolean outerBorder = true;
      boolean horizRules = true;
      boolean vertRules = true;
      int totalCols = 0;
      int actualCol = 0;
      int actualRow = 0;
      int thRow = 0;
      int thCol = 0;
      int colWidth = 0;
      JPanel tablePanel;
      JPanel subPanel = null;
      GridBagConstraints sgc;
      Vector vColWidths = new Vector(5,5);
      String sColSpec;
      StringTokenizer st;
      double colPercent;
      double percentOfWindow = 0;

      // if we have no-lines or no-vertical-lines, we don't need lines around the subtables,
      // so the rule is 7 points narrower. else 14...
      int lineMod = 14;
      // Without vertical lines only 7 points are kept back from each column's width instead of 14.
      if (SGFunctions.isAttributeTrue(parent,this,"no-lines",false,true) ||
          SGFunctions.isAttributeTrue(parent,this,"no-vertical-lines",false,true))
      {
        lineMod = 7;
      }

      if (attributeExists("colspec"))
      {
        // Default width fraction for leading columns that have no "w" token; a later column
        // without one reuses the last width seen.
        Double dColWidth = new Double(.33);

        sColSpec = SGFunctions.processSymbols(attributeValue("colspec"),variableSet(),objectSet(),true).toLowerCase();

        st = new StringTokenizer(sColSpec);
        int iColCount = st.countTokens();

        for (int i = 0; i < iColCount; i++)
        {
          String sColInfo = st.nextToken();
          if (sColInfo.startsWith("w"))
          {
            // A token like "w.25" gives a quarter of recWidth. A token without a numeric tail
            // makes Double.valueOf throw.
            dColWidth = Double.valueOf(sColInfo.substring(1));
          }

          // a column without a 'w' reuses the last width given, starting at .33
          vColWidths.addElement(dColWidth);
        }
      }

      tablePanel = new JPanel();
      addWindow(tablePanel);
      tablePanel.setOpaque(false);

      tablePanel.setLayout(new GridBagLayout());
      sgc = new GridBagConstraints();
      sgc.gridx = 0;
      sgc.gridy = 0;
      sgc.gridwidth = 1;
      sgc.gridheight = 1;
      sgc.fill = GridBagConstraints.NONE;
      sgc.anchor = GridBagConstraints.NORTHWEST;
      sgc.weightx = 0;
      sgc.weighty = 0;
      sgc.insets = new Insets(0,2,2,2);   // padding on west, east and south to keep this from coming up underneath other elements

      GridBagConstraints lineConstraints = new GridBagConstraints();
      lineConstraints.gridx = 0;
      lineConstraints.gridy = 0;
      lineConstraints.gridwidth = 1;
      lineConstraints.gridheight = 1;
      lineConstraints.fill = GridBagConstraints.HORIZONTAL;
      lineConstraints.anchor = GridBagConstraints.NORTHWEST;
      lineConstraints.weightx = 1.0;
      lineConstraints.weighty = 1.0;
      lineConstraints.insets = new Insets(0,0,0,0);

      Enumeration e = childElements.elements();
      while (e.hasMoreElements())
      {
        XElement xe = (XElement) e.nextElement();
        
        if (xe.name().equals("tr") ||
            xe.name().equals("th") ||
            xe.name().equals("td"))
        {
          // A tr starts a new row at column 0, so nothing is drawn until a th or td moves
          // actualCol to 1.
          if (xe.name().equals("tr"))
          {
            actualRow++;
            actualCol = 0;
          }
          else
            actualCol ++;

          thRow = 1;             // we might draw a th in the next column (next row if first element was a tr)
          thCol = 1;
          // A th or td with no preceding tr still counts as row 1, so row 0 is never used for
          // content.
          if (actualRow == 0) actualRow = 1;    // td's with no preceding tr's

          if (actualCol > 0)
          {
            // We're about to draw a new subtable, either because we just found a tr or because there was no
            // tr and we found a th or td

            // set up our subpanel
            subPanel = new JPanel();
            addWindow(subPanel);
            subPanel.setOpaque(false);
            subPanel.setLayout(new GridBagLayout());

            // Subtables sit at even grid coordinates (col 2 at gridx 4, row 1 at gridy 2), leaving
            // the odd ones for lines.
            sgc.gridx = actualCol * 2;    /* each subtable actually occupies 2 columns, one for a line */
            sgc.gridy = actualRow * 2;    /* and one for the actual stuff in that subtable. we always draw a row/col of stuff for each subtable to force width/height */

            // get the value we'll use for the width of this column
            if (vColWidths.size() >= actualCol)
              colPercent = ((Double) (vColWidths.elementAt(actualCol-1))).doubleValue();
            else
              colPercent = .30;

            // figure out our deltas
            if (actualRow == 1)
              percentOfWindow += colPercent;

            // For example, .33 of a 600 wide record minus 14 gives a column width of 184.
            colWidth = (int) (colPercent * recWidth - lineMod);   /* subtract the line allowance from the width X percentage for this col */

            ((GridBagLayout) tablePanel.getLayout()).setConstraints(subPanel,sgc);
            tablePanel.add(subPanel);
            XPlaceHolder ph = new XPlaceHolder();
            // The zero-height placeholder forces the subtable to at least the column width even
            // when its contents are narrower.
            ph.setMinimumSize(new Dimension(colWidth,0));
            sgc.gridx = thCol;
            sgc.gridy = thRow++;    
            ((GridBagLayout) subPanel.getLayout()).setConstraints(ph,sgc);
            subPanel.add(ph);
          }
        }

        // Reached for every child once a cell is open, so text between cells is drawn into the
        // current subtable.
        if (actualRow > 0 && actualCol > 0)
        {
          // we shouldn't draw processing instructions, tds, or ths that are by themselves and empty.
          // we shouldn't ever draw trs if we're inside the table...
          if (actualCol > totalCols) totalCols = actualCol;   // keep track of the cols so far for our lines

          boolean bDraw = true;
          if ((xe.name().equals("th")) ||
              (xe.name().equals("td")))
          {
            // Assumes th and td are always compound elements; the cast fails otherwise.
            int kids = ((XCompoundElement) xe).childElements.size();
            // A cell with blank text and a single child is skipped.
            if ((xe.text().trim().length() == 0) && (kids == 1)) bDraw = false;
          }

          if (bDraw)
            xe.draw(subPanel,thCol,thRow++,colWidth,bSingleSpace);
        }
      }

      if (SGFunctions.isAttributeTrue(parent,this,"no-border",false,true) ||
          SGFunctions.isAttributeTrue(parent,this,"no-lines",false,true))
      {
        outerBorder = false;
      }

      if (SGFunctions.isAttributeTrue(parent,this,"no-horizontal-lines",false,true) ||
          SGFunctions.isAttributeTrue(parent,this,"no-lines",false,true))
      {
        horizRules = false;
      }

      if (SGFunctions.isAttributeTrue(parent,this,"no-vertical-lines",false,true) ||
          SGFunctions.isAttributeTrue(parent,this,"no-lines",false,true))
      {
        vertRules = false;
      }

      lineConstraints.fill = GridBagConstraints.VERTICAL;
      lineConstraints.weightx = 0;
      lineConstraints.weighty = 1.0;
      lineConstraints.gridwidth = 1;
      // Vertical lines span every row cell plus the line cells around them; with 3 rows that is 7
      // cells.
      lineConstraints.gridheight = actualRow * 2 + 1; // actually has one cell between each row, plus ends

      // Lines 1 and totalCols+1 are the outer border; the others are inner rules. Each is placed
      // at odd gridx 2i-1.
      for (int i = 1; i <= totalCols+1; i++)
      {
        if ( ((i == 1 || i == totalCols+1) && outerBorder) ||
            (!(i == 1 || i == totalCols+1) && vertRules) )
        {
          XLine vl = new XLine(parent.getForeground());
          addWindow(vl);
          lineConstraints.gridx = (2 * i) - 1;
          lineConstraints.gridy = 1;
          ((GridBagLayout) tablePanel.getLayout()).setConstraints(vl,lineConstraints);
          tablePanel.add(vl);
        }
      }
    
      lineConstraints.fill = GridBagConstraints.HORIZONTAL;
      lineConstraints.weightx = 0;
      lineConstraints.weighty = 0;
      // Horizontal lines span every column cell plus the line cells; with 2 columns that is 5
      // cells.
      lineConstraints.gridwidth = totalCols * 2 + 1;       // actually totalCols lines plus then cells between them
      lineConstraints.gridheight = 1;

      for (int i = 1; i <= actualRow + 1; i++)
      {
        if ( ((i == 1 || i == actualRow + 1) && outerBorder) ||
             (!(i == 1 || i == actualRow + 1) && horizRules) )
        {
          XLine vl = new XLine(parent.getForeground());
          addWindow(vl);
          lineConstraints.gridx = 1;
          lineConstraints.gridy = (2 * i) - 1;  /* 2 rows / line */
          ((GridBagLayout) tablePanel.getLayout()).setConstraints(vl,lineConstraints);
          tablePanel.add(vl);
        }
      }

      // add placeholder so we can have xweight
      XPlaceHolder phor = new XPlaceHolder();
      phor.setMinimumSize(new Dimension(0,0));
      // Placed to the right of the last vertical line so it takes all spare width and the
      // subtables stay packed to the left.
      sgc.gridx = (2 * totalCols) + 2;
      sgc.gridy = 1;
      sgc.gridwidth = 1;
      sgc.gridheight = 1;
      sgc.fill = GridBagConstraints.HORIZONTAL;
      sgc.anchor = GridBagConstraints.WEST;
      sgc.weightx = 1.0;   // 1 weightx but 0 each subtable, so that our text will left justify
      sgc.weighty = 0;
      sgc.insets = new Insets(0,0,0,0);
      ((GridBagLayout) tablePanel.getLayout()).setConstraints(phor,sgc);
      tablePanel.add(phor);
    
      // The whole table takes the caller's grid position in plPanel.
      sgc.gridx = gridx;
      sgc.gridy = gridy;
      sgc.gridwidth = 1;
      sgc.gridheight = 1;
      sgc.fill = GridBagConstraints.HORIZONTAL;
      sgc.anchor = GridBagConstraints.WEST;
      sgc.weightx = 1.0;                           // 1 weightx but 0 each subtable, so that our text will left justify
      sgc.weighty = 0;
      sgc.insets = new Insets(0,0,0,0);
      ((GridBagLayout) plPanel.getLayout()).setConstraints(tablePanel,sgc);
      plPanel.add(tablePanel);
    }
  }

  private void addVerticalLine(JPanel pl, GridBagConstraints gc)
  {
    XLine vl = new XLine(parent.getForeground());
    // gc is changed in place and then partly restored, so the caller's constraints are reused
    // afterwards.
    Insets is = (Insets) gc.insets.clone();
    gc.insets.bottom = 0;
    gc.insets.left = 0;
    gc.insets.top = 0;
    gc.insets.right = 0;
    gc.fill = GridBagConstraints.VERTICAL;
    int saveFill = gc.fill;
    gc.gridwidth = 1;
    int gwidth = gc.gridwidth;

    ((GridBagLayout) pl.getLayout()).setConstraints(vl,gc);
    pl.add(vl);

    gc.fill = saveFill;
    gc.gridwidth = gwidth;
    gc.insets = is;
  }

  private void addHorizontalLine(JPanel pl, GridBagConstraints gc)
  {
    XLine vl = new XLine(parent.getForeground());
    Insets is = (Insets) gc.insets.clone();
    gc.insets.bottom = 0;
    gc.insets.left = 0;
    gc.insets.top = 0;
    gc.insets.right = 0;
    int saveGridX = gc.gridx;
    gc.gridx = 0;
    int saveFill = gc.fill;
    gc.fill = GridBagConstraints.HORIZONTAL;
    int gwidth = gc.gridwidth;
    // A gridwidth of 0 is GridBagConstraints.RELATIVE, so the line runs from column 0 up to the
    // next-to-last column.
    gc.gridwidth = 0;

    ((GridBagLayout) pl.getLayout()).setConstraints(vl,gc);
    pl.add(vl);

    gc.insets = is;
    gc.gridx = saveGridX;
    gc.fill = saveFill;
    gc.gridwidth = gwidth;
  }

}
