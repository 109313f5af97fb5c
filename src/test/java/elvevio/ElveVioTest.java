/*
 * Runs the web application end to end in an embedded Jetty server, configured from
 * stubs/jetty-https.xml and serving src/main/webapp. Browser drives it over https with a client
 * that trusts the keystore's certificate, keeps cookies, sends BASIC credentials and follows
 * redirects itself. start writes one public keyword and two public events for today straight into
 * the database, tagged with a per-run value so that pages can be searched for them. form reads a
 * page's form as a browser would submit it, so each test posts back what the page offers with only
 * chosen fields changed.
 */
package elvevio;

import static org.junit.jupiter.api.Assertions.*;

import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.db.Caldata;
import edu.washington.cac.myuw.servlet.Logfile;

import elvevio.out.DisplayText;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.xml.XmlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The web client's jobs through web.xml, the servlets and the stand-ins (https connector,
 * certificate, sign-in realm) in an embedded Jetty, driven by a cookie-keeping https client.
 */
class ElveVioTest {
  /**
   * This static state is set once in start and then shared by every test and every Browser.
   */
  static Server server;
  static String base, today, tag = "t" + System.nanoTime();
  static SSLContext ssl;
  /** Public events of today: the first carries the public keyword kw (a public calendar). */
  static int concert, lecture, kw;

  @BeforeAll
  static void start() throws Exception {
    server = new Server();
    XmlConfiguration xml = new XmlConfiguration(Resource.newResource("stubs/jetty-https.xml"));
    // Port 0 lets the system pick a free port; the actual port is read from the first connector
    // after start, at 771.
    xml.getProperties().put("jetty.ssl.port", "0");
    xml.configure(server);
    WebAppContext web = new WebAppContext("src/main/webapp", "/");
    // With parent loader priority, the web app uses the test's classes, so the servlets and the
    // tests share static state such as Logfile.log, which testMemoryLogsTheMemoryLine swaps.
    web.setParentLoaderPriority(true);
    server.setHandler(web);
    server.start();
    base = "https://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream("stubs/keystore.p12")) {
      ks.load(in, "changeit".toCharArray());
    }
    // The trust manager built from the keystore lets the client accept the server's certificate.
    // No client key is needed, so ssl.init gets null for key managers.
    TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
    tmf.init(ks);
    ssl = SSLContext.getInstance("TLS");
    ssl.init(null, tmf.getTrustManagers(), null);

