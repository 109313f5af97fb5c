/*
 * Builds one HTML page of the calendar web client with ECS and writes it to the response. create
 * adds the title and the header, then picks one screen by function name and appends it to the same
 * Document, which print sends. Screens and operations are chosen by position in CalParameter's
 * arrays. The list screens share a list number (0 keywords, 1 sponsors, 2 locations) that indexes
 * every LIST_ array alike.
 */
package elvevio.out;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.data.CacheI;
import edu.washington.cac.calendar.data.CalendarObject;
import edu.washington.cac.calendar.data.Event;
import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.ItemException;
import edu.washington.cac.calendar.data.Keyword;
import edu.washington.cac.calendar.data.Location;
import edu.washington.cac.calendar.data.Sponsor;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.calendar.filter.PublicCalendars;
import edu.washington.cac.myuw.util.Coder;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.Document;
import org.apache.ecs.Element;
import org.apache.ecs.ElementContainer;
import org.apache.ecs.html.A;
import org.apache.ecs.html.Form;
import org.apache.ecs.html.H1;
import org.apache.ecs.html.H2;
import org.apache.ecs.html.H3;
import org.apache.ecs.html.HR;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.LI;
import org.apache.ecs.html.Option;
import org.apache.ecs.html.P;
import org.apache.ecs.html.Select;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;
import org.apache.ecs.html.TextArea;
import org.apache.ecs.html.UL;

/**
 * A page of the calendar web client, built with ECS: the day view, the event view, the event
 * form, the keyword, sponsor and location lists with their forms, and the guest's choice of public
 * calendar. Its links and forms carry the session identifier and the day shown.
 */
public class Page {
  static final String APP_NAME = "Distributed Calendar";

  /**
   * Screens are taken from CalParameter.DISPLAY_FUNCTIONS by position: EVENTVIEW is index 1,
   * EVENTFORM 2, the lists 3 to 5 and CALENDARS 6. Reordering that array changes which screen each
   * name opens.
   */
  private static final String[] F = CalParameter.DISPLAY_FUNCTIONS;
  private static final String EVENTVIEW = F[1], EVENTFORM = F[2], CALENDARS = F[6];
  /** The list screens, in the order of the operations on them (kw, sponsor, location). */
  private static final String[] LISTS = {F[3], F[4], F[5]};
  private static final String[] LIST_TITLES = {"Keywords", "Sponsors", "Locations"};
  private static final String[] LIST_IDS =
      {CalParameter.KEYWORDID, CalParameter.SPONSORID, CalParameter.LOCATIONID};
  /**
   * Each row names one list's form fields. It must match, in length and order, the array values()
   * returns for that kind of item and the matching LIST_LABELS row; fields() walks them by the
   * same index.
   */
  private static final String[][] LIST_FIELDS = {{CalParameter.WORD},
      {CalParameter.SPONSORNAME, CalParameter.PHONE, CalParameter.EMAIL, CalParameter.SPONSORLINK},
      {CalParameter.ADDRESS, CalParameter.SUBADDRESS, CalParameter.LOCATIONLINK}};
  private static final String[][] LIST_LABELS = {{"Word"},
      {"Name", "Phone", "E-mail", "Link"}, {"Address", "Subaddress", "Link"}};
  /**
   * The event's position among the kinds (keyword 0, sponsor 1, location 2, event 3). OPERATIONS
   * holds add at 2k and replace at 2k+1, so adding an event is OPERATIONS[6], replacing it
   * OPERATIONS[7], and deleting it DELETE_OPERATIONS[3]; these match DisplayText's messages at the
   * same indices.
   */
  private static final int ENTRY = 3;

  private Document doc = new Document();
  private MyCalendar cal;
  private User user;
  private EventsI es;

  private Page(MyCalendar cal, User user, EventsI es) {
    this.cal = cal;
    this.user = user;
    this.es = es;
  }

  /**
   * Builds the page a display function names; any other function gives the default view.
   *
   * @param message markup shown above the page, or null
   * @throws ItemException when the item the page shows is missing
   */
  public static Page create(String function, MyCalendar cal, User user, EventsI es,
      String message, CalParameter cp) throws ItemException, SQLException {
    Page p = new Page(cal, user, es);
    p.doc.appendTitle(APP_NAME);
    p.doc.appendBody(p.header(message));
    // The result is -1 for any function not in LISTS, null included; the sponsors screen, for
    // example, gives 1, which picks es.getSponsors() below.
    int list = Arrays.asList(LISTS).indexOf(function);
    // The checks run in this order, and anything unmatched falls through to the day view. On the
    // form screen a negative event id means a new event, so eventForm gets null. The event view
    // casts whatever es.get returns to Event.
    if (EVENTVIEW.equals(function))
      p.eventView((Event)es.get(cp.getEventID()));
    else if (EVENTFORM.equals(function))
      p.eventForm(cp.getEventID() < 0 ? null : (Event)es.get(cp.getEventID()));
    else if (list >= 0)
      p.listPage(list, new CacheI[] {es.getKeywords(), es.getSponsors(), es.getLocations()}[list]);
    else if (CALENDARS.equals(function))
      p.calendars();
    else
      p.dayView();
    return p;
  }

