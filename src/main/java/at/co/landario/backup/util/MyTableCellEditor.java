package at.co.landario.backup.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * One checkbox is shared by all cells. Values are 'Y', 'N' or 'Z', and 'Z' cells get no editor.
 */
public class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
   //used as cell editor...
   Character         boxvalue;
   JCheckBox         box          = new JCheckBox();
   protected static final String EDIT = "edit";


   public MyTableCellEditor()
   {
      box.setHorizontalAlignment(JCheckBox.CENTER);

      //action command...
      box.setActionCommand(EDIT);

      //same listener for all checkboxes...
      box.addActionListener(this);
   }


   //will be called by swing framework...
   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
   {
      //cell value is a character...
      boxvalue = (Character) value;

      //no editor for 'Z'...
      if (boxvalue == 'Z')
         return (null);

      //the shared box shows this cell's value...
      box.setSelected(boxvalue == 'Y');

      return box;
   }


   //implementation of getCellEditorValue in CellEditor...
   public Object getCellEditorValue()
   {
      // The model gets back a Character, 'Y' or 'N', not a Boolean.
      return (boxvalue);
   }


   //implementation of ActionListener...
   public void actionPerformed(ActionEvent e)
   {
      //we come from cellEditor on top of editor....
      if (EDIT.equals(e.getActionCommand()))
      //switch selected / not selected...
      {
         // Only 'Y' and 'N' toggle. Editing stops after every click, so the value is written back
         // at once.
         if (boxvalue == 'Y')
            boxvalue = 'N';
         else
            if (boxvalue == 'N')
               boxvalue = 'Y';
      }

      //mark end of editing
      fireEditingStopped();
   }
}
