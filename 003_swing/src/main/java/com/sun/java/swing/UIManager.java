package com.sun.java.swing;

import java.awt.Container;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * UIManager manages the UI factories.
 * UIManager is an all-static class.  UIManager keeps track of 
 * three important things:
 * <ul>
 * <li>the default <code>UIFactory</code> 
 * <li>the auxiliary factories and the multiplexing factory
 *     that combines them with the default factory
 * <li>the list of installed factories, kept in the
 *     <code>uimanager.properties</code> file
 * </ul>
 * <p>
 * Windows registered with <code>addUIChangeListener</code> are
 * notified when the default factory changes.
 *
 * @see UIFactory
 */
public class UIManager 
{
  private static UIFactory defaultFactory;

  /**
   * Multicaster chain of the windows that are notified
   * when the default UI factory changes.  Stored as Object
   * because it is built and used by UIChangedMulticaster.
   * 
   * @see UIChangedMulticaster
   */
  private static Object UIChangeListener;

  /**
   * UIManager properties, loaded from uimanager.properties.
   * Installed factories are stored as keys with the value
   * InstalledFactory.
   */
  private static Properties properties = new Properties();
  
  /* Filename of this Java UIManager properties file.  
   * Initialized in static block.
   */
  private static String propertiesFileName;


  private static boolean allowInstallation = true;
  private static final String defaultFactoryString = "DefaultFactory";
  private static final String noDefaultString = "NoDefaultFactoryMsg";
  private static final String classValueString = "InstalledFactory";

  /**
   * Multiplexing factory, used by getUI when auxiliary
   * factories were loaded.
   * @see #getUI(String, String, JComponent)
   */
  private static UIFactory multiFactory = null;

  /** 
   * Auxiliary UIFactories, or null if none were loaded.
   */
  private static Vector auxiliaryFactories = null;

  private static final String auxiliaryFactoriesString =
                                                      "AuxiliaryFactories";
  private static final String multiFactoryString = "MultiplexingFactory";


