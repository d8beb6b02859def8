/*
 * Exposes an edit list element's rows to a Swing table, reading column count from its field
 * headers and rows and cells from its rows anew on each call.
 */
package alririo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/*
*  Table model over the rows of an edit list element.
*/
public class XEditListTableModel extends AbstractTableModel {
	public static final String COPYRIGHT =
		"\n\n(C) Copyright Acme Software 1996-2000.  All rights reserved.\n\n";

	public XEditListTableModel(XEditListElement editListElement) {
		editList = editListElement;
	}

	public int getColumnCount() {
		return editList.getFieldHeaders().size();
	}

	public int getRowCount() {
		return editList.getRows().size();
	}

	/**
	 * Each row is a Vector of cells, indexed first by row, then by column.
	 */
	public Object getValueAt(int row, int col) {

		return (
			(Vector) editList.getRows().elementAt(row))
				.elementAt(
			col);

	}

	private XEditListElement editList;
}
