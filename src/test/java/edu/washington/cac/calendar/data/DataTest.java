/*
 * Exercises the calendar data layer against its database. The tests cover User logon; the add,
 * replace and delete rules shared by keywords, sponsors, locations and events; Event field checks
 * and trimming; and what FilteredEvents passes for a guest. Names get a nanosecond suffix so rows
 * left by earlier runs do not collide. A fresh PersonalEvents for the same user is built to check
 * what was kept.
 */
package edu.washington.cac.calendar.data;

import static org.junit.jupiter.api.Assertions.*;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.Requests;
import edu.washington.cac.calendar.filter.Filter;
import edu.washington.cac.calendar.filter.FilteredEvents;
import edu.washington.cac.calendar.filter.PublicCalendars;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

class DataTest {
  /**
   * Names start with t and the nanosecond clock, so names from separate calls and runs are
   * unlikely to repeat.
   */
  static String unique() {
    return "t" + System.nanoTime();
  }

  static CalParameter cp(String... nameValues) {
    return new CalParameter(Requests.of(nameValues));
  }

  /**
   * Make builds one kind of item from an id, a name and an owner. The tests pass -1 for a new item
   * and an existing id for a replacement.
   */
  interface Make {
    CalendarObject make(int id, String name, User user) throws Exception;
  }

  @Test
  void logon() throws Exception {
    User user = new User(unique());
    user.logon();
    // A second logon under the same name must leave exactly one users row, which the two rs.next
    // calls check.
    new User(user.getName()).logon();
    java.sql.ResultSet rs = new raldador.addevents.SqlStatements().selectUsers(user.getName());
    assertTrue(rs.next());
    assertFalse(rs.next());
    assertEquals(user.getName(), user.getNameApp());
    // A null name makes a guest, and each guest gets its own application name.
    User guest = new User(null);
    guest.logon();
    assertTrue(guest.isGuest());
    assertNotEquals(guest.getNameApp(), new User(null).getNameApp());
  }

  @Test
  void eachKindAddReplaceDelete() throws Exception {
    // Each line pairs a cache getter with a maker. For events the cache is the PersonalEvents
    // itself (es -> es), which check relies on at 201.
    check(EventsI::getKeywords, (id, n, u) -> new Keyword(cp("keywordid", "" + id, "word", n), u));
    check(EventsI::getSponsors, (id, n, u) -> new Sponsor(cp("sponsorid", "" + id,
        "sponsorname", n), u));
    check(EventsI::getLocations, (id, n, u) -> new Location(cp("locationid", "" + id,
        "address", n), u));
    check(es -> es, (id, n, u) -> new Event(cp("eventid", "" + id, "shortdesc", n,
        "startdate", "20310301"), u));
  }

  /**
   * Runs one kind of item through the shared rules. An upper-case copy of an existing name is a
   * duplicate, so names compare without case. Replacing needs an existing id, and another user
   * cannot read a personal item. A public item that another user has subscribed to cannot be
   * replaced or deleted by that user. A deleted item is gone both from the cache and from a fresh
   * PersonalEvents.
   */
  private void check(Function<EventsI, CacheI> cache, Make make) throws Exception {
    User user = new User(unique()), other = new User(unique());
    String n = unique();
    CacheI c = cache.apply(new PersonalEvents(user));
    CalendarObject item = make.make(-1, n, user);
    c.add(item);
    assertThrows(DuplicateItemException.class, () -> c.add(make.make(-1, n.toUpperCase(), user)));
    c.replace(make.make(item.getId(), n + "b", user));
    // Id 0 names no stored item, so the replace fails instead of adding.
    assertThrows(NoSuchItemException.class, () -> c.replace(make.make(0, n + "c", user)));
    assertTrue(cache.apply(new PersonalEvents(user)).get(item.getId()).key().contains(n + "b"));
    assertThrows(NoSuchItemException.class,
        () -> cache.apply(new PersonalEvents(other)).get(item.getId()));

    CalendarObject pub = make.make(-1, n + "p", user);
    pub.pub = true;
    c.add(pub);
    PersonalEvents otherEvents = new PersonalEvents(other);
    CacheI others = cache.apply(otherEvents);
    // Only for events is the cache the PersonalEvents object itself. That comparison picks events,
    // and they must be subscribed to explicitly before the replace and delete checks.
    if (others == otherEvents)
      otherEvents.add(pub); // by reference
    assertThrows(SubscriptionItemException.class,
        () -> others.replace(make.make(pub.getId(), n + "q", other)));
    assertThrows(SubscriptionItemException.class, () -> others.delete(others.get(pub.getId())));

    c.delete(c.get(item.getId()));
    assertThrows(NoSuchItemException.class, () -> c.get(item.getId()));
    assertThrows(NoSuchItemException.class,
        () -> cache.apply(new PersonalEvents(user)).get(item.getId()));
  }