    assertNotNull(Logfile.log); // loaded first: it sets the time zone the server's days are in
    today = new MyCalendar().getDateString();
    // 'T' marks the keyword and both events public. Both events start and end on today's date, so
    // they show in today's day view.
    kw = insert("insert into keywords (word, ispublic) values (?, 'T')", "cal" + tag);
    concert = insert("insert into events (ispublic, startdate, enddate, shortdesc) values"
        + " ('T', ?, ?, ?)", new MyCalendar().getSqlDate(), new MyCalendar().getSqlDate(),
        "Concert " + tag);
    lecture = insert("insert into events (ispublic, startdate, enddate, shortdesc) values"
        + " ('T', ?, ?, ?)", new MyCalendar().getSqlDate(), new MyCalendar().getSqlDate(),
        "Lecture " + tag);
    // Only the concert is linked to the keyword, so only it appears in that keyword's public
    // calendar (see 916).
    insert("insert into eventkeywords (eventid, keywordid) values (?, ?)", concert, kw);
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
  }

  /**
   * Binds values to the 1-based placeholders in order, and returns the first generated key, or 0
   * when the driver returns none.
   */
  static int insert(String sql, Object... values) throws Exception {
    try (Connection c = Caldata.getConnection();
        PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
      for (int i = 0; i < values.length; i++)
        ps.setObject(i + 1, values[i]);
      ps.executeUpdate();
      ResultSet rs = ps.getGeneratedKeys();
      return rs.next() ? rs.getInt(1) : 0;
    }
  }

  /** A browser: keeps its cookies, sends its user's password (BASIC), follows redirects. */
  static class Browser {
    /**
     * The client does not follow redirects itself, since send does that. The cookie manager keeps
     * the session cookie in memory and accepts all cookies.
     */
    HttpClient http = HttpClient.newBuilder().sslContext(ssl).version(HttpClient.Version.HTTP_1_1)
        .cookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL)).build();
    String auth;
    int status;
    List<String> visited = new ArrayList<>();

    /**
     * The credentials are encoded with the platform charset. A null leaves out the Authorization
     * header, which the realm answers with 401.
     */
    Browser(String userPassword) {
      if (userPassword != null)
        auth = "Basic " + Base64.getEncoder().encodeToString(userPassword.getBytes());
    }

    String get(String url) throws Exception {
      return send(url, null);
    }

    /**
     * Every form is posted to elvevio.ElveVio. Values are URL-encoded as UTF-8 but names are not,
     * and a null value would make URLEncoder throw.
     */
    String post(Map<String, String> form) throws Exception {
      return send("elvevio.ElveVio", form.entrySet().stream().map(e -> e.getKey() + "="
          + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
          .collect(Collectors.joining("&")));
    }

    String send(String url, String form) throws Exception {
      // Resolving against base lets relative links taken from pages, such as login?…, work as they
      // stand.
      URI uri = URI.create(base).resolve(url);
      // Every address is recorded, redirects included, so visited.get(1) is the first redirect
      // target of the first request.
      visited.add(uri.toString());
      HttpRequest.Builder b = HttpRequest.newBuilder(uri);
      if (auth != null)
        b.header("Authorization", auth);
      if (form != null)
        b.header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(form));
      HttpResponse<String> r = http.send(b.build(), HttpResponse.BodyHandlers.ofString());
      status = r.statusCode();
      String location = r.headers().firstValue("Location").orElse(null);
      // Any response with a Location is followed with a GET, recursively, so status ends up
      // holding the last response's code and a posted form is not sent again.
      return location != null ? get(location) : r.body();
    }

    /** Signs in and returns the day view. */
    String signIn() throws Exception {
      return get("login");
    }
  }

  /** The address of the page's link whose text starts with this. */
  static String link(String page, String text) {
    // Links must be written as <a href='…'> with single quotes and the text right after the tag.
    // The first match wins.
    Matcher m = Pattern.compile("<a href='([^']*)'>" + Pattern.quote(text)).matcher(page);
    assertTrue(m.find(), text);
    return m.group(1);
  }

  /**
   * Returns the first name='value' found in the tag text, or null. The match is on a substring, so
   * a longer attribute name ending in the same letters would also match.
   */
  static String attr(String tag, String name) {
    Matcher m = Pattern.compile(name + "='([^']*)'").matcher(tag);
    return m.find() ? m.group(1) : null;
  }

  /** What the page's first form holding all the marks sends (its fields as the page fills them). */
  static Map<String, String> form(String page, String... marks) {
    // Splitting on <form gives pieces that each run from one form start to the next. The first
    // piece holding every mark is used. A select sends its selected option or -1, a textarea its
    // content, and other inputs, except those of type SUBMIT, their value.
    for (String f : page.split("<form")) {
      if (!Arrays.stream(marks).allMatch(f::contains))
        continue;
      Map<String, String> fields = new LinkedHashMap<>();
      Matcher m = Pattern.compile("<(input|select|textarea)([^>]*)>").matcher(f);
      while (m.find()) {
        String rest = f.substring(m.end());
        if (m.group(1).equals("select")) {
          Matcher o = Pattern.compile("<option selected value='([^']*)'")
              .matcher(rest.substring(0, rest.indexOf("</select>")));
          fields.put(attr(m.group(2), "name"), o.find() ? o.group(1) : "-1");
        } else if (m.group(1).equals("textarea"))
          fields.put(attr(m.group(2), "name"), rest.substring(0, rest.indexOf("</textarea>")));
        else if (!"SUBMIT".equals(attr(m.group(2), "type")))
          fields.put(attr(m.group(2), "name"), attr(m.group(2), "value"));
      }
      return fields;
    }
    // fail is generic, so its result can be returned as the map; it throws before returning.
    return fail("no form " + Arrays.toString(marks));
  }

  static String display(String date) throws Exception {
    return new MyCalendar(date).getDisplayString();
  }

  /**
   * Walks from the welcome page to the guest day view, the next day and back, then to the concert
   * page. The Add to my calendar link must go through login with the event id and today's date.
   */
  @Test
  void guestSeesTheDaysPublicEventsMovesADayAndOpensAnEvent() throws Exception {
    Browser b = new Browser(null);
    String welcome = b.get("");
    assertTrue(welcome.contains("href=\"guest\"") && welcome.contains("href=\"login\""));
    String day = b.get("guest");
    assertTrue(day.contains(display(today)) && day.contains("Concert " + tag)
        && day.contains("Lecture " + tag), day);
    String next = b.get(link(day, "Next day"));
    assertTrue(next.contains(display(new MyCalendar(today).getNextDay().getDateString())));
    assertFalse(next.contains("Concert " + tag));
    day = b.get(link(next, "Previous day"));
    String event = b.get(link(day, "Concert " + tag));
    assertTrue(event.contains("<td>Public</td><td>yes</td>"), event);
    assertTrue(event.contains("<td>Keyword</td><td>cal" + tag + "</td>"), event);
    assertEquals("login?function=addentryref&eventid=" + concert + "&date=" + today,
        link(event, "Add to my calendar"));
  }

  /**
   * The keyword's calendar shows only the concert, which carries the keyword, while All public
   * events shows both.
   */
  @Test
  void guestChoosesAPublicCalendar() throws Exception {
    Browser b = new Browser(null);
    String calendars = b.get(link(b.get("guest"), "Public calendars"));
    String day = b.get(link(calendars, "cal" + tag));
    assertTrue(day.contains("Concert " + tag) && !day.contains("Lecture " + tag), day);
    day = b.get(link(calendars, "All public events"));
    assertTrue(day.contains("Concert " + tag) && day.contains("Lecture " + tag), day);
  }

  /**
   * A wrong password and missing credentials both get 401. The right password gets the day view
   * with the user's name and today, without the public concert, which is not on a user's own
   * calendar.
   */
  @Test
  void userSignsInWithTheRealmsPassword() throws Exception {
    Browser wrong = new Browser("alice:wrong");
    wrong.signIn();
    assertEquals(401, wrong.status);
    Browser none = new Browser(null);
    none.signIn();
    assertEquals(401, none.status);
    Browser alice = new Browser("alice:alicepw");
    String day = alice.signIn();
    assertEquals(200, alice.status);
    assertTrue(day.contains("alice |") && day.contains(display(today))
        && !day.contains("Concert " + tag), day);
  }

  /** Adds, renames and deletes a keyword, a sponsor and a location through their screens. */
  @Test
  void keywordsSponsorsLocationsThroughTheirForms() throws Exception {
    Browser b = new Browser("alice:alicepw");
    String day = b.signIn();
    // Each row gives the link text, the function suffix used in form values and the name field.
    // For row k, OP_MESSAGES[2k] is the add message, OP_MESSAGES[2k + 1] the replace message and
    // DELETE_OP_MESSAGES[k] the delete message.
    String[][] kinds = {{"Keywords", "kw", "word"}, {"Sponsors", "sponsor", "sponsorname"},
        {"Locations", "location", "address"}};
    for (int k = 0; k < kinds.length; k++) {
      String name = kinds[k][1] + tag, page = b.get(link(day, kinds[k][0]));
      Map<String, String> add = form(page, "value='add" + kinds[k][1] + "'");
      add.put(kinds[k][2], name);
      page = b.post(add);
      assertTrue(page.contains(DisplayText.OP_MESSAGES[2 * k]), page);
      // Posting the same add form again is refused as a duplicate.
      assertTrue(b.post(add).contains("Could not perform add" + kinds[k][1]
          + ": Perhaps it already exists?"));
      // Requiring the new name's value as well picks this item's replace form among the rows for
      // other items.
      Map<String, String> replace = form(page, "value='replace" + kinds[k][1] + "'",
          "value='" + name + "'");
      replace.put(kinds[k][2], name + "b");
      page = b.post(replace);
      assertTrue(page.contains(DisplayText.OP_MESSAGES[2 * k + 1])
          && page.contains("value='" + name + "b'"), page);
      // The id field is keywordid for keywords; for the other kinds it is the suffix plus id, such
      // as sponsorid.
      String id = replace.get(kinds[k][1].equals("kw") ? "keywordid" : kinds[k][1] + "id");
      page = b.post(form(page, "value='delete" + kinds[k][1] + "'", "value='" + id + "'"));
      assertTrue(page.contains(DisplayText.DELETE_OP_MESSAGES[k])
          && !page.contains(name + "b"), page);
    }
    // The identifier is read from a fresh page, so the hand-built requests pass the identifier
    // check that 1021 shows failing.
    String ident = form(b.get(link(day, "Keywords")), "value='addkw'").get("identifier");
    // kw is a public keyword that another account owns, so it cannot be replaced, and keyword id 0
    // names no item.
    assertTrue(b.get("elvevio.ElveVio?function=replacekw&word=x&keywordid=" + kw
        + "&identifier=" + ident).contains("Subscribed items cannot be edited or deleted."));
    assertTrue(b.get("elvevio.ElveVio?function=deletekw&keywordid=0&identifier=" + ident)
        .contains("Could not perform deletekw: No such item."));
  }

  /** Adds an event with a new location and a keyword, edits it (a title cut), deletes it. */
  @Test
  void eventThroughItsForms() throws Exception {
    Browser b = new Browser("bob:bobpw");
    String day = b.signIn();
    Map<String, String> add = form(b.get(link(day, "Keywords")), "value='addkw'");
    add.put("word", "e" + tag);
    // The new keyword's id is read from the Add event page, where each option is written
    // value='id'>word.
    Matcher kwid = Pattern.compile("value='(\\d+)'>e" + tag).matcher(b.get(link(b.post(add),
        "Add event")));
    assertTrue(kwid.find());
    add = form(b.get(link(day, "Add event")), "value='addentry'");
    add.put("shortdesc", "Rehearsal " + tag);
    add.put("keywordid", kwid.group(1));
    add.put("address", "Room " + tag);
    day = b.post(add);
    assertTrue(day.contains("Event added.<br>New location added."), day);
    String event = b.get(link(day, "Rehearsal " + tag));
    assertTrue(event.contains("<td>Location</td><td>Room " + tag)
        && event.contains("<td>Keyword</td><td>e" + tag + "</td>"), event);
    Map<String, String> edit = form(b.get(link(event, "Edit")), "value='replaceentry'");
    assertEquals("Rehearsal " + tag, edit.get("shortdesc"));
    // 150 characters exceed the shortdesc limit, so the reply reports the field as changed. The
    // event is then found by a link starting with RRRR.
    edit.put("shortdesc", "R".repeat(150));
    day = b.post(edit);
    assertTrue(day.contains("Event replaced.<br>Some fields changed: shortdesc"), day);
    event = b.get(link(day, "RRRR"));
    day = b.post(form(event, "value='deleteentry'"));
    assertTrue(day.contains("Event deleted.") && !day.contains("RRRR"), day);
  }

  /** "Add to my calendar" with no session: to login, then the event is added. */
  @Test
  void refOperationWithNoSessionGoesThroughLogin() throws Exception {
    Browser b = new Browser("bob:bobpw");
    String ref = "elvevio.ElveVio?function=addentryref&eventid=" + lecture + "&date=" + today;
    // Without a session the request is redirected to login with the same query. visited.get(0) is
    // the request itself and get(1) is the login address. Signing in there carries out the add and
    // shows the day view.
    String day = b.get(ref);
    assertEquals(base + "login?function=addentryref&eventid=" + lecture + "&date=" + today,
        b.visited.get(1));
    assertTrue(day.contains(DisplayText.REF_OP_MESSAGES[0]) && day.contains("Lecture " + tag),
        day);
    // A second add of the same event is refused as a duplicate. A new Browser signing in still
    // sees the lecture, so the add was stored and not only held in the session.
    assertTrue(b.get(ref).contains("Could not perform addentryref: Perhaps it already exists?"));
    assertTrue(new Browser("bob:bobpw").signIn().contains("Lecture " + tag));
  }

  @Test
  void errorsReachTheUserAsMessages() throws Exception {
    // With no session and no function the servlet answers with the session-expired page.
    assertTrue(new Browser(null).get("elvevio.ElveVio").contains("session expired"));
    Browser b = new Browser("alice:alicepw");
    // An unknown function is reported as a message above the normal day view.
    String day = b.get(link(b.signIn(), "Day view").replace("dayview", "nosuchfunction"));
    assertTrue(day.contains("Could not perform nosuchfunction: Unknown function.")
        && day.contains(display(today)), day);
    Map<String, String> add = form(b.get(link(day, "Keywords")), "value='addkw'");
    add.put("word", "stale" + tag);
    // An identifier one above the page's is stale. The reply shows the message on the keywords
    // page, and the keyword is not added.
    add.put("identifier", String.valueOf(Integer.parseInt(add.get("identifier")) + 1));
    String page = b.post(add);
    assertTrue(page.contains(DisplayText.STALE_IDENTIFIER_MSG) && page.contains("<h2>Keywords"));
    assertFalse(page.contains("stale" + tag));
  }

  @Test
  void testMemoryLogsTheMemoryLine() throws Exception {
    PrintStream log = Logfile.log;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Logfile.log is replaced so the servlet's memory line lands in the buffer; the finally block
    // restores the shared stream for the other tests.
    Logfile.log = new PrintStream(out, true);
    try {
      new Browser(null).get("TestMemory");
    } finally {
      Logfile.log = log;
    }
    assertTrue(out.toString().contains("total memory: "), out.toString());
  }
}
