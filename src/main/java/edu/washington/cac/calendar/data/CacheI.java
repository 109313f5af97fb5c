package edu.washington.cac.calendar.data;

import java.sql.SQLException;
import java.util.Collection;

/**
 * The items of one kind a user may see, kept in step with the database.
 */
public interface CacheI {
  /** @throws DuplicateItemException when the item exists already */
  void add(CalendarObject c) throws CaldataException, SQLException, ItemAccessException;

  /** Replaces the item with the same id. */
  void replace(CalendarObject c) throws CaldataException, SQLException, ItemException;

  /**
   * Deletes the item with c's id from the database and from this set.
   */
  void delete(CalendarObject c) throws SQLException, ItemException;

  /** @throws NoSuchItemException when no item has this id */
  CalendarObject get(int id) throws NoSuchItemException;

  /** @return every item, in the order of its kind */
  Collection getAll();
}
