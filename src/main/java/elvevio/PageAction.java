/*
 * Handles a display function. Performing changes nothing, and the page generated is the one
 * Page.create builds for the function's own name, with any message shown above it.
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

import elvevio.out.Page;

/**
 * A display function: changes nothing and shows the page the function names.
 */
public class PageAction extends CalAction {
  /**
   * Takes only the function name; newInstance makes the per-request copy that holds the calendar,
   * user, events, parameters and log.
   */
  PageAction(String function) {
    super(function);
  }
  protected PageAction(String function, MyCalendar cal, User user,
      EventsI es, CalParameter cp, Log log) {
    super(function, cal, user, es, cp, log);
  }
  CalAction newInstance
  (MyCalendar cal, User user, EventsI es, CalParameter cp, Log log) {
    return new PageAction(getHandlesFunction(), cal, user, es, cp, log);
  }

  /**
   * Left empty because a display function only reads.
   */
  protected void basePerformAction() {
  }

  protected void baseGeneratePage(HttpServletResponse resp)
  throws IOException, ItemException, SQLException, CaldataException {
    Page.create(getHandlesFunction(), cal, user, es, message, cp).print(resp);
  }
}
