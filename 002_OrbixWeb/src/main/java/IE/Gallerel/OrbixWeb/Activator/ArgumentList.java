/*
 * Gathers Argument objects in insertion order so that a program can parse its whole command line
 * and print a usage line in one call. Lookups by token return the first argument added with that
 * token. All output goes to standard output.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.util.Vector;

public class ArgumentList {
    private Vector arguments;

    public ArgumentList(){
        this.arguments=new Vector(5,1);
    }
    /**
     * A null argument is ignored, so every element in the list is non-null.
     */
    public void addArgument(Argument arg){
        if (arg==null)
            return;
        arguments.addElement(arg);
    }

    /**
     * Every argument is parsed even after one has failed, so each one's value is updated. The
     * method returns false if any argument fails, and also returns false for a null array.
     */
    public boolean parseArguments(String[] Args){
        if (Args==null)
            return false;
        Argument launchCommand=null;
        boolean special=true;
        boolean result=true;

        for (int i=0;i<arguments.size();i++){
            try{
                launchCommand=(Argument)arguments.elementAt(i);
            }
            catch(ArrayIndexOutOfBoundsException e){}
            if (!launchCommand.parseArgument(Args))
                result=false;
        }
        return result;
    }

    /**
     * Searches in insertion order and returns the first argument whose token matches exactly, or
     * null if none does.
     */
    public Argument getArgument(String token){
        if (token==null)
            return null;
        Argument a=null;
        for (int i=0;i<arguments.size();i++){
            try{
                a=(Argument)arguments.elementAt(i);
            }
            catch(ArrayIndexOutOfBoundsException e) {
            }
            if (a.token().equals(token))
               return a;
        }
        return null;
    }
    /**
     * Prints "Command syntax:" and then, on the next line, a tab, the program name and each
     * argument's usage fragment, followed by a newline. A null program name prints nothing at all.
     */
    public void printUsage(String programName){
        if (programName==null)
            return;
        System.out.println("Command syntax: ");
        System.out.print("\t");
        System.out.print(programName);

        Argument curArg=null;
        for (int i=0;i<arguments.size();i++){
            try{
                curArg=(Argument)arguments.elementAt(i);
            }
            catch(ArrayIndexOutOfBoundsException e) {
            }
            if (curArg!=null)
                curArg.printUsage();
        }
        System.out.print("\n");
    }
}
