package at.co.landario.backup.util;

import javax.swing.JOptionPane;

/**
 * All members are static and share one global language for the whole program. Each getter has its
 * own numbering and its own switch, so message 1 and button 1 both become code 101 without
 * clashing.
 */
public class Language {
	
	/**
    The language.<br>
    1 = english<br>
    2 = german
      */
   public static int language=1;
     
    /**
     * Every lookup switch relies on this code being unique, which holds only while language stays
     * between 1 and 99. Language 0 would turn message 2 into 200, and language 100 would turn
     * message 1 into 200 as well. A msg of 0 or below gives a code no case matches, so the lookup
     * returns "" (or "OK" for the button sets). The product overflows int once msg exceeds
     * 21474836.
     */
    private static int getCode(int msg) {
    	//combine the message number with the language into one code (e.g. 101 = message 1 in english)
        return msg*100+language;
    }

    /**
    Contains the types of the messages.
    */
    public static final int ERROR=1;
    public static final int WARNING=2;
    public static final int INFORMATION=3;
    public static final int QUESTION=4;
    public static final int SUCCESS=5;
    
    /**
    Gives you the message depending on language and parameter.<br>
    For further information see {@link #getMessage(int msgcode, String text, String text2, String text3, String text4) getMessage(int msgcode, String text, String text2, String text3, String text4)}.<br>
    @param msgcode contains the code of the message
    @return the message depending on language without parameters, because the message with msgcode does not contain any parameter
    */
    public static String getMessage(int msgcode) {
    	// Passes null for all parameters, so a message that does use text shows "null" in its
    	// place.
    	return getMessagewithParameter(msgcode, null, null, null, null);
    }
    
    /**
    Gives you the message depending on language and parameter.<br>
    For further information see {@link #getMessage(int msgcode, String text, String text2, String text3, String text4) getMessage(int msgcode, String text, String text2, String text3, String text4)}.<br>
    @param msgcode contains the code of the message
    @param text contains a parameter for the message
    @return the message depending on language with the used parameter (with all 4 possible parameters, but only one parameter is used as the message with msgcode contains only one parameter)
    */
    public static String getMessage(int msgcode, String text) {
    	// text2 to text4 are null here, so use this only for messages with at most one
    	// placeholder.
    	return getMessagewithParameter(msgcode, text, null, null, null);
    }
    
    /**
    Gives you the message depending on language and parameter.<br>
    For further information see {@link #getMessage(int msgcode, String text, String text2, String text3, String text4) getMessage(int msgcode, String text, String text2, String text3, String text4)}.<br>
    @param msgcode contains the code of the message
    @param text contains a parameter for the message
    @param text2 contains a parameter for the message
    @return the message depending on language with the used parameters (with all 4 possible parameters, but only two parameters are used as the message with msgcode contains only two parameters)
    */
    public static String getMessage(int msgcode, String text, String text2) {
    	// text3 and text4 are null here. Messages 3, 5, 8 and 29 use text2 and need this overload
    	// or the four-argument one.
    	return getMessagewithParameter(msgcode, text, text2, null, null);
    }
    
    /**
    Gives you the message depending on language and parameter.<br>
    All four parameter are String. The message with msgcode should contain only by default one, two or maximum four parameter.<br>
    @param msgcode contains the code of the message
    @param text parameter for the first {text} you want to include in the message or null or ""
    @param text2 parameter for the second {text} you want to include in the message or null or ""
    @param text3 parameter for the third {text} you want to include in the message or null or ""
    @param text4 parameter for the fourth {text} you want to include in the message or null or ""
    @return the message depending on language with the used parameters
     */
    public static String getMessage(int msgcode, String text, String text2, String text3, String text4) {
    	return getMessagewithParameter(msgcode, text, text2, text3, text4);
    }
    
