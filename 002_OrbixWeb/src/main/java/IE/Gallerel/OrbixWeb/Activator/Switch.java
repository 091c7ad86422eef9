/*
 * A command-line flag argument that records whether its exact token appears among the arguments.
 * parseArgument reports failure only when a required flag is missing, and printUsage shows
 * optional flags in square brackets.
 */
package IE.Gallerel.OrbixWeb.Activator;

/**
 * The Switch class handles argument values that
 * identify whether a particular argument is present
 * or not.
 **/
public class Switch extends Argument
{
    private boolean present;
    
    public Switch(String token, boolean required)
    {
        super(token, required);
        present = false;
    }
    
    public boolean parseArgument(String args[])
    {
        // Only an exact, case-sensitive match counts. present is never cleared here, so once set
        // it stays true across later calls.
        for(int i = 0; i < args.length; i++)
            if(args[i].equals(argumentToken))
            {
                present = true;
                break;
            }

        if(required && !present)
            return false;
        else
            return true;
    }
    
    public boolean isPresent()
    {
        return present;
    }
    
    public void printUsage()
    {
        System.out.print(" ");
        if(!required)
            System.out.print("[");
        System.out.print(argumentToken);
        if(!required)
            System.out.print("]");
    }
}
