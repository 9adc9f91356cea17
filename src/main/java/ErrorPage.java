/*
 * Holds an error message to display and an action that returns the page named Main.
 */
import next.wo.Component;

public class ErrorPage extends Component
{
    String errorMessage;
    
    public Component mainPage()
    {
        return application().pageWithName ("Main");
    }
    
    public void setErrorMessage(String s)
    {
        errorMessage = s;
    }
}
