package elvevio.filter;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.filter.Filter;

/**
 * Reads the guest's choice of public calendar from the request.
 */
public class FilterParser {
  private CalParameter cp;

  public FilterParser(CalParameter cp) {
    this.cp = cp;
  }

  /**
   * The filter of the chosen calendar (its keyword id; none gives every public event).
   */
  public Filter getFilter() {
    // A new Filter is built on each call. Nothing is kept between calls.
    return new Filter(cp.getKeywordID());
  }
}
