package elvevio;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.ItemException;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.Log;

import java.sql.SQLException;

/**
 * This action calls a delete cache operation, performs start up
 * code, collects exceptions or messages, and if the operation succeeds, sets 
 * a successMessage string.
 * 
 *  This class retrieves only the cache and the id of the object to
 *  delete from the 
 *  HttpServletRequest parameters, chosen by the suffix of the
 *  handled function.
 *  
 *  <p>Startup code is called in <code>setVars()</code>.
 */
public class DeleteAction extends DBAction{
  /**
   * The key of the item to delete, read from the parameter matching the function suffix.
   */
  private int id;
  DeleteAction(String function,String successMessage){
    super(function,successMessage);
  }
  protected DeleteAction(String function, MyCalendar cal, User user,
      EventsI es, CalParameter cp, Log log, String successMessage){
    super(function, cal, user, es, cp, log, successMessage);
  }
  CalAction newInstance
  (MyCalendar cal, User user, EventsI es, CalParameter cp, Log log){
    return new DeleteAction(getHandlesFunction(),cal,user,es,cp, log,getSuccessMessage());
  }
  private void setId(){
    if (getHandlesFunction().endsWith("kw"))
      id = cp.getKeywordID();
    else if (getHandlesFunction().endsWith("sponsor"))
      id = cp.getSponsorID();
    else if (getHandlesFunction().endsWith("location"))
      id = cp.getLocationID();
    else if (getHandlesFunction().endsWith("entry") 
        || getHandlesFunction().endsWith("full"))
      id = cp.getEventID();
    else
      throw new IllegalStateException("setId: illegalAction "+
          getHandlesFunction());

  }
  protected void perfAction() throws SQLException,ItemException{
    // The item is fetched by id and then deleted; lookup or delete failures become messages in
    // CalAction.
    getCache().delete(getCache().get(id));
  }

	/**
	 * No calendar object is built for a delete, so no field warnings arise. An "entryref" suffix
	 * passes setCache but is rejected by setId.
	 */
	protected void setVars(){
    setCache();
    setId();
  }
}
