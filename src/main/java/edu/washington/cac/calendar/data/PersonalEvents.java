package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.db.Fields;
import edu.washington.cac.calendar.db.Tables;

import java.sql.SQLException;

/**
 * A registered user's calendar: his own events and the public events he added to it (the ref
 * operation), and his own and the public keywords, sponsors and locations.
 */
public class PersonalEvents extends EventsCache {
  public PersonalEvents(User user) throws SQLException {
    // The keyword column names serve for sponsors and locations as well, because all three tables
    // share them.
    super(user, Fields.KPUBLIC.getStmtName() + "='T' or " + Fields.KCREATOR.getStmtName() + "=?",
        user.getName());
    // The name is bound twice, once for each "?".
    load(Event.select(Fields.ECREATOR.getStmtName() + "=? or " + Fields.EEVENT_ID.getStmtName()
        + " in (select " + Fields.REVENT_ID.getSelectName() + " from " + Tables.EVENTREFS
        + " where " + Fields.RUSERNAME.getStmtName() + "=?)", user.getName(), user.getName()));
  }

  /** A public event of another user is added by reference, once. */
  public void add(CalendarObject c) throws CaldataException, SQLException, ItemAccessException {
    // Private events and the user's own events take the ordinary add path.
    if (!c.isPublic() || c.isOwnedBy(user)) {
      super.add(c);
      return;
    }
    // Checked before the insert, so an event never gets a second eventrefs row.
    if (find(c.getId()) != null)
      throw new DuplicateItemException("in the calendar already: " + c.getId());
    CalendarObject.execute("insert into " + Tables.EVENTREFS + " (" + Fields.RUSERNAME
        .getInsertName() + ", " + Fields.REVENT_ID.getInsertName() + ") values (?, ?)",
        user.getName(), c.getId());
    // Only the reference is stored: put, not add, so no event row or keyword row is written.
    put(c);
  }
}