  static { 
    /* Only load the properties file when the
     * UIManager class was loaded by the bootstrap
     * classloader.
     */
    if (UIManager.class.getClassLoader() == null) {
      // Under another class loader nothing is read and propertiesFileName stays null, so later
      // saves end in the "Error saving" message.
      try {
	String sep=File.separator;
	propertiesFileName=System.getProperty("java.home") + sep
	+"lib"+ sep + "uimanager.properties";
	File propertiesFile=new File(propertiesFileName);
	BufferedInputStream in = 
	  new BufferedInputStream(new FileInputStream(propertiesFile));
	properties.load(in);
	in.close();
      } catch (Exception e) {
	// Any read failure discards entries already loaded, so the defaults below apply instead of a
	// partial file.
	properties.clear();
      }
    }
    // The message is read first because it is printed below when no default factory name is
    // configured. A message given in the properties file replaces this built-in text.
    String errorMsg = getProperty(noDefaultString);
    if (errorMsg == null) { 
      errorMsg = "Default UI factory not set, using BasicFactory";
      properties.put(noDefaultString, errorMsg);
    }

    String defaultFactoryName = getProperty(defaultFactoryString);
    if (defaultFactoryName == null) { 
      defaultFactoryName = "com.sun.java.swing.basic.BasicFactory";
      properties.put(defaultFactoryString, defaultFactoryName);
      System.err.println(errorMsg);
    }

    loadInitialFactory(defaultFactoryName);

    String auxiliaryFactoryNames = getProperty(auxiliaryFactoriesString);
    if (auxiliaryFactoryNames != null) { 
      loadAuxiliaryFactories(auxiliaryFactoryNames);
    }

    // Every factory listed as InstalledFactory is created and initialized here at class load. A
    // failure is printed and does not stop class initialization.
    Enumeration e = properties.keys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      String val = (String)properties.get(key);
      if (val.equals(classValueString)) { 
	try {
	  getUIFactory(key);
	} catch (ClassNotFoundException e2) {
          System.err.println("Failed loading " + key);
        } 
      }
    }
  }

  /**
   * On failure only a message is printed and defaultFactory stays null.
   */
  private static void loadInitialFactory(String defaultFactoryName) { 
  	try {
	    Class factoryClass = Class.forName(defaultFactoryName);
	    defaultFactory = (UIFactory) factoryClass.newInstance();
	    defaultFactory.initialize(); 
    } catch (Exception e) {
      System.err.println("Failed loading " + defaultFactoryName);
    }
  }

  private static void loadAuxiliaryFactories(String auxiliaryFactoryNames) {
    auxiliaryFactories = new Vector();
    // The list is split on commas only, so spaces are kept in names and empty entries are skipped:
    // "a.F,,b.G" gives two names.
    StringTokenizer tokenizer =
                              new StringTokenizer(auxiliaryFactoryNames, ",");

    while(tokenizer.hasMoreTokens()) {
      String factoryName = tokenizer.nextToken();
      try {
        auxiliaryFactories.addElement(getUIFactory(factoryName));
      } catch(ClassNotFoundException e) {
        System.err.println("Failed loading auxiliary factory " + factoryName);
      }
    }
    // An empty list is turned into null, so the null test in getUI and getAuxiliaryFactories is
    // the only check needed.
    if (auxiliaryFactories.size() == 0) {
      auxiliaryFactories = null;
    }
    else {
      String multiFactoryName = getProperty(multiFactoryString);
      if (multiFactoryName == null) {
        multiFactoryName = "com.sun.java.swing.multi.MultiFactory";
      }

      try {
        multiFactory = getUIFactory(multiFactoryName);
      } catch(ClassNotFoundException e) {
        System.err.println("Failed loading MultiplexingFactory: "
                                                         + multiFactoryName);
        // Without a multiplexing factory the auxiliaries are dropped, so getUI falls back on the
        // default factory.
        auxiliaryFactories = null;
      }
    }
  }

   /**
    * Returns an array of the auxiliary factories, or null
    * if there are none.<p>
    *
    * The return value is an array derived by converting 
    * the <code>auxiliaryFactories</code> Vector to an array.<p>
    *
    */
  public static UIFactory[] getAuxiliaryFactories() {
    if (auxiliaryFactories == null) {
      return null;
    }
    synchronized (auxiliaryFactories) {
      if (auxiliaryFactories != null) { 
	int count = auxiliaryFactories.size();
	if (count > 0) {
	  // Callers get a copy and cannot change the internal Vector through it.
	  UIFactory[] factories = new UIFactory[count];

	  for (int i = 0; i< count; i++) {
	    factories[i] = (UIFactory) auxiliaryFactories.elementAt(i);
	  }
	  return factories;
	}
      }
    }
    return null;
  }

  /**
   * Returns the default UI factory (used by the UIManager's
   * <code>getUI()</code> method when no multiplexing factory is in use).<p>
   * 
   * @see UIManager#getUI(String, String, JComponent)
   * @see UIManager#setUIFactory(String, Container)
   *
   */
  public static UIFactory getDefaultFactory() { 
    return defaultFactory;
  }

  /**
   * Creates and initializes the UIFactory specified by
   * <code>factoryClassName</code>.  Throws a ClassNotFoundException
   * if it cannot be created or initialized.
   *
   */
  public static UIFactory getUIFactory(String factoryClassName)
                                 throws ClassNotFoundException {
      UIFactory factory = null;
      try {
        Class factoryClass = Class.forName(factoryClassName);
        factory = (UIFactory)factoryClass.newInstance();
        factory.initialize();
        return factory;
      } catch (Exception ex) {
	// Every failure is reported the same way: a missing class, a class that is not a UIFactory, or
	// an exception from the constructor or from initialize().
	throw(new ClassNotFoundException(factoryClassName));
      }
  }

   /**
    * Returns an Enumeration of the class names of the
    * installed UIFactories.
    * @see #setInstalledUIFactoryList
    *
    * The UIManager properties file has an entry
    * like this for each installed factory:
    *
    * factoryClassName=InstalledFactory
    *
    * @see #installUIFactory
    */
  public static synchronized Enumeration    
    getInstalledUIFactoryList() {
    // The keys are copied into a new Vector so callers can change the properties while
    // enumerating, as setInstalledUIFactoryList does.
    Vector v = new Vector();
    Enumeration e = properties.keys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      String val = (String)properties.get(key);
      if (val.equals(classValueString)) { 
	v.addElement(key);
      }
    }
    return v.elements();
  }
  
  
  
  /**
   * Sets the current default UIFactory. Throws a ClassNotFoundException
   * if the UIFactory cannot be created or initialized. 
   */
  public static void setUIFactory(String factoryClassName,
				  Container top)
    throws ClassNotFoundException, SecurityException { 
      SecurityManager security = System.getSecurityManager();
      if (security != null) { 
	security.checkPermission(new java.awt.AWTPermission("accessEventQueue"));
      }
      
      setUIFactory(getUIFactory(factoryClassName), top, false);
  }
  
  public static void setUIFactory(UIFactory factory, 
				  Container top)
    throws SecurityException { 
      SecurityManager security = System.getSecurityManager();
      if (security != null) { 
	security.checkPermission(new java.awt.AWTPermission("accessEventQueue"));
      }
      setUIFactory(factory, top, false);
    } 
  
  /**
   * Sets the current default UIFactory. If <code>persists</code> is
   * true, the choice is saved in the UIManager properties file.
   */
  public static void setUIFactory(UIFactory factory, 
				  Container top,
				  boolean persists)
    throws SecurityException { 
      SecurityManager security = System.getSecurityManager();
      if (security != null) { 
	security.checkPermission(new java.awt.AWTPermission("accessEventQueue"));
      }
      String factoryClassName = factory.getClass().getName();
      // This check only applies after setInstalledUIFactoryList has set allowInstallation to
      // false.
      if ((!allowInstallation) && 
	  properties.containsKey(factoryClassName) == false)
	throw new SecurityException(); 

      // defaultFactory is assigned before changeTopUI and the notification, so both see the new
      // factory.
      defaultFactory = factory;
      // setProperty writes the file only when the stored name actually changes.
      if (persists)   //This event is persistent.
	setProperty(defaultFactoryString, factoryClassName);
      if (top != null) { 
	defaultFactory.changeTopUI(top);
      }
      // Listeners are notified even when top is null.
      UIChangedMulticaster.UIChanged(UIChangeListener, top);
    }


  
  /**
   * Replaces the list of installed UIFactory's with
   * <code>factoryClassList</code>, saves the properties
   * and disallows installing further factories.
   */
  public static synchronized void
    setInstalledUIFactoryList(String[] factoryClassList)
    throws ClassNotFoundException {
      SecurityManager security = System.getSecurityManager();
      if (security != null) { 
	security.checkPermission(new java.awt.AWTPermission("accessEventQueue"));
      }
      // All factories are created before the properties are touched. If one fails with
      // ClassNotFoundException, the installed list is left unchanged.
      UIFactory[] factories=new UIFactory[factoryClassList.length];
      for (int i = 0; i < factoryClassList.length; i++) { 
	factories[i] = getUIFactory(factoryClassList[i]);
      }
      Enumeration e = getInstalledUIFactoryList();  
      while (e.hasMoreElements()) {
	properties.remove((String)e.nextElement());
      }
      for (int i = 0; i < factoryClassList.length; i++) { 
	properties.put(factoryClassList[i], classValueString);
      }
      saveProperties();
      // Nothing in this class sets allowInstallation back to true.
      allowInstallation = false;
    }
  
