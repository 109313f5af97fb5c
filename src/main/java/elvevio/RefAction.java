package elvevio;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.data.CaldataException;
import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.ItemException;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.calendar.filter.FilteredEvents;
import edu.washington.cac.myuw.servlet.Log;

import java.sql.SQLException;

/**
 * The ref operation: adds a public event to the signed-in user's calendar.
 */
public class RefAction extends DBAction {
  RefAction(String function, String successMessage) {
    super(function, successMessage);
  }
  protected RefAction(String function, MyCalendar cal, User user,
      EventsI es, CalParameter cp, Log log, String successMessage) {
    super(function, cal, user, es, cp, log, successMessage);
  }
  CalAction newInstance
  (MyCalendar cal, User user, EventsI es, CalParameter cp, Log log) {
    // The success message is carried over, so the new instance reports the same text.
    return new RefAction(getHandlesFunction(), cal, user, es, cp, log, getSuccessMessage());
  }

  /**
   * The event comes from the public events, so no calendar object is read from the request.
   */
  protected void setVars() {
    setCache();
  }

  protected void perfAction() throws SQLException, ItemException, CaldataException {
    // The id is looked up among the events passing CalProfile.DEFAULT_FILTER, not in the user's
    // es, and the event is then added to the cache.
    getCache().add(new FilteredEvents(CalProfile.DEFAULT_FILTER).get(cp.getEventID()));
  }
}
