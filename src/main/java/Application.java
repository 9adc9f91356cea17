/*
 * Runs the web application and, after every tenth handled request, forces repeated garbage
 * collection passes until a pass no longer raises free memory, then runs finalization. The main
 * method stores the command-line arguments before starting the run loop.
 */
import next.util.ProcessInfo;
import next.wo.Request;
import next.wo.Response;
import next.wo.WebApplication;

public class Application extends WebApplication {
    public int requestsCount = 0;
    
    public Response handleRequest(Request request)
    {
        Response response = super.handleRequest(request);
        requestsCount++;
        // Counts include the current request, so collection follows requests 10, 20, 30 and so on.
        if (requestsCount%10 == 0)
            FullGarbageCollection();
        return response;
    }
    
    static public void FullGarbageCollection(){
        Runtime r = Runtime.getRuntime();
        
        System.out.println("Forcing full garbage collection...");

        long free, old;
        
        free = r.freeMemory();
        System.out.println("Free : "+free);
        
        // keep collecting while each pass still frees memory
        do {
            
            old = free;
            // The loop ends once a pass frees nothing more; e.g. free readings 100, 120, 120 stop
            // after the third pass.
            r.gc();
            free = r.freeMemory ();
            
        } while (free > old);

        r.runFinalization();

        System.out.println("Free : "+free);
        System.out.println("...done");
    }

    public static void main(String[] args)
    {
        ProcessInfo.setCommandLineArguments(args);
        new Application().run();
    }
}
