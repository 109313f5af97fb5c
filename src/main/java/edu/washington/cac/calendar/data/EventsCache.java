package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.db.Fields;
import edu.washington.cac.calendar.db.Tables;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The events a user sees, with the caches of the keywords, sponsors and locations he may use.
 * An event's location, sponsor and keyword are looked up in them (an id not there is none).
 */
public abstract class EventsCache extends Cache implements EventsI {
  /**
   * Filled once at construction; the events cache itself may be reloaded, but these three are not.
   */
  private final Cache keywords, sponsors, locations;

  /**
   * @param visible the condition on keywords, sponsors and locations (their flag and creator
   * columns share names), with its values
   */
  protected EventsCache(User user, String visible, Object... values) throws SQLException {
    super(user);
    // The three caches are filled before a subclass loads its events, because put looks each
    // event's location, sponsor and keyword up in them.
    keywords = new Cache(user, Keyword.select(visible, values));
    sponsors = new Cache(user, Sponsor.select(visible, values));
    locations = new Cache(user, Location.select(visible, values));
  }

  public CacheI getKeywords() {
    return keywords;
  }

  public CacheI getSponsors() {
    return sponsors;
  }

  public CacheI getLocations() {
    return locations;
  }

  /**
   * An id missing from a cache leaves that field with no value.
   */
  protected void put(CalendarObject c) {
    Event e = (Event) c;
    e.location = (Location) locations.find(e.locationId);
    e.sponsor = (Sponsor) sponsors.find(e.sponsorId);
    e.keyword = (Keyword) keywords.find(e.keywordId);
    super.put(c);
  }

  public void add(CalendarObject c) throws CaldataException, SQLException, ItemAccessException {
    super.add(c);
    // The keyword row uses the event's id, so it is written after the event is added.
    setKeyword((Event) c);
  }

  public void replace(CalendarObject c) throws CaldataException, SQLException, ItemException {
    super.replace(c);
    setKeyword((Event) c);
  }

  /** Writes the event's keyword row (none when its keyword is not one the user may use). */
  private void setKeyword(Event e) throws SQLException {
    // Deleting first keeps at most one keyword row per event, on add and on replace alike.
    CalendarObject.execute("delete from " + Tables.EVENTKEYWORDS + " where "
        + Fields.EKEVENT_ID.getStmtName() + "=?", e.getId());
    if (e.keyword != null)
      CalendarObject.execute("insert into " + Tables.EVENTKEYWORDS + " ("
          + Fields.EKEVENT_ID.getInsertName() + ", " + Fields.EKKEYWORD_ID.getInsertName()
          + ") values (?, ?)", e.getId(), e.keyword.getId());
  }

  public Collection getDayEvents(MyCalendar day) {
    List<Event> l = new ArrayList<>();
    for (Object o : getAll()) {
      Event e = (Event) o;
      // Both ends count: an event from day 3 to day 5 is listed for days 3, 4 and 5. Order follows
      // getAll.
      if (e.getStartDate().compareTo(day) <= 0 && e.getEndDate().compareTo(day) >= 0)
        l.add(e);
    }
    return l;
  }
}