  public void print(HttpServletResponse resp) throws IOException {
    // Both are set before getWriter, since the servlet API fixes the writer's encoding from the
    // content type at that point. no-cache tells the browser not to reuse a stored copy of the
    // page.
    resp.setContentType("text/html; charset=UTF-8");
    resp.setHeader("Cache-Control", "no-cache, must-revalidate");
    PrintWriter out = resp.getWriter();
    doc.output(out);
    out.flush();
  }

  private void add(Element e) {
    doc.appendBody(e);
  }

  private static String enc(String s) {
    // Null becomes an empty string, so an absent optional field prints blank instead of the word
    // null.
    return s == null ? "" : Coder.HTMLencode(s);
  }

  /** A link to the calendar with a function and the day shown. */
  private String link(String function, String more) {
    // more must start with &: for example, link(EVENTVIEW, "&" + EVENTID + "=12") appends the
    // event id after the date. No identifier is added here, so calendars() appends it itself.
    return WebResources.CALENDAR_URL + "?" + CalParameter.FUNCTION + "=" + function + "&"
        + CalParameter.DATE + "=" + cal.getDateString() + more;
  }

  private String link(String function) {
    return link(function, "");
  }

  private static Input hidden(String name, String value) {
    return new Input(Input.HIDDEN, name, value);
  }

  /** A form sending an operation, the page to show after it, the identifier and the day. */
  private Form form(String function, String function2) {
    // Posting as UTF-8 matches the charset print declares. FUNCTION2 names the screen to show
    // after the operation.
    Form f = new Form(WebResources.CALENDAR_URL, Form.POST).setAcceptCharset("UTF-8");
    f.addElement(hidden(CalParameter.FUNCTION, function))
        .addElement(hidden(CalParameter.FUNCTION2, function2))
        .addElement(hidden(CalParameter.IDENTIFIER, String.valueOf(user.getIdentifier())))
        .addElement(hidden(CalParameter.DATE, cal.getDateString()));
    return f;
  }

  private static Input text(String name, String value) {
    // The value is HTML-encoded here, so callers pass raw strings.
    return new Input(Input.TEXT, name, enc(value));
  }

  private static TR row(String label, Element e) {
    return new TR().addElement(new TD(label)).addElement(new TD(e));
  }

  /**
   * Unlike the Element overload, this puts the string into the cell as markup, so callers encode
   * any user text with enc first.
   */
  private static TR row(String label, String markup) {
    return new TR().addElement(new TD(label)).addElement(new TD(markup));
  }

  private Element header(String message) {
    ElementContainer c = new ElementContainer().addElement(new H1(APP_NAME));
    // A guest gets links to the public calendars and to sign in; a registered user gets the
    // add-event form and the three list screens.
    P nav = new P().addElement(user.isGuest() ? "Guest" : enc(user.getName()))
        .addElement(" | ").addElement(new A(link(CalParameter.DEFAULT_VIEW), "Day view"));
    if (user.isGuest())
      nav.addElement(" | ").addElement(new A(link(CALENDARS), "Public calendars"))
          .addElement(" | ").addElement(new A(WebResources.LOGIN_URL, "Sign in"));
    else {
      nav.addElement(" | ").addElement(new A(link(EVENTFORM), "Add event"));
      for (int i = 0; i < LISTS.length; i++)
        nav.addElement(" | ").addElement(new A(link(LISTS[i]), LIST_TITLES[i]));
    }
    c.addElement(nav);
    // message is markup (DisplayText joins messages with BR) and is added unencoded.
    if (message != null)
      c.addElement(new P().addElement(message));
    return c.addElement(new HR());
  }