    /**
    Gives you the message depending on language and parameter.<br>
    @param msgcode contains the code of the message
    @param text parameter for the first {text} you want to include in the message or null or ""
    @param text2 parameter for the second {text} you want to include in the message or null or ""
    @param text3 parameter for the third {text} you want to include in the message or null or ""
    @param text4 parameter for the fourth {text} you want to include in the message or null or ""
    @return the message depending on language with the used parameters
    */
    private static String getMessagewithParameter(int msgcode, String text, String text2, String text3, String text4) {
        // Parameters are joined by plain string concatenation, so a null passed for a placeholder
        // the message uses appears as the text "null". Unused parameters are never read, which is
        // why the shorter overloads can pass null for them. A code without a case returns ""
        // rather than throwing.
        switch (Language.getCode(msgcode)) {
            case 101:
                return "The directory \"" + text + "\" could not be created!";
            case 102:
                return "Das Verzeichnis \"" + text + "\" konnte nicht erstellt werden!";
            case 201:
                return "The modificationdate of \"" + text + "\" could not be set!";
            case 202:
                return "Das Änderungsdatum von \"" + text + "\" konnte nicht gesetzt werden!";
            case 301:
                return "Could not copy \"" + text + "\" to \"" + text2 + "\"!";
            case 302:
                return "\"" + text + "\" konnte nicht nach \"" + text2 + "\" kopiert werden!";
            case 401:
                return "Could not delete \"" + text + "\"!";
            case 402:
                return "\"" + text + "\" konnte nicht gelöscht werden!";
            case 501:
                return "Could not rename \"" + text + "\" to \"" + text2 + "\"!";
            case 502:
                return "\"" + text + "\" konnte nicht umbenannt werden!";
            case 601:
                return "Could not get directorylisting of \"" + text + "\"!";
            case 602:
                return "Der Verzeichnisinhalt von \"" + text + "\" konnte nicht gelesen werden!";     
            case 701:
                return "Directory \""+text+"\" which is selected for backup does not exist any more!";
            case 702:
                return "Das für das Backup ausgewählte Verzeichnis \""+text+"\" existiert nicht mehr!";
            case 801:
            	return "Could not copy \""+text+"\" to \""+text2+"\"! Maybe there is not enough free space.";
            case 802:
            	return "\""+text+"\" konnte nicht nach \""+text2+"\" kopiert werden! Möglicherweise ist nicht genügend Platz frei.";
            case 901:
                return "Program is already active! Open it with tbe symbol in the taskbar!";
            case 902:
                return "Programm ist bereits aktiv! Öffnen Sie es über das Symbol in der Taskbar!";      
            case 1001:
                return "Program has no write-access to its own directory!";
            case 1002:
                return "Programm hat keine Schreibrechte für sein eigenes Verzeichnis!";
            case 1101:
                // The lock file name is literal text here and in the German line, not taken from
                // any constant, so renaming the file does not change these messages.
                return "Program can not access its Lockfile \"AWorkingBackup.lock\"!";
            case 1102:
                return "Programm kann auf seine Lockdatei \"AWorkingBackup.lock\" nicht zugreifen!";
            case 1201:
                return "Are you sure you want to cancel the current backup?";
            case 1202:
                return "Sind Sie sicher, dass Sie das laufende Backup abbrechen möchten?";
            case 1301:
            	return "A backup is running right now. Do you really want to cancel and exit the program?";
            case 1302:
            	return "Ein Backup läuft gerade. Möchten Sie dieses wirklich abbrechen und das Programm schließen?";
            case 1401:
                return "No folders or files to backup are selected!";
            case 1402:
                return "Es wurden keine zu sichernden Ordner oder Dateien ausgewählt!";
            case 1501:
                return "Backup-source \"" + text + "\" does not exist any more!";
            case 1502:
                return "Backupquelle \"" + text + "\" existiert nicht  mehr!";
            case 1601:
                return "Backup-destination \"" + text + "\" does not exist any more!";
            case 1602:
                return "Backupziel \"" + text + "\" existiert nicht mehr!";
            case 1701:
                return "Backup-source and -destination are not allowed to be the same!";
            case 1702:
                return "Backupquelle und -ziel dürfen nicht identisch sein!";
            case 1801:
                return "No valid Source folder or file is selected!";
            case 1802:
                return "Es wurde weder ein gültiger Quellordner noch eine gültige Quelldatei ausgewählt!";
            case 1901:
                return "No valid backup-destination is selected!";
            case 1902:
                return "Es wurde kein gültiges Backupziel ausgewählt!";
            case 2001:
                return "Please enter your expression:";
            case 2002:
                return "Bitte geben Sie Ihren Audruck ein:";
            case 2101:
            	return "Backup finished successful!";
            case 2102:
            	return "Das Backup wurde erfolgreich abgeschlossen!";
            case 2201:
                return "Errors occured during backup! See log-file for details.";
            case 2202:
                return "Während des Backups sind Fehler aufgetreten! Für nähere Informationen siehe Logdatei!";
            case 2301:
            	return "Backup started";
            case 2302:
                return "Backup Beginn";
            case 2401:
            	return "Backup ended";
            case 2402:
                return "Backup Ende";            
            case 2501:
                // The log file name is literal text in messages 25 to 27 in both languages, so
                // each of these six strings has to be edited separately.
                return "Program can not write to its log-file \"AWorkingBackuplog.txt\"!";
            case 2502:
                return "Das Programm can kann nicht in sein log-file \"AWorkingBackuplog.txt\" schreiben!";
            case 2601:
                return "Program can not access its log-file \"AWorkingBackuplog.txt\"!";
            case 2602:
                return "Programm kann auf seine Logdatei \"AWorkingBackuplog.txt\" nicht zugreifen!";
            case 2701:
                return "Program can not delete its log-file \"AWorkingBackuplog.txt\"!";
            case 2702:
                return "Programm kann seine Logdatei \"AWorkingBackuplog.txt\" nicht löschen!";
            case 2801:
            	return "Backup has been terminated from user!";
            case 2802:
            	return "Das Backup wurde vom Benutzer abgebrochen!";
            case 2901:
            	// text and text2 are inserted as given, so the caller must format the numbers. For
            	// example, "15" and "3.2" give "15 changed files (3.2 MB) have been copied!".
            	return text+" changed files ("+text2+" MB) have been copied!";
            case 2902:
            	return text+" geänderte Dateien ("+text2+" MB) wurden kopiert!";
            case 3001:
            	// This is the only message that uses all four parameters. It can only be reached
            	// through the four-argument getMessage, because no showMessageDialog overload
            	// passes more than two parameters.
            	return text+" files ("+text2+" MB) out of "+text3+" files ("+text4+" MB) to backup have been processed successfully!";
            case 3002:
            	return text+" Dateien ("+text2+" MB) von "+text3+" zu sichernden Dateien ("+text4+" MB) wurden erfolgreich abgearbeitet!";
            case 3101:
            	return "Backup has been terminated due to an unexpected error!";
            case 3102:
            	return "Das Backup wurde aufgrund eine unerwarteten Fehlers abgebrochen!";
            case 3201:
            	return "Could not remove program from auto start!";
            case 3202:
            	return "Konnte Programm nicht aus den Autostartordner entfernen!";
            case 3301:
            	return "Could not copy program to auto start!";
            case 3302:
            	return "Konnte Programm nicht in den Autostartordner kopieren!";
            case 3401:
            	return "Your Language is not supported for automatic auto start!";
            case 3402:
            	return "Ihre Sprache wird nicht für die Autostartoption unterstützt!";
            case 3501:
            	return "The auto start option is supported yet only for Windows! For Linux please add the program manually to auto start!";
            case 3502:
            	return "Zur Zeit wird die Autostartoption nur unter Windows unterstützt! Für Linux fügen Sie bitte das Programm manuell dem Autostart hinzu!";
            case 3601:
            	// The "0" is fixed text, not the value the user entered.
            	return "\"0\" is no valid value for the time interval of auto backup!";
            case 3602:
            	return "\"0\" ist kein gültiger Wert für das Zeitintervall des Autobackups!";
            case 3701:
            	return "The change of language will take effect after the next program start!";
            case 3702:
            	return "Die Sprachänderung wird nach dem nächsten Programmstart übernommen!";
            case 3801:
            	return "AWorkingBackup is running minimized here now!";
            case 3802:
            	return "AWorkingBackup läuft hier minimiert weiter!";
            case 3901:
            	return "An unexpected error occured!";
            case 3902:
            	return "Ein unerwarteter Fehler ist aufgetreten!";
            case 4001:
                return "A new version is available! You can download it at \""+text+"\"!";
            case 4002:
                return "Eine neuere Version ist verfügbar! Sie können diese unter \""+text+"\" herunterladen!";
            case 4101:
                return "You already have the latest version!";
            case 4102:
                return "Sie verfügen bereits über die neueste Version!";
            case 4201:
                return "A new version is available! Do you want to download it now?";
            case 4202:
                return "Eine neuere Version ist verfügbar! Wollen Sie diese jetzt herunterladen?";
            case 4301:
                return "You have decreased the number of previous versions kept. Should the maybe already additionally existing pevious kept versions be deleted?";
            case 4302:
                return "Sie haben die Anzahl der Vorgängerversionen herabgesetzt. Sollen die ev. bereits darüberhinaus vorhandenen Vorgängerversionen gelöscht werden?"; 
            case 4401:
            	return "Please enter your registration key:";
            case 4402:
            	return "Bitte geben Sie Ihren Freischaltcode ein:";
            case 4501:
            	return "The registration key you have entered is not correct!";
            case 4502:
            	return "Der von Ihnen eingegebene Freischaltcode ist nicht korrekt!";
            case 4601:
            	return "Your demo version is expired! No more backups are possible! Please register!";
            case 4602:
            	return "Ihre Demoversion ist abgelaufen! Es sind keine Backups mehr möglich! Bitte registrieren Sie sich!";
            case 4701:
            	return "Page could not be opened, maybe there are problems with your internet connection!";
            case 4702:
            	return "Seite konnte nicht geöffnet werden, möglicherweise gibt es Probleme mit Ihrer Internetverbindung!";
            case 4801:
            	return "No valid folder or file is selected!";
            case 4802:
            	return "Es wurde weder ein gültiger Ordner noch eine gültige Datei ausgewählt!";
            case 4901:
            	return "The selected folder or file has been already selected for backup!";
            case 4902:
            	return "Der hinzugefügte Ordner oder die Datei wurde bereits für das Backup ausgewählt!";
            case 5001:
            	return "A folder or file with the same name is already existing in the source list!";
            case 5002:
            	return "Ein Ordner oder eine Datei mit dem selben Namen existiert bereits in der Quellliste!";
            case 5101:
            	return "Errors occured during backup!";
            case 5102:
            	return "Während des Backups sind Fehler aufgetreten!";
            default:
                return "";
        }
    }
    
