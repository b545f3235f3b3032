package at.co.landario.backup.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Totals are fixed by the source tree walk in the constructor; only the done counters change
 * afterwards, through setFileDone.
 */
public class BackupStatus
{
   private double        bytesDone           = 0;                //the bytes added/copied/moved
   private double        bytesSuccessfulDone = 0;                //the bytes added/copied/moved successful without any errors
   private double        bytesCopied         = 0;                //the bytes copied
   private double        bytesToBackup       = 0;                //total bytes to backup
   private double        filesDone           = 0;                //the files added/copied/moved
   private double        filesSuccessfulDone = 0;                //the files added/copied/moved successful without any errors
   private double        filesCopied         = 0;                //the files copied
   private double        filesToBackup       = 0;                //total files to backup
   private double        directoriesDone     = 0;                //the directories added/moved
   private double        directoriesToBackup = 0;                //total directories to backup
   private MyTableModel  excludeTable;
   private String        status              = "Initializing Backup";
   private DecimalFormat format              = new DecimalFormat();


   /**
    * Source table columns: 0 is the source path, 1 is "Y" to include subdirectories, 2 is the
    * target. A cancelled backup stops the walk early and leaves the totals short.
    */
   public BackupStatus(MyTableModel sourcetable, MyTableModel excludeTable, boolean excluded)
   {
      //exclude checkbox is checked...
      if (excluded == true)
         //use this table...
         this.excludeTable = excludeTable;
      else
         //no exlude table...
         this.excludeTable = null;

      //get all the files and directories for this backup....
      for (int i = 0; i < sourcetable.getRowCount(); i++)
         getInformation(new File(sourcetable.getValueAt(i, 0).toString()), ((sourcetable.getValueAt(i, 1).toString().equals("Y")) ? true : false), new File(sourcetable.getValueAt(i, 2).toString()), true);

      format.setMaximumFractionDigits(0);
   }


   /**
    * The target itself is always skipped, so a target inside a source is not counted. Rows with
    * column 1 true match by getPath exactly. Other rows are name suffixes and apply to files only.
    */
   private boolean isExcluded(File sourcefile, File targetfile)
   {
      //source is the target directory itself...
      if (sourcefile.getAbsolutePath().equals(targetfile.getAbsolutePath()))
         return (true);

      //go trough the whole exclude table...
      if (excludeTable != null)
         for (int j = 0; j < excludeTable.getRowCount(); j++)
            //if direcotry exclude is checked in exclude table...
            if ((Boolean) excludeTable.getValueAt(j, 1) == true)
            {
               if (excludeTable.getValueAt(j, 0).equals(sourcefile.getPath()) == true)
                  return (true);
            }
            else
            //something like *.xxx is is in exclude table...
            {
               if (sourcefile.isFile() == true)
                  if (sourcefile.getName().endsWith((String) excludeTable.getValueAt(j, 0)) == true)
                     return (true);
            }

      return (false);
   }


   private void getInformation(File sourcefile, boolean subdirectory, File targetfile, boolean firstdirectory)
   {
      //backup was cancelled...
      if (Main.cancelbackup == true)
         return;

      //exlude file/directory...
      if (isExcluded(sourcefile, targetfile) == true)
         return;

      //directory...
      if (Main.isRealDirectory(sourcefile))
      {
         // A top level source directory is always entered. Nested directories, and their files,
         // are skipped unless subdirectory is set.
         if (subdirectory == true || firstdirectory == true)
         {
            directoriesToBackup++;
            String[] subpaths = sourcefile.list();
            // list returns null when the directory cannot be read, which then adds nothing.
            if (subpaths != null)
               for (int i = 0; i < subpaths.length; i++)
                  getInformation(new File(sourcefile.getPath() + File.separator + subpaths[i]), subdirectory, targetfile, false);
         }
      }
      //file...
      else
         if (Main.isRealFile(sourcefile))
         {
            bytesToBackup += sourcefile.length();
            filesToBackup++;
         }
      // some kind of special file or shortcut (skip)...
   }


   public String getStatus()
   {
      return (status);
   }


   public int getPercentageDone()
   {
      // Hundredths of a percent, rounded: 512 of 1024 bytes gives 5000. With nothing to back up
      // this gives 0, or Integer.MAX_VALUE once any bytes are done.
      return ((int) (((bytesDone / bytesToBackup) * 10000) + 0.5));
   }


   public String getMBytesToBackup()
   {
      // Megabytes cut to one decimal: 1,572,864 bytes gives "1.5".
      return (BigDecimal.valueOf(bytesToBackup / 1024 / 1024).setScale(1, RoundingMode.DOWN).toPlainString());
   }


   public String getMBytesSuccessfulDone()
   {
      return (BigDecimal.valueOf(bytesSuccessfulDone / 1024 / 1024).setScale(1, RoundingMode.DOWN).toPlainString());
   }


   public String getMBytesCopied()
   {
      return (BigDecimal.valueOf(bytesCopied / 1024 / 1024).setScale(1, RoundingMode.DOWN).toPlainString());
   }


   public String getFilesToBackup()
   {
      // A whole count prints as "12.0", so the part before the dot is returned.
      return (Double.toString(filesToBackup).substring(0, Double.toString(filesToBackup).indexOf(".")));
   }


   public String getFilesSuccessfulDone()
   {
      return (Double.toString(filesSuccessfulDone).substring(0, Double.toString(filesSuccessfulDone).indexOf(".")));
   }


   public String getFilesCopied()
   {
      return (Double.toString(filesCopied).substring(0, Double.toString(filesCopied).indexOf(".")));
   }


   public void setFileToDo(File file)
   {
      status = "Copying " + file.getName();
   }


   /**
    * Length is read at call time, and a file missing by then counts as a directory. Failed files
    * count only toward done. Copied counts successful new files only.
    */
   public void setFileDone(File file, boolean newfile, boolean successful)
   {
      //count the bytes...
      if (file.isFile() == true)
      {
         bytesDone += file.length();
         filesDone++;

         if (successful == true)
         {
            bytesSuccessfulDone += file.length();
            filesSuccessfulDone++;

            if (newfile == true)
            {
               bytesCopied += file.length();
               filesCopied++;
            }
         }
      }
      else
         directoriesDone++;
   }
}