  /** The day's events, with the previous and next day. */
  private void dayView() throws SQLException {
    add(new H2(cal.getDisplayString()));
    add(new P().addElement(new A(WebResources.CALENDAR_URL + "?" + CalParameter.DATE + "="
        + cal.getPrevDay().getDateString(), "Previous day")).addElement(" | ")
        .addElement(new A(WebResources.CALENDAR_URL + "?" + CalParameter.DATE + "="
        + cal.getNextDay().getDateString(), "Next day")));
    Collection events = es.getDayEvents(cal);
    UL ul = new UL();
    for (Iterator i = events.iterator(); i.hasNext();) {
      Event e = (Event)i.next();
      ul.addElement(new LI().addElement(new A(link(EVENTVIEW, "&" + CalParameter.EVENTID + "="
          + e.getId()), enc(e.getShortdesc()))));
    }
    add(events.isEmpty() ? new P().addElement("No events.") : (Element)ul);
  }

  /** Every field of the event; a public event can be added to one's calendar. */
  private void eventView(Event e) {
    Location l = e.getLocation();
    Sponsor s = e.getSponsor();
    add(new H2(enc(e.getShortdesc())));
    add(new Table().addElement(row("Description", enc(e.getLongdesc())))
        .addElement(row("Starts", e.getStartDate().getDisplayString()))
        .addElement(row("Ends", e.getEndDate().getDisplayString()))
        .addElement(row("Link", enc(e.getLink())))
        .addElement(row("Location", l == null ? "" : enc(l.getAddress()) + " "
            + enc(l.getSubaddress()) + " " + enc(l.getLink())))
        .addElement(row("Sponsor", s == null ? "" : enc(s.getName()) + " "
            + enc(s.getPhone()) + " " + enc(s.getEmail()) + " " + enc(s.getLink())))
        .addElement(row("Keyword", e.getKeyword() == null ? "" : enc(e.getKeyword().getWord())))
        .addElement(row("Creator", enc(e.getCreator())))
        .addElement(row("Public", e.isPublic() ? "yes" : "no")));
    String id = "&" + CalParameter.EVENTID + "=" + e.getId();
    // A public event offers only the ref operation, sent through LOGIN_URL (behind the container's
    // sign-in) with the event's own start date. A private event gets edit and delete for
    // registered users only; a guest sees neither.
    if (e.isPublic())
      add(new P().addElement(new A(WebResources.LOGIN_URL + "?" + CalParameter.FUNCTION + "="
          + CalParameter.REF_OPERATIONS[0] + id + "&" + CalParameter.DATE + "="
          + e.getStartDate().getDateString(), "Add to my calendar")));
    else if (!user.isGuest())
      add(new P().addElement(new A(link(EVENTFORM, id), "Edit")).addElement(
          form(CalParameter.DELETE_OPERATIONS[ENTRY], CalParameter.DEFAULT_VIEW)
          .addElement(hidden(CalParameter.EVENTID, String.valueOf(e.getId())))
          .addElement(new Input(Input.SUBMIT, "delete", "Delete"))));
  }

  /** Adds an event, or replaces e; a new location may be given with it. */
  private void eventForm(Event e) throws SQLException {
    // A null event picks add, OPERATIONS[6], and a new event's dates default to the day shown.
    // Editing picks replace, OPERATIONS[7], and adds the hidden event id. Either way the day view
    // follows.
    Form f = form(CalParameter.OPERATIONS[e == null ? 2 * ENTRY : 2 * ENTRY + 1],
        CalParameter.DEFAULT_VIEW);
    if (e != null)
      f.addElement(hidden(CalParameter.EVENTID, String.valueOf(e.getId())));
    String day = cal.getDateString();
    f.addElement(new Table()
        .addElement(row("Title", text(CalParameter.SHORTDESC, e == null ? null
            : e.getShortdesc())))
        .addElement(row("Description", new TextArea(CalParameter.LONGDESC, 4, 60)
            .addElement(e == null ? "" : enc(e.getLongdesc()))))
        .addElement(row("Start (yyyymmdd)", text(CalParameter.STARTDATE, e == null ? day
            : e.getStartDate().getDateString())))
        .addElement(row("End (yyyymmdd)", text(CalParameter.ENDDATE, e == null ? day
            : e.getEndDate().getDateString())))
        .addElement(row("Link", text(CalParameter.LINK, e == null ? null : e.getLink())))
        .addElement(row("Sponsor", choice(CalParameter.SPONSORID, es.getSponsors(),
            e == null ? null : e.getSponsor())))
        .addElement(row("Location", choice(CalParameter.LOCATIONID, es.getLocations(),
            e == null ? null : e.getLocation())))
        .addElement(row("Keyword", choice(CalParameter.KEYWORDID, es.getKeywords(),
            e == null ? null : e.getKeyword())))
        .addElement(row("or a new location:", ""))
        .addElement(row("Address", text(CalParameter.ADDRESS, null)))
        .addElement(row("Subaddress", text(CalParameter.SUBADDRESS, null)))
        .addElement(row("Location link", text(CalParameter.LOCATIONLINK, null))));
    add(new H2(e == null ? "Add an event" : "Edit the event"));
    add(f.addElement(new Input(Input.SUBMIT, "save", "Save")));
  }