    /**
    Gives you the button's text of the button with the string msgcode depending on language.
    @param msgcode
    @return button-text in right language with specified msgcode
     */
    public static String getButton(int msgcode) {
        // Buttons, labels, tabs, radio buttons, check boxes, titles, columns and combo box items
        // each number their texts from 1 independently. The code passed here has to come from this
        // method's numbering, not from getMessage's.
        switch (Language.getCode(msgcode)) {
            case 101:
                return "Add";
            case 102:
                return "Hinzufügen";
            case 201:
                return "Remove";
            case 202:
                return "Entfernen";
            case 301:
                return "Show log-file";
            case 302:
                return "Logdatei anzeigen";
            case 401:
                return "Search for updates";
            case 402:
                return "Nach Updates suchen";
            case 501:
                return "Apply & backup now";
            case 502:
                return "Übernehmen & jetzt sichern";
            case 601:
                return "Save";
            case 602:
                return "Speichern";
            case 701:
                return "OK";
            case 702:
                return "OK";
            case 801:
                return "Cancel";
            case 802:
                return "Abbrechen";
            case 901:
                return "Close";
            case 902:
                return "Schließen";
            case 1001:
                return "Close & delete all entries";
            case 1002:
                return "Schließen & alle Einträge löschen";
            case 1101:
                return "Open help-file";
            case 1102:
                return "Hilfedatei öffnen";
            case 1201:
                return "Apply";
            case 1202:
                return "Übernehmen";   
            case 1301:
                return "Cancel current backup";
            case 1302:
                return "Laufendes Backup abbrechen";
            case 1401:
                return "Register now";
            case 1402:
                return "Jetzt registrieren";
            case 1501:
                return "Enter registration key";
            case 1502:
                return "Freischaltcode eingeben";
            case 1601:
                return "Change registration key";
            case 1602:
                return "Freischaltcode ändern";
            case 1701:
                return "licenc agreement";
            case 1702:
                return "Lizenzvereinbarung";
            case 1801:
                return "Print";
            case 1802:
                return "Drucken";
            default:
                return "";
        }
    }
    
