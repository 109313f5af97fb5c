package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.db.Fields;
import edu.washington.cac.calendar.db.Tables;
import edu.washington.cac.myuw.servlet.ParameterException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import raldador.PEParameter;
import raldador.util.ConvertRoutines;

/**
 * An event: from start day to end day, a title (short description), a long description, a link,
 * a location, a sponsor and one keyword. Fields cut to fit their columns are named by
 * getWarnings().
 */
public class Event extends CalendarObject {
  /**
   * The order must match values(), which gives one value per column.
   */
  private static final Fields[] COLUMNS = {Fields.ESTARTDATE, Fields.EENDDATE,
      Fields.ESHORTDESC, Fields.ELONGDESC, Fields.ELONGDESC1, Fields.ELINK, Fields.ELOCATION_ID,
      Fields.ESPONSOR_ID, Fields.ECREATOR, Fields.EPUBLIC, Fields.ELASTMOD};
  private MyCalendar start, end;
  private String shortdesc, longdesc, link;
  int locationId, sponsorId, keywordId;
  Location location;
  Sponsor sponsor;
  Keyword keyword;
  private String changed;

  /**
   * The event of the form: eventid (for replace), shortdesc, longdesc, startdate, enddate (the
   * start day when absent), link, locationid, sponsorid, keywordid.
   * @throws CaldataException when the title or the start day is missing or a day is unreadable
   */
  public Event(CalParameter cp, User user) throws CaldataException {
    super(cp.getEventID(), user, false);
    start = new MyCalendar(cp.getStartDate());
    // With no end date the event lasts just its start day.
    end = cp.getEndDate() == null ? start : new MyCalendar(cp.getEndDate());
    set(cp.getShortdesc(), cp.getLongdesc(), cp.getLink(), cp.getLocationID(),
        cp.getSponsorID());
    // COLUMNS has no keyword column, so add and replace do not write this id.
    keywordId = cp.getKeywordID();
  }

  /**
   * The event of a public events form: start and end year, month name, day; eventid (for
   * replace), shortdesc, longdesc, link, public.
   */
  public Event(PEParameter pep, User user, int locationid, int sponsorid)
      throws CaldataException {
    // The public flag comes from the form here; the other form constructor always makes the event
    // private.
    super(pep.getEventID(), user, pep.getPublic());
    try {
      start = date(pep.getStartYear(), pep.getStartMonth(), pep.getStartDay());
      end = date(pep.getEndYear(), pep.getEndMonth(), pep.getEndDay());
      set(pep.getShortdesc(), pep.getLongdesc(), pep.getLink(), locationid, sponsorid);
    } catch (ParameterException e) {
      // Wrapped so callers handle a single exception type.
      throw new CaldataException(e.getMessage());
    }
  }

  private Event(ResultSet rs) throws SQLException {
    super(rs, Fields.EEVENT_ID, Fields.ECREATOR, Fields.EPUBLIC);
    start = new MyCalendar(rs.getDate(Fields.ESTARTDATE.getSelectName()));
    end = new MyCalendar(rs.getDate(Fields.EENDDATE.getSelectName()));
    shortdesc = rs.getString(Fields.ESHORTDESC.getSelectName());
    // The long description is stored in two columns and joined again here.
    String more = rs.getString(Fields.ELONGDESC1.getSelectName());
    longdesc = rs.getString(Fields.ELONGDESC.getSelectName());
    if (longdesc != null && more != null)
      longdesc += more;
    link = rs.getString(Fields.ELINK.getSelectName());
    locationId = rs.getInt(Fields.ELOCATION_ID.getSelectName());
    sponsorId = rs.getInt(Fields.ESPONSOR_ID.getSelectName());
    // kwid is the alias given in select(); it is the lowest keyword id of the event. A SQL NULL
    // reads as 0.
    keywordId = rs.getInt("kwid");
  }

  /** @return the events whose rows meet the condition (SQL, its values as parameters) */
  public static List<Event> select(String where, Object... values) throws SQLException {
    // where is inserted as SQL text; values bind to its ? markers in order.
    return select("select e.*, (select min(" + Fields.EKKEYWORD_ID.getSelectName() + ") from "
        + Tables.EVENTKEYWORDS + " k where k." + Fields.EKEVENT_ID.getStmtName() + "=e."
        + Fields.EEVENT_ID.getStmtName() + ") kwid from " + Tables.EVENTS + " e where (" + where
        + ")", Event::new, values);
  }

