/*
 * Defines classes from .class files found along its own path string, caches them by name, and can
 * call a named static method that takes a String[] argument either directly or in a new
 * InProcessServer thread. loadClass first checks the cache, then the system loader, and only then
 * reads bytes from the launcher's paths. getClass restarts the shared path tokenizer before each
 * search, so the search always begins at the first path. searchClassPath is separate from all of
 * this: it looks for a file on the JVM's java.class.path and returns it as a file: URL. main
 * prints the result of searchClassPath for its first argument.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ClassLauncher extends ClassLoader
{
	/**
	 * Cache of classes defined by this loader, keyed by class name; classes found through the
	 * system loader are not stored here.
	 */
	private Hashtable    classes = new Hashtable();       // loaded classes
	private String         classPath;		// classPath, searched in order
	/**
	 * A tokenizer over classPath that is used up as paths are tried, and rebuilt by useClasspath.
	 */
	private StringTokenizer paths;			// individual directory paths

/**
 * Looks up a public method named MethodName that takes exactly one String[] parameter. getMethod
 * throws NoSuchMethodException if there is no such method. Returns false without doing anything if
 * the class, the name or the argument array is null.
 */
public static boolean invokeMethod(Class LeClass, String MethodName,String parm[],boolean in_thread, LaunchRecord rec, LaunchTable table)
						throws NoSuchMethodException,SecurityException, IllegalAccessException,IllegalArgumentException,InvocationTargetException, NullPointerException
{
				//Test for valid parameters.
				if ((LeClass==null)||(MethodName==null)||(parm==null))
						return false;

				Class parameters[]=new Class[1];
				Object prms[]=new Object[1];
				Method LeMethod=null;

				// The parameter type comes from the array's runtime class, which is String[] here,
				// so the target's signature must match it exactly.
				parameters[0]=parm.getClass();
				prms[0]=parm;

				LeMethod=LeClass.getMethod(MethodName, parameters);

				if (in_thread==false){	//Run method in this thread.
					return runMethod(LeMethod,LeClass,prms);
				}
				else {					//Run method in a new thread.
						return runMethodInThread(LeMethod,LeClass,prms, rec, table);
				}
}

private static boolean runMethod(Method TheMethod,Class TheClass,Object parms[])
					throws IllegalAccessException,IllegalArgumentException,InvocationTargetException, NullPointerException
{
				// The Class object is passed as the receiver, and Method.invoke ignores the
				// receiver for static methods, so the target must be static for this call to
				// succeed.
				TheMethod.invoke(TheClass,parms);
				return true;
}
/**
 * The launch record is given the thread before the thread starts, so the record already refers to
 * it when the server code begins running. The method returns true even if start() throws.
 */
private static boolean runMethodInThread(Method TheMethod,Class TheClass,Object parms[], LaunchRecord rec, LaunchTable table)
{
				InProcessServer executable=new InProcessServer(TheMethod,TheClass,parms, rec);

				rec.setThread(executable);
				try {
					executable.start();
				}
				catch(Exception e){
					System.out.println("Exception from runMethodInThread");
					System.out.println(e.toString());
				}
				return true;
}

/**
 * A null path becomes "", which yields no tokens, so every class then has to come from the system
 * loader.
 */
public ClassLauncher(String myclassPath){
				if (myclassPath==null)
					myclassPath="";
				classPath=myclassPath;
				paths=new StringTokenizer(myclassPath,File.pathSeparator);
}
 /**
  * Searches the JVM's java.class.path, not this launcher's classPath, and builds a URL by
  * prefixing the found path with "file:".
  */
 public static URL searchClassPath(String name){
		String path=getPathFromClassPath(name);
		if (null == path){
			return null;
		}else{
			try {
				return new URL("file:"+path);
			} catch (MalformedURLException e) {
				return null;
			}
		}
	}
 private static String getPathFromClassPath(String name){
		String classPath=System.getProperty("java.class.path");
		StringTokenizer tokenizer=null;
		tokenizer=new StringTokenizer(classPath,File.pathSeparator);
		String commandPath;
		while (tokenizer.hasMoreTokens()){
			// Each class path entry is joined to the name in order: with "/a:/b" and name "x.gif",
			// "/a/x.gif" is checked before "/b/x.gif", and the first one that exists is returned.
			commandPath=(tokenizer.nextToken())+File.separator+name;
			if (exists(commandPath))
				return commandPath;
		}
		return null;
	}