    /**
    Gives you the label|texts of the objects depending on language.
    @param msgcode
    @return the label|text in right language with specified msgcode
     */
    public static String getLabel(int msgcode) {
        switch (Language.getCode(msgcode)) {
            case 101:
                return "Select folder(s)/file(s) to backup:";
            case 102:
                return "Wählen Sie die zu sichernden Ordner/Files aus:";
            case 201:
                return "Number of previous versions kept:";
            case 202:
                return "Anzahl der behaltenen Vorgängerversionen:";      
            case 301:
                return "every";
            case 302:
                return "alle";
            case 401:
                return "on (the)";
            case 402:
                return "am";
            case 501:
                return "at";
            case 502:
                return "um";
            case 601:
                return "o'clock";
            case 602:
                return "Uhr";
            case 701:
                return "Last backup:";
            case 702:
                return "Letztes Backup:";
            case 801:
                return "Next backup:";
            case 802:
                return "Nächstes Backup:";
            case 901:
                return "Progress of backup:";
            case 902:
                return "Fortschritt des Backups:";
            case 1001:
                return "Log-file:";
            case 1002:
                return "Logdatei:";
            case 1101:
                return "Backup now";
            case 1102:
                return "Jetzt sichern";
            case 1201:
                return "Cancel current backup";
            case 1202:
                return "Laufendes Backup abbrechen";
            case 1301:
                return "Open";
            case 1302:
                return "Öffnen";
            case 1401:
                return "Exit";
            case 1402:
                return "Beenden";
            case 1501:
                return "Select backup-destination:";
            case 1502:
                return "Wählen Sie das Backupziel aus:";
            case 1601:
                return "Select folder or file to backup:";
            case 1602:
                return "Wählen Sie die zu sichernden Ordner oder Dateien aus:";
            case 1701:
                return "Errors occured on last backup!";
            case 1702:
                return "Beim letzten Backup sind Fehler aufgetreten!";
            case 1801:
                return "You have made no backup for more than 30 days!";
            case 1802:
                return "Sie haben seit mehr als 30 Tagen kein Backup gemacht!";
            case 1901:
            	return "For the last Backup there were no files to save!";
            case 1902:
            	return "Beim letzten Backup waren keine zu sichernden Dateien vorhanden!";
            case 2001:
            	return "Last backup was running successful!";
            case 2002:
            	return "Das letzte Backup war erfolgreich! ";
            case 2101:
            	return "Run program on start-up on!";
            case 2102:
                return "Programm beim Hochfahren starten ein!";
            case 2201:
                return "Run program on start-up off!";
            case 2202:
                return "Programm beim Hochfahren starten aus!";
            case 2301:
            	return "Auto backup on!";
            case 2302:
                return "Autobackup ein!";
            case 2401:
            	return "Auto backup off!";
            case 2402:
                return "Autobackup aus!";
            case 2501:
                return "Deactivate auto backup";
            case 2502:
                return "Autobackup deaktivieren";
            case 2601:
            	return "Activate auto backup";
            case 2602:
                return "Autobackup aktivieren";
            case 2701:
                return "Show log-file";
            case 2702:
                return "Logdatei anzeigen";
            case 2801:
            	return "AWorkingBackup version:";
            case 2802:
                return "AWorkingBackup Version:";
            case 2901:
            	return "Status of \"run on start-up\" option is unknown!";
            case 2902:
                return "Status der Autostartoption ist unbekannt!";
            case 3001:
            	return "Last successful backup:";
            case 3002:
                return "Letztes fehlerfreies Backup:";
            case 3101:
            	return "(only for Windows)";
            case 3102:
                return "(nur unter Windows)";
            case 3201:
            	return "Select your language:";
            case 3202:
            	return "Wählen Sie Ihre Sprache:";
            case 3301:
            	return "You have not made any backup with AWorkingBackup yet!";
            case 3302:
            	return "Sie haben noch kein Backup mit AWorkingBackup gemacht!";
            case 3401:
            	return "Open help-file";
            case 3402:
            	return "Hilfedatei öffnen";
            case 3501:
            	return "Your copy of AWorkingBackup is not registered yet!";
            case 3502:
            	return "Ihre Kopie von AWorkingBackup ist noch nicht registriert!";
            case 3601:
            	return "Your copy of AWorkingBackup is registered!";
            case 3602:
            	return "Ihre Kopie von AWorkingBackup ist registriert!";
            case 3701:
                return "Currently you can not save previous versions!";
            case 3702:
                return "Sie können derzeit keine Vorgängerversionen sichern!";
            case 3801:
                // The count is fetched from Main on every call, so the label shows the current
                // value only when it is read again. A count of 12 gives "Remaining backups: 18",
                // and a count above 30 gives a negative number.
                return "Remaining backups: " + Integer.toString(30-Main.getLiveSettingsBackupCount());
            case 3802:
                // This repeats the calculation of the English text; both have to be kept in step.
                return "Verbleibende Sicherungen: " + Integer.toString(30-Main.getLiveSettingsBackupCount());
            case 3901:
                return "You use all advantages of AWorkingBackup!";
            case 3902:
                return "Sie nützen alle Vorteile von AWorkingBackup!";
            case 4001:
                return "Mail address receiver:";
            case 4002:
                return "Mailadresse Empfänger:";
            case 4101:
                return "Mail address sender:";
            case 4102:
                return "Mailadresse Absender:";
            case 4201:
                return "SMTP server:";
            case 4202:
                return "SMTP Server:";
            case 4301:
                return "Username if necessary:";
            case 4302:
                return "Benutzername, wenn nötig:";
            case 4401:
            	return "Password if necessary:";
            case 4402:
            	return "Passwort, wenn nötig:";
            default:
                return "";
        }
    }

