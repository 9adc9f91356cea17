/*
 * Exercises the application in process through handleRequest, building each request from key and
 * value pairs and following action numbers scraped out of the returned HTML, and also calls page
 * and calendar methods directly. It checks recording time off through the calendar links, the
 * order of validation messages, a forced garbage collection on the tenth request, and browsing a
 * calendar into the next year.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.util.Date;
import next.wo.Request;
import org.junit.Test;

public class ApplicationTest
{
    /**
     * JUnit creates a new test instance for each test method, so every test starts with a fresh
     * application.
     */
    Application application = new Application();

    /**
     * Takes alternating keys and values, so an odd count throws on values[i + 1]; a call with no
     * arguments has no action and gets a fresh Main page.
     */
    String request(String... values)
    {
        Request request = new Request();
        for (int i = 0; i < values.length; i += 2)
            request.put(values[i], values[i + 1]);
        return application.handleRequest(request).html();
    }

    @Test
    public void recordsDaysPickedInTheCalendars()
    {
        // The lazy .*? picks the first link labelled 1, while the greedy .* on the next line picks
        // the last link labelled 2.
        String html = request("action", request().replaceAll("(?s).*?=(\\d+)\">1<.*", "$1"));
        html = request("action", html.replaceAll("(?s).*=(\\d+)\">2<.*", "$1"));
        // Keys other than action are set as fields on the current page before the chosen action
        // runs.
        assertTrue(request("userName", "A", "password", "B", "action", html.replaceAll("(?s).*\"(\\d+)\">Record.*", "$1")).contains("Thank"));
    }

    void assertError(Main main, String message)
    {
        // The cast fails the test with a ClassCastException if recordTimeOff returns any other
        // page.
        assertTrue(((ErrorPage)main.recordTimeOff()).errorMessage.contains(message));
    }

    @Test
    public void recordTimeOffNamesEachMistake()
    {
        Main main = (Main)application.pageWithName("Main");
        assertError(main, "pick a start");
        main.startDate = new Date(1);
        assertError(main, "pick an end");
        main.endDate = new Date(0);
        // The end date at 0 ms falls before the start date at 1 ms.
        assertError(main, "is after");
        main.endDate = main.startDate;
        // Equal dates pass the date checks, leaving only the login message.
        assertError(main, "login");
    }

    @Test
    public void tenthRequestForcesGarbageCollection()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        for (int i = 1; i <= 10; i++)
        {
            request();
            // The buffer keeps everything printed so far, so this requires that Forcing is absent
            // for requests 1 to 9 and present from request 10 on.
            assertEquals(i == 10, printed.toString().contains("Forcing"));
        }
        System.setOut(out);
    }

    @Test
    public void calendarBrowsesIntoTheNextYear()
    {
        Calendar calendar = new Calendar();
        for (int i = 0; i < 12; i++)
            calendar.incrementMonth();
        // getYear counts years from 1900, so adding 1901 gives the year after the current one.
        assertEquals(new Date().getYear() + 1901, calendar.formattedSelectedYear());
    }
}
