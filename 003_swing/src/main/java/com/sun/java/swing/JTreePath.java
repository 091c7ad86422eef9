package com.sun.java.swing;

/**
 * A JTreePath represents a series of TreeNode objects. It is used
 * through JTree, typically to represent the an entire series of
 * parent nodes.
 *
 * Two JTreePath instances are equal if their elements are equal.
 *
 **/

 public class JTreePath {
     /** The path. */
     protected Object[] path;

    /**
     * An array of objects identifying the path to a node.
     */
    public JTreePath(Object[] path) {
      // Null is rejected, so a path built here always holds an array. The array is stored as
      // given, not copied, so later writes by the caller show through.
      if (path == null) {
          throw new IllegalArgumentException("path in JTreePath must be non null.");
      }
      this.path = path;
    }

    /**
     * Returns the list of nodes that make up this <code>JTreePath</code>.
     */
    public Object[] getPath() {
      int    pathLength = path.length;
      Object[]   retPath = new Object[pathLength];

      // Returns a copy, so callers cannot change this path's elements.
      System.arraycopy(path, 0, retPath, 0, pathLength);
      return retPath;
    }

    /**
     * Returns the last element of this <code>JTreePath</code>, or null if
     * empty.
     */
    public Object getLastPathComponent() {
	// An empty path has no last element and yields null.
	if (path.length > 0)
	    return path[path.length - 1];
	return null;
    }

    /**
     * Compares the receiver to the passed in object. This returns true
     * if and only if <code>o</code> is an instance of 
     * <code>JTreePath</code> with identical elements.
     */
    public boolean equals(Object o) {
      if (o instanceof JTreePath) {
        JTreePath oTreePath = (JTreePath)o;
        Object[] oPath = oTreePath.path;
        // Two paths are equal when both arrays are null, or when the arrays have the same length
        // and each element equals the other path's element at that position, using this path's
        // element's equals.
        if ((oPath == null && path != null) ||
            (oPath != null && path == null)) {
          return false;
        }
        if (path!= null) {
          int pathLength = path.length;
          if (pathLength != oPath.length) {
            return false;
          }
          for (int counter = 0; counter < pathLength; counter++) {
            if (!path[counter].equals(oPath[counter])) {
              return false;
            }
          }
          return true;
        }
        else {
          return true;
        }
      }
      return false;
    }

    /**
     * Returns a hash code built from the elements of this path, so that
     * paths that are equal have the same hash code.
     */
    public int hashCode() {
      if (path == null) {
        return 0;
      }
      int result = 1;
      for (int counter = 0; counter < path.length; counter++) {
        Object element = path[counter];
        result = 31 * result + (element == null ? 0 : element.hashCode());
      }
      return result;
    }
}