    /**
    Gives you the tabs'es names of the tabbedPanes depending on language.
    @param msgcode
    @return tab's names in right language with specified msgcode
     */
    public static String getTab(int msgcode) {
        switch (Language.getCode(msgcode)) {
            case 101:
                return "Settings";
            case 102:
                return "Einstellungen";
            case 201:
                return "Advanced Settings";
            case 202:
                return "Erweiterte Einstellungen";
            case 301:
                return "Status";
            case 302:
                return "Status";
            case 401:
                return "Recovery";
            case 402:
                return "Wiederherstellung";
            case 501:
                return "Help & Co";
            case 502:
                return "Hilfe & Co"; 
            case 601:
            	return "Notification";
            case 602:
                return "Benachrichtigung";
            default:
                return "";
        }
    }

    /**
    Gives you the radioButton's text of the radioButton with the string msgcode depending on language.
    @param msgcode
    @return radioButton's text in right language with specified msgcode
     */
    public static String getRadioButton(int msgcode) {
        switch (Language.getCode(msgcode)) {
            case 101:
                return "Folder or file";
            case 102:
                return "Ordner oder Datei";
            case 201:
                return "File extension";
            case 202:
                return "Dateierweiterung";
            case 301:
                return "This computer is only for private use";
            case 302:
                return "Dieser Computer wird ausschließlich für private Zwecke genutzt";
            case 401:
                return "This computer is used for commercial purpose";
            case 402:
                return "Dieser Computer wird für gewerbliche Zwecke genutzt";
            case 501:
                return "No email notification";
            case 502:
                return "Keine E-Mail-Benachrichtigung";
            case 601:
                return "Email notification only on errors";
            case 602:
                return "E-Mail-Benachrichtigung nur bei Fehlern";
            case 701:
                return "Email notification on every backup";
            case 702:
                return "E-Mail-Benachrichtigung bei jedem Backup";            
            default:
                return "";
        }
    }

