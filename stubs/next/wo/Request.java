// Stand-in for the missing next.wo framework.
package next.wo;

public class Request extends java.util.HashMap<String, String>
{
}
