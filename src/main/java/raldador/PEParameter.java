package raldador;

import edu.washington.cac.myuw.servlet.ParameterException;
import edu.washington.cac.myuw.servlet.UWParameter;

import javax.servlet.http.HttpServletRequest;

/**
 * The parameters of the public events forms (sponsor, location, user, event, keyword). Optional
 * fields read as null when absent or blank, ids as -1; the event's dates, title and creator are
 * required (ParameterException).
 */
public class PEParameter extends UWParameter {
  public PEParameter(HttpServletRequest req) {
    super(req);
  }

  public String getSponsorName() { return get("sponsorname"); }
  public String getPhone() { return get("phone"); }
  public String getEmail() { return get("email"); }
  public String getSlink() { return get("slink"); }
  public int getSponsorID() { return getId("sponsorid"); }
  public String getAddress() { return get("address"); }
  public String getSubaddress() { return get("subaddress"); }
  public String getLlink() { return get("llink"); }
  public int getLocationID() { return getId("locationid"); }
  public String getLastname() { return get("lastname"); }
  public String getFirstname() { return get("firstname"); }
  public String getUphone() { return get("uphone"); }
  public String getUemail() { return get("uemail"); }
  public String getDepartment() { return get("department"); }
  public String getUsertype() { return get("usertype"); }
  public String getLongdesc() { return get("longdesc"); }
  public String getLink() { return get("link"); }
  public int getEventID() { return getId("eventid"); }
  public String getWord() { return get("word"); }

  /** @return true when the item is to be public ("public" is T) */
  public boolean getPublic() {
    return "T".equalsIgnoreCase(get("public"));
  }

  /** @return the start month's name, e.g. "Jan" or "January" */
  public String getStartMonth() throws ParameterException { return getPValue("startmonth"); }
  public String getStartDay() throws ParameterException { return getPValue("startday"); }
  public String getStartYear() throws ParameterException { return getPValue("startyear"); }
  public String getEndMonth() throws ParameterException { return getPValue("endmonth"); }
  public String getEndDay() throws ParameterException { return getPValue("endday"); }
  public String getEndYear() throws ParameterException { return getPValue("endyear"); }
  public String getShortdesc() throws ParameterException { return getPValue("shortdesc"); }
  public String getCreator() throws ParameterException { return getPValue("creator"); }

  private int getId(String name) {
    try {
      return Integer.parseInt(get(name));
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /** @return the trimmed value, or null when absent or blank */
  private String get(String name) {
    String v = req.getParameter(name);
    return v == null || v.trim().length() == 0 ? null : v.trim();
  }
}