    /**
    Gives you the checkBox's text of the checkBox with the string msgcode depending on language.
    @param msgcode
    @return checkBox's text in right language with specified msgcode
     */
    public static String getCheckBox(int msgcode) {
        switch (Language.getCode(msgcode)) {
            case 101:
                return "Sound after backup";
            case 102:
                return "Ton nach dem Backup";
            case 201:
                return "Backup on shutdown";
            case 202:
                return "Backup beim Herunterfahren";                
            case 301:
            	return "Run program on start-up";
            case 302:
                return "Programm beim Hochfahren starten";
            case 401:
            	return "Activate auto backup";
            case 402:
                return "Autobackup aktivieren";
            case 501:
            	return "Exclude following file(s)/folder(s)/file extension(s):";
            case 502:
                return "Folgende Dateien/Ordner/Dateierweiterungen ausschließen"; 
            case 601:
            	return "Backup registry";
            case 602:
                return "Registry sichern";
            case 701:
            	return "Remove deleted files from backup-folder (from all versions)";
            case 702:
                return "Gelöschte Dateien aus dem Backupordner (aus allen Versionen) entfernen";
            case 801:
            	return "I have read the licence agreement and agree to it";
            case 802:
                return "Ich habe die Lizenzvereinbarung gelesen und stimme dieser zu";
            default:
                return "";
        }
    }

    /**
    Gives you the title of the dialogs with the string msgcode depending on language.
    @param msgcode
    @return the title of the dialogs in right language with specified msgcode
     */
    public static String getTitle(int msgcode) {
        switch (Language.getCode(msgcode)) {
            case 101:
                return "Exclusion";
            case 102:
                return "Ausschluß";
            case 201:
                return "Selection";
            case 202:
                return "Auswahl";
            case 301:
                return "Log-file";
            case 302:
                return "Logdatei";
            case 401:
            	return "Help";
            case 402:
            	return "Hilfe";
            case 501:
                return "Licence";
            case 502:
                return "Lizenz";
            case 601:
            	return "Registration";
            case 602:
            	return "Registration";
            default:
                return "";
        }
    }

    /**
    Gives you the text of the column's name with the string msgcode depending on language.
    @param msgcode
    @return the text of column's name in right language with specified msgcode
     */
    public static String getColumn(int msgcode) {
    	switch (Language.getCode(msgcode)) {
            case 101:
                return "Source";
            case 102:
                return "Quelle";
            case 201:
                return "Incl. Subfolder";
            case 202:
                return "Inkl. Unterordner";
            case 301:
                return "Destination";
            case 302:
                return "Ziel";
            case 401:
            	return "File(s)/folder(s)/expression(s)";
            case 402:
            	return "Datei(en)/Ordner/Ausdruck(drücke)";
            case 501:
                return "Type";
            case 502:
                return "Typ";
            default:
                return "";
        }
    }

