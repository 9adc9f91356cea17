// Stand-in for the missing next.wo framework.
package next.wo;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.Callable;
import next.util.ProcessInfo;

public class WebApplication
{
    /**
     * This stub keeps one page and one action list for every client, with no sessions, whereas the
     * framework keeps pages per session.
     */
    Component page;
    List<Callable<Object>> actions = new ArrayList<>();

    public Component pageWithName(String name)
    {
        Component component = new Component();
        try
        {
            component = (Component)Class.forName(name).getConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
        }
        component.application = this;
        component.name = name;
        return component;
    }

    public Response handleRequest(Request request)
    {
        try
        {
            String action = request.remove("action");
            if (action == null)
                page = pageWithName("Main");
            else
            {
                for (String key : request.keySet())
                    page.field(key).set(page, request.get(key));
                page = Objects.requireNonNullElse((Component)actions.get(Integer.parseInt(action)).call(), page);
            }
            actions.clear();
            return new Response(page.draw());
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public void run()
    {
        try
        {
            HttpServer server = HttpServer.create(new InetSocketAddress(ProcessInfo.port), 0);
            server.createContext("/", exchange -> {
                Request request = new Request();
                for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes())).split("&"))
                {
                    String[] value = URLDecoder.decode(pair, "UTF-8").split("=", 2);
                    if (value.length == 2)
                        request.put(value[0], value[1]);
                }
                byte[] html = exchange.getRequestURI().getPath().equals("/") ? handleRequest(request).html().getBytes("UTF-8") : new byte[0];
                exchange.sendResponseHeaders(200, html.length);
                exchange.getResponseBody().write(html);
                exchange.close();
            });
            server.start();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
