package edu.washington.cac.calendar.db;

/**
 * The columns of the calendar database (schema: caldata.sql), each with its table and, for text,
 * its size. The statement (where), select and insert names are all the column name.
 */
public enum Fields {
  /**
   * Columns given no size (ids, dates) have size 0 and are never cut.
   */
  SSPONSOR_ID(Tables.SPONSORS, "sponsorid"), SNAME(Tables.SPONSORS, "name", 100),
  SPHONE(Tables.SPONSORS, "phone", 30), SEMAIL(Tables.SPONSORS, "email", 100),
  SLINK(Tables.SPONSORS, "link", 255), SPUBLIC(Tables.SPONSORS, "ispublic", 1),
  SCREATOR(Tables.SPONSORS, "creator", 64),

  LLOCATION_ID(Tables.LOCATIONS, "locationid"), LADDRESS(Tables.LOCATIONS, "address", 100),
  LSUBADDRESS(Tables.LOCATIONS, "subaddress", 100), LLINK(Tables.LOCATIONS, "link", 255),
  LPUBLIC(Tables.LOCATIONS, "ispublic", 1), LCREATOR(Tables.LOCATIONS, "creator", 64),

  EEVENT_ID(Tables.EVENTS, "eventid"), ESEQ(Tables.EVENTS, "seq"),
  ELASTMOD(Tables.EVENTS, "lastmod"), EPUBLIC(Tables.EVENTS, "ispublic", 1),
  ECREATED(Tables.EVENTS, "created"), ESTARTDATE(Tables.EVENTS, "startdate"),
  EENDDATE(Tables.EVENTS, "enddate"), ESHORTDESC(Tables.EVENTS, "shortdesc", 100),
  ELONGDESC(Tables.EVENTS, "longdesc", 255), ELONGDESC1(Tables.EVENTS, "longdesc1", 255),
  ELINK(Tables.EVENTS, "link", 255), ESTATUS(Tables.EVENTS, "status", 1),
  ELOCATION_ID(Tables.EVENTS, "locationid"), ESPONSOR_ID(Tables.EVENTS, "sponsorid"),
  ECREATOR(Tables.EVENTS, "creator", 64), ERECURRING_STATUS(Tables.EVENTS, "recurring_status", 1),

  UUSER_ID(Tables.USERS, "userid"), UUSERNAME(Tables.USERS, "username", 64),

  AUSERID(Tables.AUTH, "userid"), AUSERTYPE(Tables.AUTH, "usertype", 20),
  ALASTNAME(Tables.AUTH, "lastname", 40), AFIRSTNAME(Tables.AUTH, "firstname", 40),
  APHONE(Tables.AUTH, "phone", 30), AEMAIL(Tables.AUTH, "email", 100),
  ADEPARTMENT(Tables.AUTH, "department", 100),

  KKEYWORD_ID(Tables.KEYWORDS, "keywordid"), KWORD(Tables.KEYWORDS, "word", 40),
  KCREATOR(Tables.KEYWORDS, "creator", 64), KPUBLIC(Tables.KEYWORDS, "ispublic", 1),

  EKEVENT_ID(Tables.EVENTKEYWORDS, "eventid"), EKKEYWORD_ID(Tables.EVENTKEYWORDS, "keywordid"),

  RUSERNAME(Tables.EVENTREFS, "username", 64), REVENT_ID(Tables.EVENTREFS, "eventid");

  private final Tables table;
  private final String name;
  private final int size;

  Fields(Tables table, String name) {
    this(table, name, 0);
  }

  Fields(Tables table, String name, int size) {
    this.table = table;
    this.name = name;
    this.size = size;
  }

  public Tables getTable() {
    return table;
  }

  /**
   * All three names are the same column name.
   */
  public String getStmtName() {
    return name;
  }

  public String getSelectName() {
    return name;
  }

  public String getInsertName() {
    return name;
  }

  /** @return s cut to the column's size (null stays null) */
  public String sizeToFit(String s) {
    // Size 0 keeps the text whole. For example, a 120-character sponsor name becomes its first 100
    // characters.
    return s == null || size == 0 || s.length() <= size ? s : s.substring(0, size);
  }

  /** @return the part of a long description that the first column holds */
  public static String getDBLongdesc(String s) {
    return ELONGDESC.sizeToFit(s);
  }

  /** @return the part of a long description that the second column holds, or null */
  public static String getDBLongdesc1(String s) {
    // For 300 characters, longdesc holds 1-255 and this holds the other 45. For 600, this holds
    // 256-510 and the rest is dropped. For 255 or fewer, this is null.
    return s == null || s.length() <= ELONGDESC.size ? null
        : ELONGDESC1.sizeToFit(s.substring(ELONGDESC.size));
  }
}
