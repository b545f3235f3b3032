package at.co.landario.backup.util;

import javax.swing.table.DefaultTableModel;

public class MyTableModel extends DefaultTableModel
{
   public Class getColumnClass(int columnIndex)
   {
      //without this function, checkbox does not work
      return getValueAt(0, columnIndex).getClass();
   }
}
