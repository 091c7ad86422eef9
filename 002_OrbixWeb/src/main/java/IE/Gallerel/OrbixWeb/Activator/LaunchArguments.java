/*
 * Parses a launch command once, in the constructor, into a class path, a class name and an
 * argument array; the getters only return what was stored.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.util.Vector;

/**
 * Splits a launch command "###ORBIXWEB### [-classpath cp | -addpath cp] Class [args...]" into its
 * class path, class name and arguments. Words are split on spaces and tabs; a word in double or
 * single quotes keeps its spaces.
 */
public class LaunchArguments
{
    private String   classpath = null;
    private String   classname = null;
    private String[] args;

    public LaunchArguments(String command)
    {
        Vector words = split(command);
        int i = 0;
        // The stamp word is optional; without it, parsing starts at the first word.
        if (i < words.size() && words.elementAt(i).equals(Constants.ORBIXWEB_SERVER_STAMP))
            i++;
        // The option counts only when a word follows it: for a command that ends in "-classpath",
        // that word becomes the class name instead.
        if (i + 1 < words.size() && (words.elementAt(i).equals("-classpath")
                                     || words.elementAt(i).equals("-addpath")))
        {
            classpath = (String)words.elementAt(i + 1);
            i += 2;
        }
        // With no words left, classname stays null and args has length 0.
        if (i < words.size())
            classname = (String)words.elementAt(i++);
        args = new String[words.size() - i];
        for (int j = 0; j < args.length; j++)
            args[j] = (String)words.elementAt(i + j);
    }

    public String getClasspath()
    {
        return classpath;
    }

    public String getClassname()
    {
        return classname;
    }

    public String[] getArgs()
    {
        return args;
    }

    private static Vector split(String command)
    {
        Vector words = new Vector();
        StringBuffer word = null;
        char quote = 0;
        for (int i = 0; i < command.length(); i++)
        {
            char c = command.charAt(i);
            // Inside quotes only the matching quote ends them, so a single quote inside double
            // quotes is kept, and an unclosed quote keeps the rest of the command. A quote
            // mid-word joins its text to that word: ab"c d"e gives the one word abc de.
            if (quote != 0)
            {
                if (c == quote) quote = 0;
                else word.append(c);
            }
            else if (Constants.SPACE.indexOf(c) >= 0 || Constants.TAB.indexOf(c) >= 0)
            {
                if (word != null) words.addElement(word.toString());
                word = null;
            }
            else
            {
                // The word is created before the quote is recognised, so an empty pair of quotes
                // still yields an empty word.
                if (word == null) word = new StringBuffer();
                if (Constants.DOUBLEQUOTE.indexOf(c) >= 0 || Constants.SINGLEQUOTE.indexOf(c) >= 0)
                    quote = c;
                else
                    word.append(c);
            }
        }
        if (word != null) words.addElement(word.toString());
        return words;
    }
}
