package elvevio;

import edu.washington.cac.calendar.CalLogFactory;
import edu.washington.cac.myuw.servlet.UWServlet;

/**
 *  The Distributed Calendar needs its own servlet defaults.
 */
public abstract class CalServlet extends UWServlet{
  /**
   * Gives every calendar servlet the calendar log factory.
   */
  public CalServlet(){
    super(new CalLogFactory());
  }
}