    /**
    Gives you the text of the comboBox's item's name with the string msgcode depending on language.
    @param msgcode
    @return the text of courrent comboBox's item's name in right language with specified msgcode
     */
    public static String getComboBox(int msgcode) {
        switch (Language.getCode(msgcode)) {
            case 101:
                return "Monday";
            case 102:
                return "Montag";
            case 201:
                return "Tuesday";
            case 202:
                return "Dienstag";
            case 301:
                return "Wednesday";
            case 302:
                return "Mittwoch";
            case 401:
                return "Thursday";
            case 402:
                return "Donnerstag";
            case 501:
                return "Friday";
            case 502:
                return "Freitag";
            case 601:
                return "Saturday";
            case 602:
                return "Samstag";
            case 701:
                return "Sunday";
            case 702:
                return "Sonntag";
            case 801:
                return "1st";
            case 802:
                return "1.";
            case 901:
                return "2nd";
            case 902:
                return "2.";
            case 1001:
                return "3rd";
            case 1002:
                return "3.";
            case 1101:
                return "th";
            case 1102:
                return ".";
            case 1201:
                return "hour(s)";
            case 1202:
                return "Stunde(n)";
            case 1301:
                return "day(s)";
            case 1302:
                return "Tag(e)";
            case 1401:
                return "week(s)";
            case 1402:
                return "Woche(n)";
            case 1501:
                return "month(s)";
            case 1502:
                return "Monat(e)";            
            case 1601:
            	return "English";
            case 1602:
            	return "Englisch";
            case 1701:
            	return "German";
            case 1702:
            	return "Deutsch";
            default:
                return "";
        }
    }

    /**
    Gives you the type/title of a message depending on language.
    @param typecode Code of the messagetype
    @return The type/title of the message depending on language
     */
    public static String getMessageType(int typecode) {
        // This uses the same getCode as the messages, so the values of ERROR to SUCCESS (1 to 5)
        // must match the case numbers here. For example, WARNING in German is 2*100+2 = 202,
        // "Warnung".
        switch (Language.getCode(typecode)) {
            case 101:
                return "Error";
            case 102:
                return "Fehler";
            case 201:
                return "Warning";
            case 202:
                return "Warnung";
            case 301:
                return "Information";
            case 302:
                return "Information";
            case 401:
                return "Question";
            case 402:
                return "Frage";
            case 501:
            	return "Success";
            case 502:
            	return "Erfolg";
            default:
                return "";
        }
    }

    /**
    Gives you the option buttons' texts depending on language.
    @param msgcode Code of the button set: 1 gives yes/no, every other code gives only OK
    @return the texts of the option buttons
     */
    private static Object[] getButtonsAsObject(int msgcode) {
        // Only button set 1 has cases, so yes/no appears only for set 1 while language is 1 or 2.
        // Set 1 under any other language, and every other set, gets the single "OK".
        switch (Language.getCode(msgcode)) {
            case 101:
                return new Object[]{"Yes", "No"};
            case 102:
                return new Object[]{"Ja", "Nein"};
            default:
                return new Object[]{"OK"};
        }
    }
    
     /**
    Displays a JOptionPane which is only a MessageDialog.
    Uses a standard title which represents the type of the message.
    @param text Contains the message)
    @param typecode Contains the code of the MessageDialog-types (ERROR, WARNING, INFORMATION or QUESTION); other codes show no dialog
       */
    private static void showMessageDialog(String text, int typecode) {
        // SUCCESS (5) and any other unlisted typecode show no dialog at all, yet the main window
        // is still made visible afterwards if it exists.
        switch (typecode) {
            case ERROR:
                // JOptionPane.showMessageDialog is modal and blocks until dismissed, so the main
                // window is only shown again after the user closes the dialog. The type code
                // doubles as the message number for getMessageType, so ERROR gives code 101,
                // "Error", in English.
                JOptionPane.showMessageDialog(null, text, Language.getMessageType(typecode), JOptionPane.ERROR_MESSAGE);
                break;
            case WARNING:
                JOptionPane.showMessageDialog(null, text, Language.getMessageType(typecode), JOptionPane.WARNING_MESSAGE);
                break;
            case INFORMATION:
                JOptionPane.showMessageDialog(null, text, Language.getMessageType(typecode), JOptionPane.INFORMATION_MESSAGE);
                break;
            case QUESTION:
                JOptionPane.showMessageDialog(null, text, Language.getMessageType(typecode), JOptionPane.QUESTION_MESSAGE);
                break;
        }
        //show mainWindow again if it exists:
        if(Main.mainWindow!=null) Main.mainWindow.setVisible(true);    
    }
    
