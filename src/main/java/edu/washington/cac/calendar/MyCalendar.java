package edu.washington.cac.calendar;

import edu.washington.cac.calendar.data.CaldataException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * A day of the calendar. Its parameter form is "yyyyMMdd" (e.g. 20261212).
 */
public class MyCalendar implements Comparable<MyCalendar> {
  /**
   * Locale.US keeps day and month names English whatever the server's locale.
   */
  private static final DateTimeFormatter DISPLAY =
      DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US);
  private final LocalDate date;

  /** Today. */
  public MyCalendar() {
    date = LocalDate.now();
  }

  /**
   * @param date the day as "yyyyMMdd"
   * @throws CaldataException when the date is null or not a day
   */
  public MyCalendar(String date) throws CaldataException {
    if (date == null)
      throw new CaldataException("no date");
    try {
      // BASIC_ISO_DATE resolves strictly: "20260230" is refused, not moved to March.
      this.date = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
    } catch (DateTimeParseException e) {
      throw new CaldataException("not a date: " + date);
    }
  }

  /** The day of a date (a java.sql.Date from the database, or a parsed one), local time. */
  public MyCalendar(java.util.Date date) {
    // Goes through java.sql.Date so the day is taken in the default time zone.
    this.date = new java.sql.Date(date.getTime()).toLocalDate();
  }

  private MyCalendar(LocalDate date) {
    this.date = date;
  }

  public String getDateString() {
    return date.format(DateTimeFormatter.BASIC_ISO_DATE);
  }

  /** @return e.g. "Saturday, December 12, 2026" */
  public String getDisplayString() {
    return date.format(DISPLAY);
  }

  public MyCalendar getPrevDay() {
    // Crosses month and year ends: 20260101 gives 20251231.
    return new MyCalendar(date.minusDays(1));
  }

  public MyCalendar getNextDay() {
    return new MyCalendar(date.plusDays(1));
  }

  public java.sql.Date getSqlDate() {
    return java.sql.Date.valueOf(date);
  }

  public int compareTo(MyCalendar other) {
    // Compares days only; there is no time of day.
    return date.compareTo(other.date);
  }

  public String toString() {
    return getDateString();
  }
}
