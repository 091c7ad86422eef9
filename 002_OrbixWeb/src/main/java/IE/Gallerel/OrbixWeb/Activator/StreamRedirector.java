/*
 * Reads the stream on its own thread, decoding with the platform default charset, and prints each
 * line until end of stream; an IOException ends the copy silently.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Copies a launched server's output, line by line, until it ends.
 */
public class StreamRedirector extends Thread
{
    private BufferedReader in;
    private PrintStream    out;

    public StreamRedirector(InputStream in, PrintStream out)
    {
        this.in = new BufferedReader(new InputStreamReader(in));
        this.out = out;
        // As a daemon thread it never keeps the JVM alive.
        setDaemon(true);
    }

    public void run()
    {
        try
        {
            String line;
            while ((line = in.readLine()) != null)
                out.println(line);
        }
        catch (IOException e)
        {
        }
    }
}