/**
 * Add a UIFactory to the list of UIFactory's installed.
 *
 * @exception ClassNotFoundException  if the factory can't be created.
 * @exception SecurityException if installation is no longer allowed.
 */
  public static synchronized void  installUIFactory(String factoryClassName) 
    throws ClassNotFoundException, SecurityException { 
      if ((!allowInstallation) && 
	  !properties.containsKey(factoryClassName)) 
	throw new SecurityException(); 
      
      // The instance is created only to prove the class loads and initializes, and is then
      // discarded.
      getUIFactory(factoryClassName);
      setProperty(factoryClassName, classValueString);
    }
  
  /**
   * Un-install a UIFactory from the list of UIFactory's installed.
   */  
  public static synchronized void   deinstallUIFactory(String 
						       factoryClassName) 
    throws ClassNotFoundException {
      // Any key can be removed here, not only installed factories. A null result means the key was
      // absent.
      Object ret = properties.remove(factoryClassName);
      if (ret == null) { 
	throw new ClassNotFoundException(factoryClassName + " not installed");
      }
      saveProperties();
    }
  
  /** 
   * Register a Window with the UIManager so it receives
   * a notification whenever the default UI factory changes.
   */
  public static void addUIChangeListener(Window w) { 
    // add returns the new chain, which must replace the stored one.
    UIChangeListener = UIChangedMulticaster.add(UIChangeListener, w);
  }
  /**
   * Remove a Window from the UIManager list of
   * things to notify when the user interface changes.
   */
  public static void removeUIChangeListener(Window w) { 
    UIChangeListener = UIChangedMulticaster.remove(UIChangeListener, w);
  }
  
  private static synchronized String getProperty(String key) {
    return properties.getProperty(key);
  }

    private static synchronized String getProperty(String key, String
						   defaultValue) {
	    return properties.getProperty(key, defaultValue);
    }

    private static synchronized void setProperty(String key, String value) {
      String oldValue = (String)properties.put(key, value);
      // A new key has a null old value, so it always triggers a save.
      if (!value.equals(oldValue)) {
	saveProperties();
      }
    }
	
  private static synchronized void saveProperties() {
     try {
        File propertiesFile=new File(propertiesFileName);
	File propertiesDir=new File(propertiesFile.getParent());
	// Writing is attempted when the existing file is writable or when the directory allows
	// creating it. Otherwise the in-memory change stays unsaved and only a message is printed.
	if ((propertiesFile.exists() && propertiesFile.canWrite()) ||
	    propertiesDir.canWrite()) { 
	  BufferedOutputStream out = 
	    new BufferedOutputStream(new FileOutputStream(propertiesFile));
	  try {
	    properties.save(out, "UIManager properties");
	  } finally {
	    out.close();
	  }
	} else { 
	  System.err.println("Cannot save " + propertiesFileName);
	}
    } catch (Exception e) { 
      System.err.println("Error saving " + propertiesFileName + ": " + e);
    }
  }
  /**
   * Returns the ComponentUI for <code>target</code> that the
   * factory in use provides for <code>widgetName</code>, falling back
   * on <code>defaultClassName</code>.
   */  
  public static ComponentUI getUI(String widgetName, 
				       String defaultClassName, 
				       JComponent target) {
    // If auxiliary factories and the multiplexing factory
    // were loaded, use the multiplexing factory.
    //
    if(multiFactory != null && auxiliaryFactories != null) {
      return multiFactory.getUI(widgetName, defaultClassName,
                                                             target);
    }
    else {
      // Without auxiliary factories every UI comes from the default factory.
      return getDefaultFactory().getUI(widgetName, defaultClassName,
                                                                target);
    }
  }

  /**
   * A simple interface to make the updateUI() method available.
   *
   * @see UIManager#addUIChangeListener(Window)
   * @see UIManager#setUIFactory(String, Container)
   */

  public interface UpdateUI {

    /**
     * Reload the UI state of this object from the
     * UIManager's current factory.
     */
      public void updateUI(); 
    }  
}
