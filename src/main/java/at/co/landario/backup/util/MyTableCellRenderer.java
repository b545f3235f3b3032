package at.co.landario.backup.util;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyTableCellRenderer extends DefaultTableCellRenderer
{
	//used to show the subfolder flag...
	private JCheckBox box = null;


	//will be called by swing framework...
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		//text cells are shown as they are...
		if (!(value instanceof Character))
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		//no box for 'Z' (a file has no subfolders)...
		if ((Character) value == 'Z')
			return super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);

		getBox().setSelected((Character) value == 'Y');
		getBox().setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return getBox();
	}


	private JCheckBox getBox()
	{
		if (box == null)
		{
			box = new JCheckBox();
			box.setHorizontalAlignment(JCheckBox.CENTER);
		}
		return box;
	}
}
