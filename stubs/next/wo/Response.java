// Stand-in for the missing next.wo framework.
package next.wo;

public record Response(String html)
{
}
