/*
 * Random-access file with helpers that move the file pointer, append text and read lines; each
 * helper catches its own exceptions and reports failure through its return value instead of
 * throwing. All of them share the one file pointer inherited from RandomAccessFile, so getLine and
 * getLineContaining continue from wherever the last seek, append or read left it.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

public class fileStream extends java.io.RandomAccessFile
{
    private long length;

    public fileStream(String name, String rwd) throws java.lang.Exception
    {
        super(name, rwd);
        length = length();
    }

    public boolean EOF()
    { try {
          // True once the pointer is at or past the current length. On an I/O error it prints and
          // returns false.
          if ((getFilePointer() >= length())) return(true);
          else return(false);
      } catch (Exception e) {
          System.out.println("Exception during EOF test : "+e.toString());
          return(false);
      }
      //NOTREACHED
    }

    public boolean append(String str)
    { try {
          seek(length());
          writeBytes(str);
          return(true);
      } catch (Exception e) {
          System.out.println("Exception during append : "+e.toString());
          return(false);
      }
      //NOTREACHED
    }

    public boolean gotoTop()
    { try {
          seek(0);
          return(true);
      } catch (Exception e) {
          System.out.println("Exception during gotoTop : "+e.toString());
          return(false);
      }
      //NOTREACHED
    }

    public boolean gotoEnd()
    { try {
          seek(length());
          return(true);
      } catch (Exception e) {
          System.out.println("Exception during gotoEnd : "+e.toString());
          return(false);
      }
      //NOTREACHED
    }

    /**
     * Reads n lines forward and returns the last; for example getLine(3) from the top returns the
     * third line. With n of zero or less it returns an empty string, and any exception gives null.
     */
    public String getLine(int n)
    {
        String val="";
        try {
            for (int i = 0; i<n; i++)
                val=readLine();
            return (val);
        } catch (Exception e) {
            return (null);
        }
    }

    public String getLineContaining(String c)
    { java.lang.String tmp;
        try {
             do
             {
                 // A lone space, not null, signals that no later line contains c, whether the end
                 // was reached or a read failed.
                 if (EOF()) return(" ");
                 tmp=readLine();
             } while (tmp.indexOf(c,0) == -1);
             return(tmp);
        } catch (Exception e){
            System.out.println("Exception during read : "+e.toString());
            return(" ");
        }
    }

}
