package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.db.Fields;
import edu.washington.cac.calendar.db.Tables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import raldador.util.ConvertRoutines;

/**
 * Where an event is: address, subaddress (room), web link. Location 1 is "none".
 */
public class Location extends CalendarObject {
  /**
   * Same order as values().
   */
  private static final Fields[] COLUMNS = {Fields.LADDRESS, Fields.LSUBADDRESS, Fields.LLINK,
      Fields.LCREATOR, Fields.LPUBLIC};
  private final String address, subaddress;
  private String link;

  /**
   * The location of the form (locationid for replace).
   * @throws CaldataException when the form has no address
   */
  public Location(CalParameter cp, User user) throws CaldataException {
    // A location made from the form is never public.
    this(cp.getLocationID(), cp.getAddress(), cp.getSubaddress(), cp.getLocationLink(), user,
        false);
  }

  /** @throws CaldataException when the address is missing */
  public Location(int id, String address, String subaddress, String link, User user,
      boolean isPublic) throws CaldataException {
    super(id, user, isPublic);
    // The address is required and cut to 100 characters; the subaddress may be null.
    this.address = Fields.LADDRESS.sizeToFit(required(address, "address"));
    this.subaddress = Fields.LSUBADDRESS.sizeToFit(subaddress);
    // The link goes through setLink, so it gets the same conversion and cut as later changes.
    setLink(link);
  }

  private Location(ResultSet rs) throws SQLException {
    super(rs, Fields.LLOCATION_ID, Fields.LCREATOR, Fields.LPUBLIC);
    // Rows are read as stored, with no cut or link conversion.
    address = rs.getString(Fields.LADDRESS.getSelectName());
    subaddress = rs.getString(Fields.LSUBADDRESS.getSelectName());
    link = rs.getString(Fields.LLINK.getSelectName());
  }

  /** @return the locations whose rows meet the condition (SQL, its values as parameters) */
  public static List<Location> select(String where, Object... values) throws SQLException {
    return select("select * from " + Tables.LOCATIONS + " where " + where, Location::new,
        values);
  }

  public String getAddress() {
    return address;
  }

  public String getSubaddress() {
    return subaddress;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    // Null stays null. The cut to 255 comes after insertHttp, so anything it adds counts toward
    // the size.
    this.link = Fields.LLINK.sizeToFit(link == null ? null : ConvertRoutines.insertHttp(link));
  }

  String key() {
    // A null subaddress counts as empty: "Main St" with none gives "main st\n", and with "Room 1"
    // gives "main st\nroom 1".
    return (address + "\n" + (subaddress == null ? "" : subaddress)).toLowerCase();
  }

  Fields idField() {
    return Fields.LLOCATION_ID;
  }

  Fields[] columns() {
    return COLUMNS;
  }

  Object[] values() {
    return new Object[] {address, subaddress, link, creator, flag(pub)};
  }
}
