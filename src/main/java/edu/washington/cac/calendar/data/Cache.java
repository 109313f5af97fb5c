package edu.washington.cac.calendar.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of one kind a user may see (his own and the public ones), changed in the database
 * and here together. Only the user's own items may be replaced or deleted.
 */
public class Cache implements CacheI {
  protected final User user;
  /**
   * Keyed by id; an item put under an id already present replaces the older one.
   */
  private final Map<Integer, CalendarObject> items = new HashMap<>();

  protected Cache(User user) {
    this.user = user;
  }

  public Cache(User user, List<? extends CalendarObject> items) {
    this(user);
    load(items);
  }

  protected void load(List<? extends CalendarObject> all) {
    // Clears first, so load replaces the contents rather than merging.
    items.clear();
    for (CalendarObject c : all)
      put(c);
  }

  protected void put(CalendarObject c) {
    items.put(c.getId(), c);
  }

  public void add(CalendarObject c) throws CaldataException, SQLException, ItemAccessException {
    // Checked before the insert, so a duplicate never reaches the database.
    checkDuplicate(c, false);
    c.add(user);
    // Put after c.add, which gives the item its new id.
    put(c);
  }

  public void replace(CalendarObject c) throws CaldataException, SQLException, ItemException {
    // The cached item's owner decides, not c's creator. get throws NoSuchItemException for an
    // unknown id.
    checkOwner(get(c.getId()));
    // The item keeps its own key without counting as a duplicate.
    checkDuplicate(c, true);
    c.replace(user);
    put(c);
  }

  public void delete(CalendarObject c) throws SQLException, ItemException {
    checkOwner(get(c.getId()));
    c.delete();
    // Removed only after the row is deleted, so a failed delete leaves the cache unchanged.
    items.remove(c.getId());
  }

  public CalendarObject get(int id) throws NoSuchItemException {
    CalendarObject c = items.get(id);
    if (c == null)
      throw new NoSuchItemException("no item " + id);
    return c;
  }

  /** @return the item with this id, or null */
  public CalendarObject find(int id) {
    return items.get(id);
  }

  public Collection getAll() {
    // A new list on each call, so callers cannot change the cache through it.
    List<CalendarObject> l = new ArrayList<>(items.values());
    l.sort(Comparator.comparing(CalendarObject::key));
    return l;
  }

  /** @param replacing true when c takes the place of the item with its id */
  private void checkDuplicate(CalendarObject c, boolean replacing)
      throws DuplicateItemException {
    for (CalendarObject o : items.values())
      if (o.key().equals(c.key()) && !(replacing && o.getId() == c.getId()))
        throw new DuplicateItemException("exists already: " + c.key());
  }

  private void checkOwner(CalendarObject c) throws SubscriptionItemException {
    if (!c.isOwnedBy(user))
      throw new SubscriptionItemException("subscribed item " + c.getId());
  }
}
