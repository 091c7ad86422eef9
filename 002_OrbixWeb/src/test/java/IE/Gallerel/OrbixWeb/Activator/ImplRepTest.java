/*
 * Writes a server entry through one DefImplFinder, reads it back through a second finder on the
 * same folder, and then deletes it. A separate test checks how LaunchArguments splits a launch
 * command. newRepository gives a fresh temporary folder on each call, and DaemonTest and
 * LaunchTest use it too.
 */
package IE.Gallerel.OrbixWeb.Activator;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The implementation repository: what newShared writes, a new finder reads back.
 */
public class ImplRepTest
{
    static File newRepository() throws Exception
    {
        return Files.createTempDirectory("imprep").toFile();
    }

    @Test
    public void entryWrittenByNewSharedReadsBackInANewFinder() throws Exception
    {
        File rep = newRepository();
        new File(rep, "sub").mkdir();
        DefImplFinder f = new DefImplFinder(rep.getPath(), null, false, true);
        f.initialise();
        f.newShared("alice", "sub/Bank", new String[] {"*"},
                    new String[] {"###ORBIXWEB### -addpath /opt/bank BankServer \"a b\""}, 0, 1, 0);
        // A second command for the same marker replaces the first once the file is rewritten.
        ServerEntry se = f.updateMarker("sub/Bank", "*", "###ORBIXWEB### BankServer2");
        // Only rewriting the file makes the replacement lasting; the read-back below checks that
        // only the second command remains.
        f.createImpRepFile(null, "sub/Bank", se.details());
        assertTrue(new File(rep, "sub/Bank.imp").isFile());

        DefImplFinder g = new DefImplFinder(rep.getPath(), null, false, true);
        g.initialise();
        ServerEntry back = g.getKnownServers().get("sub/Bank");
        // Position 4 of the details list holds the owner, and position 2 holds the launch
        // commands.
        assertEquals("alice", back.details().item(4).value().extract_string());
        assertArrayEquals(new String[] {"###ORBIXWEB### BankServer2"},
                          DJNVList.getStringArrayFromNVList(2, back.details()));
        assertEquals("sub/Bank", g.find(null, "sub/Bank").name());

        // Deleting the entry also removes its .imp file.
        g.delete(g.find(null, "sub/Bank"));
        assertFalse(new File(rep, "sub/Bank.imp").exists());
    }

    @Test
    public void launchArgumentsKeepQuotedWords()
    {
        // Single and double quotes each group words into one argument. The -classpath value is
        // kept, and it is null when the option is absent.
        LaunchArguments a = new LaunchArguments("###ORBIXWEB### -classpath /a:/b Srv \"x y\" 'z'");
        assertEquals("/a:/b", a.getClasspath());
        assertEquals("Srv", a.getClassname());
        assertArrayEquals(new String[] {"x y", "z"}, a.getArgs());
        assertNull(new LaunchArguments("###ORBIXWEB### Srv").getClasspath());
    }
}