  /** A choice of none or one of the cache's items, chosen one selected. */
  private static Select choice(String name, CacheI items, CalendarObject chosen) {
    Select s = new Select(name);
    // -1 stands for no choice. The item whose id equals chosen's is selected, and each option
    // shows the item's first field, such as a sponsor's name or a location's address.
    s.addElement(new Option("-1").addElement("(none)"));
    for (Iterator i = items.getAll().iterator(); i.hasNext();) {
      CalendarObject o = (CalendarObject)i.next();
      s.addElement(new Option(String.valueOf(o.getId())).addElement(enc(values(o)[0]))
          .setSelected(chosen != null && chosen.getId() == o.getId()));
    }
    return s;
  }

  /** The values of an item's form fields, in the order of LIST_FIELDS. */
  private static String[] values(CalendarObject o) {
    if (o instanceof Keyword)
      return new String[] {((Keyword)o).getWord()};
    if (o instanceof Sponsor) {
      Sponsor s = (Sponsor)o;
      return new String[] {s.getName(), s.getPhone(), s.getEmail(), s.getLink()};
    }
    Location l = (Location)o;
    return new String[] {l.getAddress(), l.getSubaddress(), l.getLink()};
  }

  /**
   * The user's keywords, sponsors or locations, each of one's own with a replace and a delete
   * form (public ones can't be changed), and a form to add one.
   */
  private void listPage(int list, CacheI items) {
    add(new H2(LIST_TITLES[list]));
    for (Iterator i = items.getAll().iterator(); i.hasNext();) {
      CalendarObject o = (CalendarObject)i.next();
      String[] v = values(o);
      // A public item is listed as its fields joined by spaces, with no forms.
      if (o.isPublic()) {
        add(new P().addElement(enc(String.join(" ", v).trim()) + " (public)"));
        continue;
      }
      String id = String.valueOf(o.getId());
      // For list k, replace posts OPERATIONS[2k+1], delete posts DELETE_OPERATIONS[k] and add
      // posts OPERATIONS[2k], each returning to this list. For sponsors (k = 1) these are
      // OPERATIONS[3], DELETE_OPERATIONS[1] and OPERATIONS[2].
      Form f = fields(form(CalParameter.OPERATIONS[2 * list + 1], LISTS[list]), list, v);
      add(new P().addElement(f.addElement(hidden(LIST_IDS[list], id))
          .addElement(new Input(Input.SUBMIT, "replace", "Replace")))
          .addElement(form(CalParameter.DELETE_OPERATIONS[list], LISTS[list])
          .addElement(hidden(LIST_IDS[list], id))
          .addElement(new Input(Input.SUBMIT, "delete", "Delete"))));
    }
    add(new H3("Add"));
    // A new array of nulls, one per field, gives the add form empty text boxes.
    add(fields(form(CalParameter.OPERATIONS[2 * list], LISTS[list]), list,
        new String[LIST_FIELDS[list].length])
        .addElement(new Input(Input.SUBMIT, "add", "Add")));
  }

  private static Form fields(Form f, int list, String[] values) {
    // The loop runs over values.length, so values must not be longer than the list's LIST_LABELS
    // and LIST_FIELDS rows.
    for (int i = 0; i < values.length; i++)
      f.addElement(LIST_LABELS[list][i] + " ")
          .addElement(text(LIST_FIELDS[list][i], values[i])).addElement(" ");
    return f;
  }

  /** The guest's choice of public calendar. */
  private void calendars() throws SQLException {
    add(new H2("Public calendars"));
    UL ul = new UL();
    for (Iterator i = PublicCalendars.getCalendars().iterator(); i.hasNext();) {
      PublicCalendars c = (PublicCalendars)i.next();
      // Each public calendar links to the first filter operation with its id as the keyword id,
      // the day view to follow, and the identifier, which link() does not add. FilterParser reads
      // that keyword id back into a Filter.
      ul.addElement(new LI().addElement(new A(link(CalParameter.FILTER_OPERATIONS[0], "&"
          + CalParameter.KEYWORDID + "=" + c.getId() + "&" + CalParameter.FUNCTION2 + "="
          + CalParameter.DEFAULT_VIEW + "&" + CalParameter.IDENTIFIER + "="
          + user.getIdentifier()), enc(c.getName()))));
    }
    add(ul);
  }
}
