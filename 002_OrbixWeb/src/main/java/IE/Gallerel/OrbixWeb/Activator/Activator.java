/*
 * Holds an implementation finder, a locator and a loader, and exposes the daemon object that
 * start() creates from the finder and locator. start() must run before IT_daemon() returns
 * anything useful or stop() has anything to disconnect, because the daemon field is set only
 * there. start() casts the finder and locator to DefImplFinder and LocatorImpl, so other finder or
 * locator types fail with a ClassCastException. serverReady() and myMarkerName() look up launch
 * records in DefImplFinder's static launchedServers table, using keys from
 * LaunchTable.getLaunchKey with the anonymous marker.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.OrbCurrent;
import IE.Gallerel.OrbixWeb.CORBA.Principal;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._CORBA;

public class Activator {

  // Constructor
  public Activator(ImplFinder f, Locator l, LoaderClass lo) {
    finder = f;
    locator = l;
    loader = lo;
  }

  // Attribute methods
  public IT_daemon IT_daemon() {
    return daemon;
  }

  // Operation methods
  public void start() {
    // Call daemon implementation constructor
    daemon = new IT_daemonImpl((DefImplFinder) finder, (LocatorImpl) locator);
  }

  /**
   * Disconnects the daemon created by start() from the ORB returned by ORB.init().
   */
  public void stop() {
    // Deactivate the daemon
    ORB.init().disconnect(daemon);
  }

  /**
   * Calls findAll(null) again on every call and counts the array it returns.
   */
  public int serverCount() {
    return finder.findAll(null).length;
  }

  public ServerManager[] activeServers() {
    return finder.findAll(null);
  }

  public ImplFinder finder() {
    return finder;
  }

  /**
   * The key is built from imp_id and Constants.ANON_MARKER, whatever marker is passed in, so each
   * server matches a single launch record. The record is connected before it is told the server is
   * ready; an unknown server is ignored.
   */
  public void serverReady(String imp_id, String marker, Principal p) {
    String key = LaunchTable.getLaunchKey(imp_id, Constants.ANON_MARKER, null);
    LaunchRecord record = DefImplFinder.launchedServers.get(key);
    if (record != null) {
      record.connect();
      record.serverReady();
    }
  }

  public void serverNotReady(String imp_id, String marker, Principal p) {
  }

  public Locator locator() {
    return locator;
  }

  public LoaderClass loader() {
    return loader;
  }

  /**
   * Finds the server that the current ORB request is addressed to and returns the marker of its
   * launch record. If the server has no record, it falls back to the anonymous marker "*".
   */
  public String myMarkerName() {
    OrbCurrent current = (OrbCurrent) _CORBA.Orbix.get_current();
    String server = _CORBA.Orbix.current_request().server();
    String key = LaunchTable.getLaunchKey(server, Constants.ANON_MARKER, null);
    LaunchRecord record = DefImplFinder.launchedServers.get(key);

    if (record != null)
      return record.marker;
    else
      return Constants.ANON_MARKER;
  }

  /**
   * Returns the anonymous marker "*" in every case.
   */
  public String myMarkerPattern() {
    return Constants.ANON_MARKER;
  }

  // Private attributes

  // The object's Finder instance reference
  private ImplFinder finder;

  // The object's Locator instance reference
  private Locator locator;

  // The object's Loader instance reference
  private LoaderClass loader;

  // The daemon object reference
  private IT_daemon daemon;
}
