/*
 * Validates a time-off request form: a missing start or end date, a start after the end, or empty
 * login fields each route to the error page with a matching message; otherwise the page named
 * Thanks is returned.
 */
import java.util.Date;

import next.wo.Component;

public class Main extends Component
{
    String userName, password;
    Date startDate, endDate;
    
    public Component mainPage()
    {
        return this;
    }
    
    public Component recordTimeOff()
    {
        // Checks run in order, so only the first problem found is reported, and dates are checked
        // before login fields.
        if (startDate == null)
        {
            ErrorPage errorPage = (ErrorPage)application().pageWithName ("ErrorPage");
            errorPage.setErrorMessage("You need to pick a start date for your vacation request.");
            return errorPage;
        }
        else if (endDate == null)
        {
            ErrorPage errorPage = (ErrorPage)application().pageWithName ("ErrorPage");
            errorPage.setErrorMessage("You need to pick an end date for your vacation request.");
            return errorPage;
        }
        else if (startDate.after(endDate))
        {
            ErrorPage errorPage = (ErrorPage)application().pageWithName ("ErrorPage");
            errorPage.setErrorMessage("Your vacation start date ("+startDate+
                                      ") is after your vacation end date ("+endDate+").");
            return errorPage;
        }
        else if (userName == null || userName.length() == 0 ||
                 password == null || password.length() == 0)
        {
            ErrorPage errorPage = (ErrorPage)application().pageWithName ("ErrorPage");
            errorPage.setErrorMessage("You forgot to enter your login information!");
            return errorPage;
        }
        return application().pageWithName ("Thanks");
    }
}