  private static MyCalendar date(String year, String month, String day)
      throws CaldataException {
    // A new formatter per call, since SimpleDateFormat keeps state while it parses. Input looks
    // like "2026 Dec 12".
    SimpleDateFormat f = new SimpleDateFormat("yyyy MMM d", Locale.US);
    // Strict parsing: "2026 Feb 30" is refused, not rolled into March.
    f.setLenient(false);
    try {
      return new MyCalendar(f.parse(year + " " + month + " " + day));
    } catch (ParseException e) {
      throw new CaldataException("not a date: " + year + " " + month + " " + day);
    }
  }

  private void set(String shortdesc, String longdesc, String link, int locationId,
      int sponsorId) throws CaldataException {
    // The title is required before it is cut to fit.
    this.shortdesc = fit(Fields.ESHORTDESC, required(shortdesc, "shortdesc"));
    String more = Fields.getDBLongdesc1(longdesc);
    // Split into the two column parts and joined again; if the join differs from the input, the
    // text was cut.
    this.longdesc = longdesc == null ? null : Fields.getDBLongdesc(longdesc) + (more == null ? "" : more);
    if (longdesc != null && !longdesc.equals(this.longdesc))
      changed("longdesc");
    // fit compares with the converted link, so the conversion alone does not count as a cut.
    this.link = fit(Fields.ELINK, link == null ? null : ConvertRoutines.insertHttp(link));
    // Ids below 1, including -1 for absent, become 1.
    this.locationId = locationId < 1 ? 1 : locationId;
    this.sponsorId = sponsorId < 1 ? 1 : sponsorId;
  }

  private String fit(Fields f, String s) {
    String t = f.sizeToFit(s);
    // Counted as cut only when both values are non-null and differ; null stays null.
    if (t != null && !t.equals(s))
      changed(f.getStmtName());
    return t;
  }

  private void changed(String field) {
    // Names pile up in the order the fields were cut, comma-separated.
    changed = changed == null ? field : changed + ", " + field;
  }

  /** @return a warning naming the fields cut to fit, or null */
  public CaldataWarning getWarnings() {
    // Returned, not thrown; the event is still stored.
    return changed == null ? null : new CaldataWarning(changed + " cut to fit");
  }

  public void setLocation(Location location) {
    this.location = location;
    // Keeps the id in step with the object, since values() writes locationId.
    locationId = location.getId();
  }

  public String getShortdesc() {
    return shortdesc;
  }

  public String getLongdesc() {
    return longdesc;
  }

  public String getLink() {
    return link;
  }

  public MyCalendar getStartDate() {
    return start;
  }

  public MyCalendar getEndDate() {
    return end;
  }

  /** @return the location, null for none */
  public Location getLocation() {
    return location;
  }

  /** @return the sponsor, null for none */
  public Sponsor getSponsor() {
    return sponsor;
  }

  /** @return the keyword, null for none */
  public Keyword getKeyword() {
    return keyword;
  }

  String key() {
    // E.g. "20261212 20261212 concert". Title case is ignored, so "Concert" duplicates it.
    // yyyyMMdd text sorts by date.
    return start + " " + end + " " + shortdesc.toLowerCase();
  }

  Fields idField() {
    return Fields.EEVENT_ID;
  }

  Fields[] columns() {
    return COLUMNS;
  }

  Object[] values() {
    // Long description split again into its two columns. The last-modified time is now on every
    // add and replace.
    return new Object[] {start.getSqlDate(), end.getSqlDate(), shortdesc,
        Fields.getDBLongdesc(longdesc), Fields.getDBLongdesc1(longdesc), link, locationId,
        sponsorId, creator, flag(pub), new Timestamp(System.currentTimeMillis())};
  }

  /** Writes the event over its row and counts the revision. */
  public void replace(User user) throws SQLException {
    super.replace(user);
    // The revision count is raised only after the row update succeeds, in a separate statement.
    execute("update " + Tables.EVENTS + " set " + Fields.ESEQ.getInsertName() + "="
        + Fields.ESEQ.getInsertName() + "+1 where " + Fields.EEVENT_ID.getStmtName() + "=?", id);
  }

  /** Deletes the event with its keywords and the references to it. */
  void delete() throws SQLException {
    // Keyword and reference rows go first, so none is left pointing at a deleted event row.
    execute("delete from " + Tables.EVENTKEYWORDS + " where " + Fields.EKEVENT_ID.getStmtName()
        + "=?", id);
    execute("delete from " + Tables.EVENTREFS + " where " + Fields.REVENT_ID.getStmtName()
        + "=?", id);
    super.delete();
  }
}
