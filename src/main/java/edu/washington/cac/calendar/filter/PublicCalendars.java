package edu.washington.cac.calendar.filter;

import edu.washington.cac.calendar.data.Keyword;
import edu.washington.cac.calendar.db.Fields;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A public calendar a guest may choose: all public events (the default), or those of one public
 * keyword.
 */
public class PublicCalendars {
  private final int id;
  private final String name;

  private PublicCalendars(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public static PublicCalendars defaultCalendar() {
    // Id 0 makes a Filter below 1, meaning all public events.
    return new PublicCalendars(0, "All public events");
  }

  /** @return the default calendar, then one a public keyword */
  public static List<PublicCalendars> getCalendars() throws SQLException {
    List<PublicCalendars> l = new ArrayList<>();
    l.add(defaultCalendar());
    // The order clause follows the condition; the keyword calendars come sorted by word.
    for (Keyword k : Keyword.select(Fields.KPUBLIC.getStmtName() + "='T' order by "
        + Fields.KWORD.getStmtName()))
      l.add(new PublicCalendars(k.getId(), k.getWord()));
    return l;
  }

  public Filter getFilter() {
    return new Filter(id);
  }

  public String getName() {
    return name;
  }

  /** @return 0 for the default calendar, else the keyword's id */
  public int getId() {
    return id;
  }
}
