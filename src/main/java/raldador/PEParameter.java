package raldador;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.myuw.servlet.ParameterException;

import javax.servlet.http.HttpServletRequest;

/**
 * The parameters of the public events forms (sponsor, location, user, event, keyword), named as
 * the calendar's where they are the same fields. Optional fields read as null when absent or
 * blank; the event's dates and its creator are required (ParameterException).
 */
public class PEParameter extends CalParameter {
  public PEParameter(HttpServletRequest req) {
    super(req);
  }

  public String getSlink() { return get("slink"); }
  public String getLlink() { return get("llink"); }
  public String getLastname() { return get("lastname"); }
  public String getFirstname() { return get("firstname"); }
  public String getUphone() { return get("uphone"); }
  public String getUemail() { return get("uemail"); }
  public String getDepartment() { return get("department"); }
  public String getUsertype() { return get("usertype"); }

  /** @return true when the item is to be public ("public" is T) */
  public boolean getPublic() {
    // Any other value, blank or absent included, reads as false. "t" counts as true too.
    return "T".equalsIgnoreCase(get("public"));
  }

  /** @return the start month's name, e.g. "Jan" or "January" */
  public String getStartMonth() throws ParameterException { return getPValue("startmonth"); }
  /**
   * Day and year come back as the raw strings, with no range check here.
   */
  public String getStartDay() throws ParameterException { return getPValue("startday"); }
  public String getStartYear() throws ParameterException { return getPValue("startyear"); }
  public String getEndMonth() throws ParameterException { return getPValue("endmonth"); }
  public String getEndDay() throws ParameterException { return getPValue("endday"); }
  public String getEndYear() throws ParameterException { return getPValue("endyear"); }
  /**
   * The creator is required, like the dates, so a missing one throws ParameterException.
   */
  public String getCreator() throws ParameterException { return getPValue("creator"); }
}
