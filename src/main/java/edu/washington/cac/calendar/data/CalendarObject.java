package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.db.Caldata;
import edu.washington.cac.calendar.db.Fields;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An item of the calendar (event, keyword, sponsor, location): a row of its table, made by its
 * creator, public or not. Subclasses name their id column and the columns add/replace write.
 */
public abstract class CalendarObject {
  protected int id;
  protected String creator;
  protected boolean pub;

  protected CalendarObject(int id, User user, boolean pub) {
    this.id = id;
    this.creator = user.getName();
    this.pub = pub;
  }

  protected CalendarObject(ResultSet rs, Fields idField, Fields creatorField, Fields publicField)
      throws SQLException {
    id = rs.getInt(idField.getSelectName());
    creator = rs.getString(creatorField.getSelectName());
    // Only "T" makes the item public; "F", any other value or null does not.
    pub = "T".equals(rs.getString(publicField.getSelectName()));
  }

  public int getId() {
    return id;
  }

  public boolean isPublic() {
    return pub;
  }

  public String getCreator() {
    return creator;
  }

  boolean isOwnedBy(User user) {
    // An item with no creator is owned by nobody. Names must match exactly.
    return creator != null && creator.equals(user.getName());
  }

  /** @return what an item shares with its duplicate; items sort by it */
  abstract String key();

  abstract Fields idField();

  /** @return the columns add and replace write, in the order of values() */
  abstract Fields[] columns();

  abstract Object[] values();

  /** Inserts the row, made by this user; the item takes the new row's id. */
  public void add(User user) throws SQLException {
    // Set before values() is read, since values() may write the creator (Event's does).
    creator = user.getName();
    String names = Arrays.stream(columns()).map(Fields::getInsertName)
        .collect(Collectors.joining(", "));
    String sql = "insert into " + idField().getTable() + " (" + names + ") values ("
        + String.join(", ", Collections.nCopies(columns().length, "?")) + ")";
    try (Connection c = Caldata.getConnection();
        PreparedStatement s = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
      set(s, values());
      s.executeUpdate();
      ResultSet rs = s.getGeneratedKeys();
      rs.next();
      // Only the first generated key is read, taken as the new row's id.
      id = rs.getInt(1);
    }
  }

  /** Writes the item over the row with its id, as changed by this user. */
  public void replace(User user) throws SQLException {
    // Set before values() is read, so the row records this user as creator.
    creator = user.getName();
    String names = Arrays.stream(columns()).map(f -> f.getInsertName() + "=?")
        .collect(Collectors.joining(", "));
    List<Object> values = new ArrayList<>(Arrays.asList(values()));
    // The id goes last, matching the ? of the where clause after the set list.
    values.add(id);
    execute("update " + idField().getTable() + " set " + names + " where "
        + idField().getStmtName() + "=?", values.toArray());
  }

  /** Deletes the row. */
  void delete() throws SQLException {
    execute("delete from " + idField().getTable() + " where " + idField().getStmtName() + "=?",
        id);
  }

  /** A maker of an item from the current row. */
  interface Row<T> {
    T make(ResultSet rs) throws SQLException;
  }

  static <T> List<T> select(String sql, Row<T> row, Object... values) throws SQLException {
    try (Connection c = Caldata.getConnection(); PreparedStatement s = c.prepareStatement(sql)) {
      set(s, values);
      ResultSet rs = s.executeQuery();
      List<T> l = new ArrayList<>();
      while (rs.next())
        l.add(row.make(rs));
      return l;
    }
  }

  static void execute(String sql, Object... values) throws SQLException {
    try (Connection c = Caldata.getConnection(); PreparedStatement s = c.prepareStatement(sql)) {
      set(s, values);
      s.executeUpdate();
    }
  }

  private static void set(PreparedStatement s, Object[] values) throws SQLException {
    for (int i = 0; i < values.length; i++)
      s.setObject(i + 1, values[i]);
  }

  static String flag(boolean b) {
    // Gives the form the constructor reads back: only "T" counts as true.
    return b ? "T" : "F";
  }

  /** @return the value, which the item cannot do without */
  static String required(String value, String name) throws CaldataException {
    // Only null is refused; CalParameter has already turned blank fields into null.
    if (value == null)
      throw new CaldataException(name + " missing");
    return value;
  }
}