private static boolean exists(String fileName){
		try{
			File f=new File(fileName);
			return f.exists();
		}
		catch(java.lang.NullPointerException e){
		}
		return false;
	}
/**
 * Also resets the path tokenizer, so the next getNextPath call starts again at the first entry.
 */
public void useClasspath(String myclassPath){ // set classpath
		if (myclassPath==null)
		  myclassPath="";
		classPath=myclassPath;
		paths=new StringTokenizer(myclassPath,File.pathSeparator);
}
public Class loadClass(String name) throws ClassNotFoundException
{ // find & load class using predefined classpath
	return loadClass(name, true);
}
/**
 * Synchronized so that the cache check and the defineClass call cannot interleave across threads.
 * The order is cache, then system class, then the launcher's own paths; a class defined here is
 * resolved only when resolveIt is true.
 */
public synchronized Class loadClass(String name, boolean resolveIt)  throws ClassNotFoundException
{
        Class result=(Class)classes.get(name);			    // check if already loaded
		if (result != null) {
		  return result;
		}
		try { // then check whether a native system class
			result=super.findSystemClass(name);
		} catch (ClassNotFoundException e) {
			byte classData[]=getClass(name);	// fetch class from local classPath
			if (classData == null)
				throw new ClassNotFoundException();
			result=defineClass(name, classData, 0, classData.length);
			if (result == null)
			  throw new ClassFormatError();
			if (resolveIt)			                    // resolve all references
			  resolveClass(result);
			classes.put(name, result);	    // store in hash table
		}
		return result;
}
/**
 * Adds a trailing separator where one is missing, so "/opt/lib" becomes "/opt/lib/" and a class
 * file path can be appended directly.
 */
private String getNextPath() {
	    if (paths.hasMoreTokens()) {
	    	try { // get next path from classpath string
	    		String result = paths.nextToken();
                if (!result.endsWith(File.separator))
                    result += File.separator;
	    		return result;
	    	} catch (NoSuchElementException e) {
	    		return null;
	    	}
	    } else {
	    	return null; // no more paths to try
	    }
	}

	  // classToPath : maps classname (a.b.c.Class)
      //               to pathname (a/b/c/Class.class)
private String classToPath(String className){
    // Turns "a.b.C" into "a/b/C.class" when the separator is '/'.
    return className.replace('.',File.separatorChar)+".class";
}
/**
 * Walks the paths in order and reads the first file that exists for the class. A failure to open
 * or read that file returns null without trying the later paths.
 */
private byte[] getClass(String className) {
	    byte classData[] = null;

		// Rebuilds the tokenizer because an earlier search may have used up some or all of its
		// tokens.
		useClasspath(classPath);	// restart the path search
		String path = getNextPath();              // get first path
		while (path != null) {
			String fileName = path+classToPath(className);  // generate filename
			if (exists(fileName)) {           // does this file exists?
			  FileInputStream classFile=null;
			  try{								// open a stream to it
                classFile=new FileInputStream(fileName);   
              }
              catch(Exception e){               // failed to open file
                System.out.println("Failed to open file "+fileName);
                System.out.println(e.toString());
                return null;
              }
              try {
			    // The buffer size is taken from available(), and the file is read with a single
			    // read call.
			    classData = new byte[classFile.available()];  // make room to read it
                classFile.read(classData);      // read it in
                classFile.close();
                break;
              }
              catch (Exception e){               // problem reading file
                System.out.println("Failure reading file "+fileName);
                System.out.println(e.toString());
                try{                            // ensure file closed
                    classFile.close();
                }
                catch(IOException i) { }
                return null;
			  }
		    }
		    path=getNextPath();     // get next path also
	    }
	    return classData;
	}
	/**
	 * Takes args[0] as a file name relative to each class path entry and prints the matching URL,
	 * or a not-found message.
	 */
	public static void main(String args[]){
		URL Result=searchClassPath(args[0]);
		if (Result!=null)
		  System.out.println(Result);
		else
		  System.out.println("Could not find it on class path");
	}
}
