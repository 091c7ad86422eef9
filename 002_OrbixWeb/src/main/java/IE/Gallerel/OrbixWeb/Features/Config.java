/*
 * items() builds the table on its first use, under the class lock, and keeps it, so later reads
 * never reload the files or system properties. Each public getter goes through getConfigItem.
 * getInt turns a value that is not a number into INITIALIZE, and getBool is true only for "true".
 * setConfigItem changes the one shared table for every later reader.
 */
package IE.Gallerel.OrbixWeb.Features;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

/**
 * The settings that the whole runtime reads, one table for the process. Items are named
 * "IT_..." and may be given with the "OrbixWeb." prefix too. They are taken, each over the one
 * before, from the defaults below, the file OrbixWeb.properties on the class path, the file of
 * that name in the working directory, and the system properties. An item that is not set reads as "".
 */
public class Config
{
    public static final String PREFIX = "OrbixWeb.";
    public static final String FILE   = "OrbixWeb.properties";

    /**
     * This stays null until the first items() call, and then holds the same Hashtable for the rest
     * of the process.
     */
    private static Hashtable items = null;

    private Config() {
    }

    /**
     * The method is synchronized so that two threads making the first call cannot each build and
     * publish a table.
     */
    private static synchronized Hashtable items() {
        if ( items != null )
            return items;
        Hashtable t = new Hashtable();
        t.put("IT_ORBIXD_PORT",              "1570");
        t.put("IT_ORBIXD_IIOP_PORT",         "1571");
        t.put("IT_IIOP_LISTEN_PORT",         "0");
        t.put("IT_SSL_IIOP_LISTEN_PORT",     "0");
        t.put("IT_BUFFER_SIZE",              "512");
        t.put("IT_ANY_BUFFER_SIZE",          "64");
        t.put("IT_REQ_CACHE_SIZE",           "10");
        t.put("IT_READER_PRIORITY",          "5");
        t.put("IT_LOCATOR_HOPS",             "1");
        t.put("IT_PING_DURING_BIND",         "true");
        t.put("IT_IIOP_PROXY_PORT",          "0");
        t.put("IT_DEFAULT_CLASSPATH",        System.getProperty("java.class.path", ""));
        // For example, if java.home is "/opt/jre" and the separator is "/", this gives
        // "/opt/jre/bin/java".
        t.put("IT_JAVA_INTERPRETER",
              System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        t.put("IT_MULTI_THREADED_SERVER",    "false");

        try {
            // getResourceAsStream gives null when the resource is absent, and load then returns an
            // empty Properties, so a missing file adds nothing.
            putAll(t, load(Config.class.getResourceAsStream("/" + FILE)));
            if ( new File(FILE).exists() )
                putAll(t, load(new FileInputStream(FILE)));
        } catch ( Exception e ) {
            // A read or parse failure in either file ends here. items stays null, so the next call
            // tries all sources again.
            throw new INITIALIZE("config file problem: " + FILE + ": " + e.getMessage(),
                                 0, CompletionStatus.COMPLETED_NO);
        }
        // System properties go in last, so -DOrbixWeb.IT_BUFFER_SIZE=1024 overrides both files.
        putAll(t, System.getProperties());
        // The field is set only after every source is merged, so no caller sees a partial table.
        items = t;
        return items;
    }

    private static Properties load(InputStream in) throws java.io.IOException {
        Properties p = new Properties();
        if ( in != null ) {
            try {
                p.load(in);
            } finally {
                in.close();
            }
        }
        return p;
    }

    private static void putAll(Hashtable t, Properties p) {
        Enumeration e = p.propertyNames();
        while ( e.hasMoreElements() ) {
            // Keys that do not start with "IT_" once the prefix is removed, such as "java.home",
            // are skipped.
            String key = itemName((String)e.nextElement());
            if ( key.startsWith("IT_") )
                t.put(key, p.getProperty(PREFIX + key, p.getProperty(key, "")).trim());
        }
    }

    private static String itemName(String key) {
        return key.startsWith(PREFIX) ? key.substring(PREFIX.length()) : key;
    }

    public static String getConfigItem(String key) {
        // Either form of the name finds the same entry.
        String value = (String)items().get(itemName(key));
        return value == null ? "" : value;
    }

    public static void setConfigItem(String key, String value) {
        // The value is stored untrimmed. A null value makes Hashtable.put throw
        // NullPointerException.
        items().put(itemName(key), value);
    }

    private static int getInt(String key) {
        String value = getConfigItem(key);
        try {
            // An item set to "" or to "12a" by some source cannot be parsed and ends in
            // INITIALIZE, default or not.
            return Integer.parseInt(value);
        } catch ( NumberFormatException e ) {
            throw new INITIALIZE("config file problem: " + key + " is not a number: " + value,
                                 0, CompletionStatus.COMPLETED_NO);
        }
    }

    private static boolean getBool(String key) {
        // "TRUE" reads as true; "yes", "1" or an unset item reads as false.
        return getConfigItem(key).equalsIgnoreCase("true");
    }

    public static int get_ORBIXD_PORT()             { return getInt("IT_ORBIXD_PORT"); }
    public static int get_ORBIXD_IIOP_PORT()        { return getInt("IT_ORBIXD_IIOP_PORT"); }
    public static int get_IIOP_LISTEN_PORT()        { return getInt("IT_IIOP_LISTEN_PORT"); }
    public static int get_SSL_IIOP_LISTEN_PORT()    { return getInt("IT_SSL_IIOP_LISTEN_PORT"); }
    public static int get_BUFFER_SIZE()             { return getInt("IT_BUFFER_SIZE"); }
    public static int get_ANY_BUFFER_SIZE()         { return getInt("IT_ANY_BUFFER_SIZE"); }
    public static int get_REQ_CACHE_SIZE()          { return getInt("IT_REQ_CACHE_SIZE"); }
    public static int get_READER_PRIORITY()         { return getInt("IT_READER_PRIORITY"); }
    public static int get_LOCATOR_HOPS()            { return getInt("IT_LOCATOR_HOPS"); }
    public static int get_IIOP_PROXY_PORT()         { return getInt("IT_IIOP_PROXY_PORT"); }

    public static boolean getPingDuringBind()               { return getBool("IT_PING_DURING_BIND"); }
    public static boolean get_BIND_USING_IIOP()             { return getBool("IT_BIND_USING_IIOP"); }
    public static boolean get_NON_COPYING_ANYS()            { return getBool("IT_NON_COPYING_ANYS"); }
    public static boolean get_DII_COPY_ARGS()               { return getBool("IT_DII_COPY_ARGS"); }
    public static boolean get_DSI_COPY_ARGS()               { return getBool("IT_DSI_COPY_ARGS"); }
    public static boolean get_ALWAYS_CHECK_LOCAL_OBJS()     { return getBool("IT_ALWAYS_CHECK_LOCAL_OBJS"); }
    public static boolean get_KEEP_ALIVE_FORWARDER_CONN()   { return getBool("IT_KEEP_ALIVE_FORWARDER_CONN"); }
    public static boolean get_HTTP_TUNNEL_PREFERRED()       { return getBool("IT_HTTP_TUNNEL_PREFERRED"); }
    public static boolean get_IIOP_PROXY_PREFERRED()        { return getBool("IT_IIOP_PROXY_PREFERRED"); }
    public static boolean get_USE_BIDIR_IIOP()              { return getBool("IT_USE_BIDIR_IIOP"); }
    public static boolean get_USE_EXTENDED_CAPABILITIES()   { return getBool("IT_USE_EXTENDED_CAPABILITIES"); }
    public static boolean get_SECURITY_AUTHENTICATE_CLIENTS() { return getBool("IT_SECURITY_AUTHENTICATE_CLIENTS"); }
    public static boolean get_DETECT_APPLET_SANDBOX()       { return getBool("IT_DETECT_APPLET_SANDBOX"); }

    public static String get_LOCAL_DOMAIN()         { return getConfigItem("IT_LOCAL_DOMAIN"); }

    /**
     * null when no proxy host is set.
     */
    public static String get_IIOP_PROXY_HOST() {
        String host = getConfigItem("IT_IIOP_PROXY_HOST");
        // Both an unset item and an empty one give null, so callers test for null.
        return host.equals("") ? null : host;
    }
}
