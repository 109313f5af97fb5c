package edu.washington.cac.calendar;

import edu.washington.cac.myuw.servlet.ParameterException;
import edu.washington.cac.myuw.servlet.UWParameter;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

/**
 * The Distributed Calendar's request parameters: the function names the web client handles and
 * the fields of its forms. Absent or blank form fields read as null, absent or unreadable ids as -1.
 */
public class CalParameter extends UWParameter {
  public static final String FUNCTION = "function", FUNCTION2 = "function2", DATE = "date",
      IDENTIFIER = "identifier", EVENTID = "eventid", KEYWORDID = "keywordid",
      SPONSORID = "sponsorid", LOCATIONID = "locationid", SHORTDESC = "shortdesc",
      LONGDESC = "longdesc", STARTDATE = "startdate", ENDDATE = "enddate", LINK = "link",
      ADDRESS = "address", SUBADDRESS = "subaddress", LOCATIONLINK = "locationlink",
      SPONSORNAME = "sponsorname", PHONE = "phone", EMAIL = "email",
      SPONSORLINK = "sponsorlink", WORD = "word";

  /** The day view. */
  public static final String DEFAULT_VIEW = "dayview";
  /**
   * in() matches the function against these lists by exact, case-sensitive text.
   */
  public static final String[] DISPLAY_FUNCTIONS = {DEFAULT_VIEW, "eventview", "eventform",
      "keywords", "sponsors", "locations", "calendars"};
  public static final String[] OPERATIONS = {"addkw", "replacekw", "addsponsor",
      "replacesponsor", "addlocation", "replacelocation", "addentry", "replaceentry"};
  /**
   * Deletes count as user functions, as do OPERATIONS and REF_OPERATIONS.
   */
  public static final String[] DELETE_OPERATIONS = {"deletekw", "deletesponsor",
      "deletelocation", "deleteentry"};
  /** Adds a public event to the user's calendar. */
  public static final String[] REF_OPERATIONS = {"addentryref"};
  /**
   * Filter is in no list that isUserFunction checks.
   */
  public static final String[] FILTER_OPERATIONS = {"filter"};

  public CalParameter(HttpServletRequest req) {
    super(req);
  }

  /** @return the function, or null when absent */
  public String getFunction() throws ParameterException {
    return getPValue(FUNCTION, false);
  }

  /** @return the page to show after an operation, the default view when absent */
  public String getFunction2() {
    // Read through get(), so a blank value also gives the default view.
    String f = get(FUNCTION2);
    return f == null ? DEFAULT_VIEW : f;
  }

  /** @return the day to show, as MyCalendar reads it, or null when absent */
  public String getDateString() throws ParameterException {
    return getPValue(DATE, false);
  }

  /** @return the session identifier the page was made with */
  public int getIdentifier() throws ParameterException {
    try {
      // Unlike the ids, an unreadable identifier is refused, not turned into -1.
      return Integer.parseInt(getPValue(IDENTIFIER));
    } catch (NumberFormatException e) {
      throw new ParameterException("identifier is not a number");
    }
  }

  /** @return true for the operations that change a registered user's data */
  public boolean isUserFunction() {
    // Display and filter functions give false; so does an absent function, since no list holds
    // null.
    return in(OPERATIONS) || in(DELETE_OPERATIONS) || in(REF_OPERATIONS);
  }

  public boolean isAddEventRefFunction() {
    return in(REF_OPERATIONS);
  }

  private boolean in(String[] functions) {
    // get() trims the value, so " addkw " matches "addkw".
    return Arrays.asList(functions).contains(get(FUNCTION));
  }

  public int getEventID() {
    return getId(EVENTID);
  }

  public int getKeywordID() {
    return getId(KEYWORDID);
  }

  public int getSponsorID() {
    return getId(SPONSORID);
  }

  public int getLocationID() {
    return getId(LOCATIONID);
  }

  /**
   * Integer.parseInt(null) throws NumberFormatException, so an absent id also gives -1.
   */
  protected int getId(String name) {
    try {
      return Integer.parseInt(get(name));
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  public String getShortdesc() { return get(SHORTDESC); }
  public String getLongdesc() { return get(LONGDESC); }
  public String getStartDate() { return get(STARTDATE); }
  public String getEndDate() { return get(ENDDATE); }
  public String getLink() { return get(LINK); }
  public String getAddress() { return get(ADDRESS); }
  public String getSubaddress() { return get(SUBADDRESS); }
  public String getLocationLink() { return get(LOCATIONLINK); }
  public String getSponsorName() { return get(SPONSORNAME); }
  public String getPhone() { return get(PHONE); }
  public String getEmail() { return get(EMAIL); }
  public String getSponsorLink() { return get(SPONSORLINK); }
  public String getWord() { return get(WORD); }

  /** @return the trimmed value, or null when absent or blank */
  protected String get(String name) {
    String v = req.getParameter(name);
    // Trimmed once for the test and again for the result, e.g. " 12 " gives "12".
    return v == null || v.trim().length() == 0 ? null : v.trim();
  }
}
