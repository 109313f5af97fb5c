package elvevio;

import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.ItemException;
import edu.washington.cac.calendar.data.PersonalEvents;
import edu.washington.cac.calendar.filter.Filter;
import edu.washington.cac.calendar.filter.FilteredEvents;
import edu.washington.cac.calendar.filter.PublicCalendars;
import edu.washington.cac.myuw.servlet.session.Profile;

import java.sql.SQLException;

public class CalProfile extends Profile{
  public CalProfile(CalSession session){
    super(session);
  }

  /**
   * Built once when the class loads, and shared by every guest session.
   */
  public static final Filter DEFAULT_FILTER 
  = PublicCalendars.defaultCalendar().getFilter();
  private static final String EVENTS = "EVENTS";
  /**
   * This operation returns the EventsI stored in the session, or
   * filtered events for a guest, or the user's personal events.
   * 
   *  @return the EventsI
   *  @throws SQLException if a database connection doesn't succeed
   *  @throws ItemException if the events cannot be created
   */
  public EventsI getEvents() throws SQLException,ItemException{
    // Newly created events are not stored here; callers must call storeEvents to keep them. Guests
    // always get FilteredEvents, which FilterAction relies on when it casts. A session without a
    // user throws NullPointerException.
    if (session.getValue(EVENTS) != null)
      return (EventsI)session.getValue(EVENTS);
    else
      if (((CalSession)session).getUser().isGuest())
        return new FilteredEvents(DEFAULT_FILTER);
      else
        return new PersonalEvents(((CalSession)session).getUser());
  }  
  
  public void storeEvents(EventsI e){
    session.putValue(EVENTS, e);
  }
}
