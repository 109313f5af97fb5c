/*
 * Reports a function as unknown. Performing adds an error line that names the function below any
 * message already set. The page shown is then the default view with that message above it.
 */
package elvevio;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.data.CaldataException;
import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.ItemException;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.Log;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

import elvevio.out.DisplayText;
import elvevio.out.Page;

/**
 * An unknown function: tells the user so over the default view.
 */
public class IllegalAction extends PageAction {
  public IllegalAction(String function, MyCalendar cal, User user,
      EventsI es, CalParameter cp, Log log) {
    super(function, cal, user, es, cp, log);
  }
  /**
   * Builds a new action of this class for one request and keeps the function name, so the error
   * text can name it.
   */
  CalAction newInstance
  (MyCalendar cal, User user, EventsI es, CalParameter cp, Log log) {
    return new IllegalAction(getHandlesFunction(), cal, user, es, cp, log);
  }

  protected void basePerformAction() {
    // addMessage keeps an earlier message on the line above. genericErrorMessage HTML-encodes the
    // name, giving for example "Could not perform foo: Unknown function."
    message = DisplayText.addMessage(message,
        DisplayText.genericErrorMessage(getHandlesFunction()) + ": "
        + DisplayText.UNKNOWN_FUNCTION_MSG);
  }

  protected void baseGeneratePage(HttpServletResponse resp)
  throws IOException, ItemException, SQLException, CaldataException {
    // Page.create is given DEFAULT_VIEW rather than the unknown name, so the page shown does not
    // depend on what the request asked for.
    Page.create(CalParameter.DEFAULT_VIEW, cal, user, es, message, cp).print(resp);
  }
}
