// Stand-in for the missing next.wo framework.
package next.wo;

import java.lang.reflect.Field;
import java.util.*;
import java.util.regex.*;

/*
 * Draws <name>.html: [key] shows method or field key; [@key] numbers an action calling method
 * key with the repetition indexes drawn; <wo:row 6>..</wo:row> repeats with int field row 0-5;
 * <wo:Calendar a=b c="d"/> draws a child kept across requests: its a gets our b when drawn,
 * and back in performParentAction; its c gets the text d.
 */
public class Component
{
    static final Pattern TAG = Pattern.compile("(?s)<wo:(\\w+) (\\d+)>(.*?)</wo:\\1>|<wo:(\\w+) ([^>]*)/>|\\[(@?)(\\w+)]");

    WebApplication application;
    String name;
    Component parent;
    String[] bindings;
    Map<Integer, Component> children = new HashMap<>();
    Map<String, Object> indexes = new HashMap<>();

    public WebApplication application()
    {
        return application;
    }

    /**
     * In this stub, bound values flow back to the parent's fields only here, just before the
     * action runs. The framework's components by default synchronize bound values with their
     * parent around each request phase.
     */
    public Object performParentAction(String action)
    {
        try
        {
            for (String binding : bindings)
                if (!binding.contains("\""))
                    parent.field(binding.split("=")[1]).set(parent, valueFor(binding.split("=")[0]));
            return parent.getClass().getMethod(action).invoke(parent);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    Field field(String key) throws NoSuchFieldException
    {
        Field field = getClass().getDeclaredField(key);
        field.setAccessible(true);
        return field;
    }

    Object valueFor(String key) throws ReflectiveOperationException
    {
        try
        {
            return getClass().getMethod(key).invoke(this);
        }
        catch (NoSuchMethodException e)
        {
            return field(key).get(this);
        }
    }

    String draw() throws Exception
    {
        return draw(new String(getClass().getResourceAsStream("/" + name + ".html").readAllBytes()));
    }

    String draw(String template) throws Exception
    {
        StringBuilder html = new StringBuilder();
        Matcher tag = TAG.matcher(template);
        while (tag.find())
        {
            tag.appendReplacement(html, "");
            String key = tag.group(7);
            if (tag.group(1) != null)
                for (int i = 0; i < Integer.parseInt(tag.group(2)); i++)
                {
                    indexes.put(tag.group(1), i);
                    field(tag.group(1)).set(this, i);
                    html.append(draw(tag.group(3)));
                }
            else if (tag.group(4) != null)
            {
                Component child = children.computeIfAbsent(tag.start(), start -> application.pageWithName(tag.group(4)));
                child.parent = this;
                child.bindings = tag.group(5).split(" ");
                for (String binding : child.bindings)
                {
                    String value = binding.split("=")[1];
                    child.field(binding.split("=")[0]).set(child, value.contains("\"") ? value.replace("\"", "") : valueFor(value));
                }
                html.append(child.draw());
            }
            else if (tag.group(6).isEmpty())
                html.append(valueFor(key));
            else
            {
                var drawn = Map.copyOf(indexes);
                html.append(application.actions.size());
                application.actions.add(() -> {
                    for (String index : drawn.keySet())
                        field(index).set(this, drawn.get(index));
                    return getClass().getMethod(key).invoke(this);
                });
            }
        }
        return tag.appendTail(html).toString();
    }
}
