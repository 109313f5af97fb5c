/*
 * Holds a sponsor row's values, built either from form input or from a result set row. Form input
 * is checked and trimmed to the column sizes, while database values are taken as stored; select
 * wraps the base query helper. The values() array is written under the columns in COLUMNS.
 */
package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.db.Fields;
import edu.washington.cac.calendar.db.Tables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import raldador.util.ConvertRoutines;

/**
 * Who puts on an event: name, phone, e-mail, web link. Sponsor 1 is "none".
 */
public class Sponsor extends CalendarObject {
  /**
   * The order must match values(): name, phone, email, link, creator, then the public flag.
   */
  private static final Fields[] COLUMNS = {Fields.SNAME, Fields.SPHONE, Fields.SEMAIL,
      Fields.SLINK, Fields.SCREATOR, Fields.SPUBLIC};
  private final String name, phone, email, link;

  /** The sponsor of the form (sponsorid for replace). */
  public Sponsor(CalParameter cp, User user) throws CaldataException {
    // Form-made sponsors always start private (isPublic false).
    this(cp.getSponsorID(), cp.getSponsorName(), cp.getPhone(), cp.getEmail(),
        cp.getSponsorLink(), user, false);
  }

  /** @throws CaldataException when the name is missing */
  public Sponsor(int id, String name, String phone, String email, String link, User user,
      boolean isPublic) throws CaldataException {
    super(id, user, isPublic);
    // sizeToFit keeps the first 100 characters, so a 120-character name loses its last 20.
    this.name = Fields.SNAME.sizeToFit(required(name, "sponsor name"));
    this.phone = Fields.SPHONE.sizeToFit(phone);
    this.email = Fields.SEMAIL.sizeToFit(email);
    // insertHttp runs only on a non-null link, and its result is then cut to 255 characters.
    this.link = Fields.SLINK.sizeToFit(link == null ? null : ConvertRoutines.insertHttp(link));
  }

  private Sponsor(ResultSet rs) throws SQLException {
    // The base class reads the id, creator and public flag from these columns.
    super(rs, Fields.SSPONSOR_ID, Fields.SCREATOR, Fields.SPUBLIC);
    name = rs.getString(Fields.SNAME.getSelectName());
    phone = rs.getString(Fields.SPHONE.getSelectName());
    email = rs.getString(Fields.SEMAIL.getSelectName());
    link = rs.getString(Fields.SLINK.getSelectName());
  }

  /** @return the sponsors whose rows meet the condition (SQL, its values as parameters) */
  public static List<Sponsor> select(String where, Object... values) throws SQLException {
    // The where text is appended as SQL as it stands; only the values are bound as parameters.
    return select("select * from " + Tables.SPONSORS + " where " + where, Sponsor::new, values);
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public String getEmail() {
    return email;
  }

  public String getLink() {
    return link;
  }

  String key() {
    return name.toLowerCase();
  }

  Fields idField() {
    return Fields.SSPONSOR_ID;
  }

  Fields[] columns() {
    return COLUMNS;
  }

  Object[] values() {
    return new Object[] {name, phone, email, link, creator, flag(pub)};
  }
}