  @Test
  void eventFieldsLocationDaysAndRef() throws Exception {
    User user = new User(unique()), other = new User(unique());
    PersonalEvents es = new PersonalEvents(user);
    String n = unique();
    // Both text fields are too long: shortdesc is the unique name plus 100 characters, and
    // longdesc is 600 characters.
    CalParameter p = cp("shortdesc", n + "x".repeat(100), "longdesc", "y".repeat(600),
        "startdate", "20310310", "enddate", "20310312", "address", "Hall " + n);
    Event e = new Event(p, user);
    // The warning names both fields that were cut. Reading the event back at 231 and 232 shows
    // shortdesc kept at 100 characters and longdesc at 510.
    assertEquals("shortdesc, longdesc cut to fit", e.getWarnings().getMessage());
    assertNull(new Event(cp("shortdesc", n, "startdate", "20310310"), user).getWarnings());
    // An event without startdate is refused, and so is a Location given only a subaddress and no
    // address.
    assertThrows(CaldataException.class, () -> new Event(cp("shortdesc", n), user));
    assertThrows(CaldataException.class, () -> new Location(cp("subaddress", "B1"), user));

    Location l = new Location(p, user);
    es.getLocations().add(l);
    e.setLocation(l);
    es.add(e);
    Event stored = (Event) new PersonalEvents(user).get(e.getId());
    assertEquals(100, stored.getShortdesc().length());
    assertEquals(510, stored.getLongdesc().length());
    assertEquals("Hall " + n, stored.getLocation().getAddress());
    assertNull(stored.getSponsor());
    // The event runs from 20310310 to 20310312, so it is listed on its last day but not on the day
    // after.
    assertTrue(es.getDayEvents(new MyCalendar("20310312")).contains(e));
    assertFalse(es.getDayEvents(new MyCalendar("20310313")).contains(e));

    Event pub = new Event(cp("shortdesc", n + "pub", "startdate", "20310310"), other);
    pub.pub = true;
    new PersonalEvents(other).add(pub);
    // The user subscribes to another user's public event by adding the copy found through the
    // default public filter.
    es.add(new FilteredEvents(PublicCalendars.defaultCalendar().getFilter()).get(pub.getId()));
    // Adding the owner's object again is a duplicate. The stored subscription keeps the owner's
    // shortdesc, as 243 checks.
    assertThrows(DuplicateItemException.class, () -> es.add(pub));
    assertEquals(n + "pub", ((Event) new PersonalEvents(user).get(pub.getId())).getShortdesc());
  }

  @Test
  void guestSeesWhatTheFilterLetsThrough() throws Exception {
    User owner = new User(unique());
    PersonalEvents es = new PersonalEvents(owner);
    String n = unique();
    Keyword k = new Keyword(cp("word", n), owner);
    k.pub = true;
    es.getKeywords().add(k);
    Event withKeyword = event(es, n + "a", "" + k.getId(), true);
    Event without = event(es, n + "b", null, true);
    Event personal = event(es, n + "c", "" + k.getId(), false);

    // The default calendar's filter passes both public events, with or without the keyword, and
    // leaves out the personal one.
    FilteredEvents all = new FilteredEvents(PublicCalendars.defaultCalendar().getFilter());
    assertNotNull(all.find(withKeyword.getId()));
    assertNotNull(all.find(without.getId()));
    assertNull(all.find(personal.getId()));
    // A filter on the keyword id passes only the event carrying that keyword. After setFilter(new
    // Filter(0)), the event without a keyword passes again.
    FilteredEvents byKeyword = new FilteredEvents(new Filter(k.getId()));
    assertEquals(n, ((Event) byKeyword.get(withKeyword.getId())).getKeyword().getWord());
    assertNull(byKeyword.find(without.getId()));
    byKeyword.setFilter(new Filter(0));
    assertNotNull(byKeyword.find(without.getId()));
    // The public keyword also appears as a public calendar whose id is the keyword id and whose
    // name is its word.
    assertTrue(PublicCalendars.getCalendars().stream()
        .anyMatch(c -> c.getId() == k.getId() && c.getName().equals(n)));
  }

  private Event event(PersonalEvents es, String title, String keywordId, boolean pub)
      throws Exception {
    // A null keywordId leaves keywordid out of the request, since Requests.of skips null values.
    Event e = new Event(cp("shortdesc", title, "startdate", "20310320", "keywordid", keywordId),
        es.user);
    e.pub = pub;
    es.add(e);
    return e;
  }
}
