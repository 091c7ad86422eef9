import com.garravio.engine.DefaultSet;
import com.garravio.engine.OCXConverter;
import com.garravio.gui.ConverterGUI;
import com.util.FlexFilter;
import com.util.NoPropFileException;

import java.io.File;
import java.util.Enumeration;

/**
* JAConverter takes an HTML file containing Java Activator tags and converts
* the tags to a Java object per the Template Description File.
* <p>
* JAConverter supports launching as a command line or via a popup
* dialog.  Passing the "-help" argument to the command line will
* provide explicit calling instructions.
 */
public class JAConverter {

  /**
   * If no command line args, pop up the GUI.
   * <p>
   * 	If no command line arguments, pop up the dialog to set convert
   * arguments. <br>
   * When arguments are present, parse and start the conversion.  Process
   * info printed to stdout.
   *
   * @param args command line argument array.
   */
  public static void main(String[] args) {
    String sep = System.getProperty("file.separator");
    if (args == null || args.length == 0) {
      new ConverterGUI ();
      ConverterGUI.main(args);
      return;
    }
    // "-help" is recognised only as the sole argument; alongside others it is treated as a
    // filespec.
    if (args.length == 1 && args[0].toUpperCase().equals("-HELP")) {
      showHelp();
      System.exit(0);
    }

    String
      sourceStr = null,
      destStr = null,
      tempStr = null,
      logStr = null;

    File
      sourceFile = null,
      destFile = null,
      tempFile = null,
      logFile = null;

    boolean
      simulate = false;

    FlexFilter
      fileFilter = new FlexFilter();

    OCXConverter
      converter = null;

    DefaultSet
      set = null;

    // initialization
    try {
      // These defaults are set before the arguments are parsed, so -subdirs and the other options
      // override them.
      converter = new OCXConverter ("CMD LINE");
      set = new DefaultSet();
      converter.setConvertSet ( set);
      fileFilter.setFilesOnly(true);
      converter.setRecurse(false);
    }
    catch (NoPropFileException e2) {
      System.out.println("Cannot find properties file in classpath");
      System.exit(0);
    }
    catch (java.io.FileNotFoundException e) {
      // The converter cannot be built without a default template.
      System.out.println("Cannot find default template");
      System.exit(0);
    }


    try {
      String rawArg = null;
      String arg = null;
      for (int i = 0; i<args.length; i++) {
        rawArg = args[i];
        arg = rawArg.trim().toUpperCase();
        // An argument that starts with "-" but is not a known option is added to the filter as a
        // filespec, with its original case and spacing.
        if (arg.startsWith("-") && isCmdLineOption(arg)) {
          if ( arg.equals("-SUBDIRS") ) {
            // This consumes the following argument as the option's value and advances i, so the
            // value is never taken as a filespec.
            arg = args[++i];
            boolean b = checkTrue(arg);
            fileFilter.setFilesOnly( !b );
            converter.setRecurse(b);
          }
          else if ( arg.equals("-SOURCE") )
            sourceStr = args[++i];
          else if ( arg.equals("-BACKUP") )
            destStr = args[++i];
          else if ( arg.equals("-TEMPLATE") )
            tempStr = args[++i];
          else if ( arg.equals("-LOG") )
            logStr = args[++i];
          else if ( arg.equals("-PROGRESS") )
            converter.setShowProgressStdOut ( checkTrue ( args[++i] ) );
          else if ( arg.equals("-SIMULATE") )
            simulate = true;
        }
        else fileFilter.addDescriptor(rawArg);
      } // end arg loop

      if (sourceStr != null) {
        try {
          sourceFile = new File(sourceStr);
          // A relative path is checked here against the process working directory before it is
          // rebuilt under user.dir.
          if (sourceFile.exists()) {
            if (sourceFile.isAbsolute()) {
              set.setSourcePath(sourceFile,fileFilter);
              // The destination is the source directory itself; backups go to the separate backup
              // path.
              set.setDestinationPath(sourceFile);
            }
            else {
              sourceFile = new File ( System.getProperty("user.dir")+sep+sourceStr );
              if (sourceFile.exists()) {
                set.setSourcePath ( sourceFile, fileFilter );
                set.setDestinationPath( sourceFile );
              }
              else throw new com.util.NotDirectoryException( "Relative Directory Not Found:  "+sourceFile.getAbsolutePath() );
            }
          }
          else throw new com.util.NotDirectoryException( "Absolute Directory Not Found:  "+sourceFile.getAbsolutePath() );
        }
        catch (com.util.NotDirectoryException e) {
          System.out.println ( e.getMessage() );
          System.exit(0);
        }
      }
      else set.setFiles(fileFilter);

      if (destStr != null) {
        destFile = new File (destStr);
        if (destFile.isAbsolute() ) set.setBackupPath(destFile);
        else set.setBackupPath ( new File ( System.getProperty("user.dir"), destStr ) );
      }
      else set.setBackupPath ( set.getDefaultBackupPath() );

      if (tempStr != null) {
        // The template name is always taken under "templates": "-template a.tpl" becomes
        // "templates" + sep + "a.tpl". It is looked up on the classpath first, then under
        // user.dir.
        tempStr = "templates"+sep+tempStr;
        try {
          tempFile = com.util.StdUtils.getFileInClassPath ( tempStr );
          if (tempFile.exists() ) converter.setTemplateFilePath ( tempFile );
          else {
            tempFile = new File ( System.getProperty("user.dir"), tempStr );
            if (tempFile.exists() ) converter.setTemplateFilePath (tempFile );
            else System.out.println("Template "+tempStr+" not found.  Using default");
          }
        }
        catch ( java.io.FileNotFoundException | com.util.NotFileException e ) {
          System.out.println("Template "+tempStr+" not found.  Using default");
        }
      }

      if (logStr != null) {
        logFile = new File (logStr);
        // A relative log path is resolved against user.dir. The log file is only passed to the
        // converter when given; otherwise simulate mode reports the converter's default.
        if (!logFile.isAbsolute()) logFile = new File ( System.getProperty("user.dir"), logStr );
      }

      Enumeration filesEnumeration = set.getFilesEnumeration();

      //*************  Process info *****************
      System.out.println ( "***  Java Activator HTML converter ***" );
      // When no files match, the program exits before either simulation or conversion.
      if (set.getFileCount() == 0) {
        System.out.println ("No Files to be processed");
        System.exit(0);
      }

      // simulate mode
      if ( simulate )
      {
        System.out.println ( "Files to be converted:" );
        while ( filesEnumeration.hasMoreElements () ) {
          // Each enumerated name is printed joined to the source path with the platform separator.
          System.out.println ( set.getSourcePath() + sep + (String)filesEnumeration.nextElement() );
        }
        System.out.println ("\nBackup Path:\t"+ set.getBackupPath() );
        System.out.println ("log Path:\t"+ ( (logFile == null) ? converter.getDefaultLogFile().getAbsolutePath() : logFile.getAbsolutePath() ) );
        System.out.println ("\nTemplate File:\t"+ converter.getTemplateFilePath().getName() );
        System.out.println ("Process Subdirectories:\t"+converter.isRecurse() );
        System.out.println ("Show progress:\t"+converter.isShowProgressStdOut() );
        System.out.println ("");
        return;
      }

      // actually start the process
      else {
        if (logFile != null) converter.setLogFile (logFile);
        converter.startConversion();
      }
    }

    catch (IndexOutOfBoundsException e) {
      // An option given as the last argument has no value, so args[++i] runs past the array; the
      // help text is shown in that case.
      showHelp (); System.exit(0);
    }

  } // end main


