/*
 * Exercises SqlStatements against the database it connects to: each test inserts rows keyed by a
 * name unique to this run, reads them back through the matching select methods, and closes the
 * statements object at the end. Events need their location and sponsor ids first, and a keyword is
 * linked to an event only after both exist, so the calls follow that order. A last test checks
 * month-name conversion and the SQL text that main prints.
 */
package raldador.addevents;

import static org.junit.jupiter.api.Assertions.*;

import edu.washington.cac.calendar.Requests;
import edu.washington.cac.calendar.data.Event;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.calendar.filter.Filter;
import edu.washington.cac.calendar.filter.FilteredEvents;
import edu.washington.cac.calendar.filter.PublicCalendars;
import edu.washington.cac.myuw.servlet.ParameterException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class SqlStatementsTest {
  private final SqlStatements sql = new SqlStatements();
  /**
   * The nanoTime suffix makes names unlikely to match rows left by earlier runs, so each select
   * should find only what this run inserted.
   */
  private final String n = "t" + System.nanoTime(), uid = "u" + n;

  /**
   * Reads the first column of the first row, with -1 standing for a null or empty result, so "not
   * found" can be asserted as a number.
   */
  private static int first(ResultSet rs) throws SQLException {
    return rs != null && rs.next() ? rs.getInt(1) : -1;
  }

  /**
   * Fixed date fields come first and caller pairs are appended after them; the start month is a
   * full name and the end month an abbreviation, so both forms get parsed.
   */
  private static HttpServletRequest event(String... more) {
    String[] dates = {"startmonth", "March", "startday", "5", "startyear", "2032",
        "endmonth", "Mar", "endday", "6", "endyear", "2032", "public", "T"};
    String[] all = new String[dates.length + more.length];
    System.arraycopy(dates, 0, all, 0, dates.length);
    System.arraycopy(more, 0, all, dates.length, more.length);
    return Requests.of(all);
  }

  @Test
  void sponsorsAndLocations() throws Exception {
    HttpServletRequest bare = Requests.of("sponsorname", n, "phone", " ", "address", n,
        "public", "T");
    HttpServletRequest full = Requests.of("sponsorname", n, "phone", "555", "email", "a@b.org",
        "slink", "www.b.org", "address", n, "llink", "www.c.org", "public", "T");
    int sponsor = sql.addSponsors(bare, uid);
    assertEquals(sponsor, first(sql.selectSponsors(bare)));
    // The full request differs from the bare one in phone, email and links, so the test expects
    // the sponsor just stored from the bare request not to match it.
    assertEquals(-1, first(sql.selectSponsors(full)));
    int sponsor2 = sql.addSponsors(full, uid);
    assertEquals(sponsor2, first(sql.selectSponsors(full)));
    int location = sql.addLocations(bare, uid);
    assertEquals(location, first(sql.selectLocations(bare)));
    int location2 = sql.addLocations(full, uid);
    assertEquals(location2, first(sql.selectLocations(full)));
    assertNotEquals(location, location2);
    sql.close();
  }

  @Test
  void usersAndAuth() throws Exception {
    // A null user id is expected to give a null result rather than an empty one.
    assertNull(sql.selectUsers(null));
    int id = sql.addUsers(uid);
    assertEquals(id, first(sql.selectUsers(uid)));
    sql.addAuth(Requests.of("usertype", "staff", "lastname", "Doe", "firstname", "Jo"), id);
    ResultSet rs = sql.selectAuth(id);
    assertTrue(rs.next());
    assertEquals("Doe", rs.getString("lastname"));
    // Phone is absent from the request, so the column is expected to be stored as SQL null.
    assertNull(rs.getString("phone"));
    sql.deleteAuth(id);
    assertEquals(-1, first(sql.selectAuth(id)));
    sql.close();
  }

  @Test
  void eventsKeywordsAlertsAndDeletes() throws Exception {
    HttpServletRequest req = event("shortdesc", n, "longdesc", "L".repeat(300), "link",
        "www.e.org", "sponsorname", n, "address", n, "word", n);
    int location = sql.addLocations(req, uid), sponsor = sql.addSponsors(req, uid);
    int ev = sql.addEvents(req, uid, location, sponsor);
    assertEquals(location, first(sql.selectLocFromEvents(location)));
    assertEquals(sponsor, first(sql.selectSponsorFromEvents(sponsor)));
    ResultSet rs = sql.selectEvents(ev);
    assertTrue(rs.next());
    assertEquals("http://www.e.org", rs.getString("link"));
    assertEquals(45, rs.getString("longdesc1").length());
    Event e = (Event) new FilteredEvents(PublicCalendars.defaultCalendar().getFilter()).get(ev);
    assertEquals(n, e.getLocation().getAddress());
    // End date comes from endmonth "Mar", endday 6 and endyear 2032, giving 20320306.
    assertEquals("20320306", e.getEndDate().getDateString());

    sql.updateEvents(event("shortdesc", n + "u", "eventid", "" + ev, "creator", uid), location,
        sponsor);
    sql.addKeywords(req, uid);
    int kw = first(sql.selectKeywords(req, new User(uid)));
    sql.addEventKeywords(ev, kw);
    assertEquals(ev, first(sql.selectEventKeywords(ev, kw)));
    e = (Event) new FilteredEvents(new Filter(kw)).get(ev);
    assertEquals(n + "u", e.getShortdesc());
    sql.deleteEventKeywords(ev);
    assertEquals(-1, first(sql.selectEventKeywords(ev, kw)));
    sql.deleteEvents(ev);
    assertEquals(-1, first(sql.selectEvents(ev)));

    sql.addAlert(event("shortdesc", n + "a"), uid);
    PreparedStatement s = sql.getPreparedStatement("select eventid from events where shortdesc=?");
    s.setString(1, n + "a");
    // addAlert returns no id, so the new event is found by its unique short description.
    int alert = first(s.executeQuery());
    sql.updateAlert(event("shortdesc", n + "b", "eventid", "" + alert, "link", "x.org"));
    // Status is set by raw SQL here, since the assertion below expects 'T'.
    sql.executeUpdate("update events set status='T' where eventid=" + alert);
    rs = sql.selectEvents(alert);
    assertTrue(rs.next());
    assertEquals(n + "b|2|http://x.org|T|1", rs.getString("shortdesc") + "|" + rs.getInt("seq")
        + "|" + rs.getString("link") + "|" + rs.getString("status") + "|"
        + rs.getInt("locationid"));
    // Without the date fields, addAlert is expected to fail with ParameterException.
    assertThrows(ParameterException.class, () -> sql.addAlert(Requests.of("shortdesc", n), uid));
    sql.close();
  }

  @Test
  void monthNumberAndMain() {
    String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
        "Nov", "December"};
    for (int i = 0; i < 12; i++)
      assertEquals(String.format("%02d", i + 1), sql.monthNumber(months[i]));
    // An unknown month name maps to "00".
    assertEquals("00", sql.monthNumber("Smarch"));

    PrintStream out = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // Captures standard output so main's printed statements can be inspected; the finally block
    // restores the original stream even if main throws.
    System.setOut(new PrintStream(b, true));
    try {
      SqlStatements.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    String printed = b.toString();
    // Splitting on newlines drops trailing empty strings, so this counts the 11 printed lines.
    assertEquals(11, printed.split("\n").length);
    assertTrue(printed.contains("insert into auth (userid, usertype, lastname, firstname, phone,"
        + " email, department) values (?, ?, ?, ?, ?, ?, ?)"));
  }
}
