package at.co.landario.backup.util;

import java.util.TimerTask;

class Timing extends TimerTask
{
   public void run()
   {
      //live view of status from current backup...
      Main.setStatus();

      //manual backup...
      if (Main.isbackupnow() == true)
         Main.backup(false);

      //only check schedule time if checkbox is activated...
      if (Main.getLiveSettingsScheduleChb() == true)
         if (Main.isTimeForBackup() == true)
            Main.backup(true);
   }
}