  /**
   * Show help arguments
   * <p>
   */
  public static void showHelp() {
    System.out.println ("Usage:  java JAConverter [ filespecs ] [-simulate] [-options1 value1 [-option2 value2 [...]]]");
    System.out.println ("------");
    System.out.println ("filespecs:  space delimited list of file specs, * wildcard.  (*.html *.htm)");
    System.out.println ("NOTE:  On UNIX, each filespec must be qouted.  (\"*.html\" \"*.htm\")");
    System.out.println ("Options:");
    System.out.println ("source:  path to files.  Default: <userdir>");
    System.out.println ("backup:  path to write backup files.  Default <userdir>/<source>_bak");
    System.out.println ("subdirs:  should files in subdirectories be processed.");
    System.out.println ("template:  path to template file.  Use default it unsure.");
    System.out.println ("log:  path to write log.  If not provide, no log is writen");
    System.out.println ("progress:  display progress while converting.  Default: true");
    System.out.println ("simulate:  Display the specifics to the conversion without converting.");
  }

  /**
   * Checks if passed string is valid conversion argument.
   * <p>
   * Convenience function checks for valid argument.
   *
   * @param option	argument to be checked.
   * @return		boolean:  true if passed param is a valid conversion command-line option.
   */
  public static boolean isCmdLineOption ( String option )
  {
    // Matching ignores case and surrounding whitespace. Only -SIMULATE takes no following value.
    String test = option.trim().toUpperCase();
    return test.equals("-SOURCE") || test.equals("-BACKUP") || test.equals("-SUBDIRS") || test.equals ("-TEMPLATE")
           || test.equals("-LOG") || test.equals("-PROGRESS") || test.equals("-SIMULATE");
  } // end isCmdLineOption

  /**
   * Checks for true boolean values.
   * <p>
   * Checks for any of several true boolean values.  Returns true if passed "true",
   * "t", "yes" or "y" in any capitalization.
   *
   * @param t	Value to check
   * @return 	boolean:  true if t is one of the accepted true values
   */
  public static boolean checkTrue ( String t )
  {
    // Any other value, including "false" or an unrecognised word, counts as false.
    t = t.trim().toUpperCase();
    return t.equals("TRUE") || t.equals("T") || t.equals("YES") || t.equals("Y");
  } // end checkTrue
}