    /**
    Displays a JOptionPane which is only a MessageDialog.
    Uses a standard title which represents the type of the message.
    For further informations see {@link #showMessageDialog(String text, int typecode) showMessageDialog(String text, int typecode)}
    @param msgcode Contains the code of the message
    @param typecode Contains the code of the MessageDialog-types. For further informations see {@link #showMessageDialog(String text, int typecode) showMessageDialog(String text, int typecode)}
    @see #showMessageDialog(String text, int typecode)
      */
    public static void showMessageDialog(int msgcode, int typecode) {
       // Only the message lookup differs between the overloads; the dialog itself, and re-showing
       // the main window, is shared through the private method.
       showMessageDialog(Language.getMessage(msgcode), typecode);        
    }
    
    /**
    Displays a JOptionPane which is only a MessageDialog.
    Uses a standard title which represents the type of the message.
    For further informations see {@link #showMessageDialog(String text, int typecode) showMessageDialog(String text, int typecode)}
    @param msgcode Contains the code of the message
    @param text Contains the first parameter with {text} of the message
    @param typecode Contains the code of the MessageDialog-types. For further informations see {@link #showMessageDialog(String text, int typecode) showMessageDialog(String text, int typecode)}
    @see #showMessageDialog(String text, int typecode)
      */
    public static void showMessageDialog(int msgcode, String text, int typecode) {
       showMessageDialog(Language.getMessage(msgcode, text), typecode);        
    }
    
    /**
    Displays a JOptionPane which is only a MessageDialog.
    Uses a standard title which represents the type of the message.
    For further informations see {@link #showMessageDialog(String text, int typecode) showMessageDialog(String text, int typecode)}
    @param msgcode Contains the code of the message
    @param text Contains the first parameter with {text} of the message
    @param text2 Contains the second parameter with {text} of the message
    @param typecode Contains the code of the MessageDialog-types. For further informations see {@link #showMessageDialog(String text, int typecode) showMessageDialog(String text, int typecode)}
    @see #showMessageDialog(String text, int typecode)
      */
    public static void showMessageDialog(int msgcode, String text, String text2, int typecode) {
       // The text goes through the two-parameter getMessage, so text3 and text4 stay null. The
       // typecode handling, including showing no dialog for SUCCESS, is shared through the private
       // method.
       showMessageDialog(Language.getMessage(msgcode, text, text2), typecode);        
    }
    

    /**
    Displays a JOptionPane with option buttons depending on language.
    Uses a standard title which represents the type of the message.
    @param msgcode Contains the code of the message
    @param typecode Contains the code of the message type (ERROR, WARNING, INFORMATION or QUESTION)
    @param buttons Contains the code of the button set, see {@link #getButtonsAsObject(int msgcode)}
    @param defaultoption Contains the index of the default option (0 is the first option)
    @return the index of the chosen option, or -1 for an unknown typecode
       */
    public static int showOptionDialog(int msgcode, int typecode, int buttons, int defaultoption) {
        // options[defaultoption] is evaluated inside each case before the dialog opens, so
        // defaultoption must be a valid index into the chosen set: 0 or 1 for yes/no, and only 0
        // for the "OK" set. Anything else throws ArrayIndexOutOfBoundsException. An unknown
        // typecode returns before any indexing happens.
        Object[] options=Language.getButtonsAsObject(buttons);
        switch (typecode) {
            case ERROR:
                // With a non-null options array, JOptionPane builds the buttons from that array,
                // so DEFAULT_OPTION does not limit them. The returned index points into options,
                // e.g. 0 for "Yes"/"Ja" and 1 for "No"/"Nein".
                return JOptionPane.showOptionDialog(null, Language.getMessage(msgcode), Language.getMessageType(typecode),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[defaultoption]);
            case WARNING:
                return JOptionPane.showOptionDialog(null, Language.getMessage(msgcode), Language.getMessageType(typecode),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[defaultoption]);
            case INFORMATION:
                return JOptionPane.showOptionDialog(null, Language.getMessage(msgcode), Language.getMessageType(typecode),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[defaultoption]);
            case QUESTION:
                return JOptionPane.showOptionDialog(null, Language.getMessage(msgcode), Language.getMessageType(typecode),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[defaultoption]);
            // JOptionPane also returns -1 (CLOSED_OPTION) when the dialog is closed without a
            // button being chosen, so callers cannot tell an unknown typecode from a closed
            // window. SUCCESS (5) has no case here and also ends up returning -1.
            default: return -1;
        }       
    }
    
    /**
    Displays a JOptionPane which is only an inputDialog.
    @param msgcode Contains the code of the message shown as prompt.
    @return the entered text, or null if the dialog was cancelled
       */
    public static String showInputDialog(int msgcode) {
        // A null parent centres the dialog on the screen. The prompt is looked up at call time, so
        // it follows the current language.
        return JOptionPane.showInputDialog(null, Language.getMessage(msgcode));
    }

}
