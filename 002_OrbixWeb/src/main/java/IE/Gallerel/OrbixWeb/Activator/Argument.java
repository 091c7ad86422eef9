/*
 * Describes one command-line option: a token, a current value that starts out as a default, a
 * required flag and an optional list of allowed values. parseArgument scans an argument array for
 * the token and takes the next element as the value, then checks that value against the allowed
 * list. printUsage writes the option's part of a usage line to standard output. ArgumentList holds
 * several of these and parses and prints them together.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.util.Enumeration;
import java.util.Vector;

public class Argument {

    protected  String       argumentToken;
    protected  String       argumentValue;
    protected  boolean      required;
    /**
     * Allowed values for the option; when the list is empty, any value is accepted.
     */
    protected  Vector       possibleValues;

    public Argument(String token,String defvalue,boolean required){
        this.possibleValues=new Vector(1,1);
        this.argumentToken=token;
        this.required=required;
        this.argumentValue=defvalue;
    }
    public Argument(String token,boolean required){
        this.possibleValues=new Vector(1,1);
        this.argumentToken=token;
        this.required=required;
        this.argumentValue=null;

    }
    /**
     * With only a token, the option is required and has no default value.
     */
    public Argument(String token){
        this.possibleValues=new Vector(1,1);
        this.argumentToken=token;
        this.required=true;
        this.argumentValue=null;
    }
    public void addPossibleValue(String possible){
        this.possibleValues.addElement(possible);
    }
    public String token(){
        return this.argumentToken;
    }
    public String value(){
        return this.argumentValue;
    }
    public boolean isRequired(){
        if (required==false)
            return false;
        else
            return true;
    }
    public void required(){
        this.required=true;
    }
    public void notRequired(){
        this.required=false;
    }

    /**
     * Every match is used, so the last occurrence wins: for {"-p","1","-p","2"} the value becomes
     * "2". A token in the last position has no following element, so it is not counted as found.
     */
    public boolean parseArgument(String[] Args){
        boolean foundit=false;
        for (int i=0;i<Args.length;i++){
            if (Args[i].equals(argumentToken) && (i+1<Args.length)){
                argumentValue=Args[i+1];
                foundit=true;
            }
        }
        // This check runs even when the token is absent, so when allowed values are set, the
        // default value (possibly null) must itself be in the list for the parse to pass.
        if (isAllowedValue(argumentValue)==false)
            return false;
        if (required==true){
            if (foundit==false)
                return false;
        }

        return true;
    }

    /**
     * Matching uses String.equals, so it is case-sensitive.
     */
    private boolean isAllowedValue(String value){
        // if no allowed values specified, all values are allowed
        if (possibleValues.size()==0)
            return true;

        for (Enumeration e=possibleValues.elements();e.hasMoreElements();){
            if (((String)e.nextElement()).equals(value)){
                return true;
            }
        }
        return false;
    }
    /**
     * Writes the option with a leading space, in brackets when it is optional. An optional "-m"
     * with allowed values a and b prints " [-m a|b]", while a required "-p" with no list prints "
     * -p value".
     */
    public void printUsage(){
        System.out.print(" ");
        if (required!=true)
            System.out.print("[");

        if (possibleValues.size()!=0){
            printPossibleValues();
        }
        else{
            System.out.print(argumentToken+" value");
        }

        if (required!=true)
            System.out.print("]");
    }
    private void printPossibleValues(){
        System.out.print(argumentToken+" ");
        String value;
        for(Enumeration possibles=possibleValues.elements();possibles.hasMoreElements();){
            value=(String)possibles.nextElement();
            System.out.print(value);
            if (possibles.hasMoreElements()){
                System.out.print("|");
            }
        }
    }
}
