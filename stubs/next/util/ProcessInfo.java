// Stand-in for the missing next.util framework.
package next.util;

public class ProcessInfo
{
    public static int port = 8080;

    public static void setCommandLineArguments(String[] args)
    {
        if (args.length > 0)
            port = Integer.parseInt(args[0]);
    }
}
