/*
 * Runs an add or replace on one calendar cache (keywords, sponsors, locations or events) for a
 * registered user. CalActionHandler builds one prototype per operation name, and newInstance
 * copies its function and success message into a fresh instance for each request. The function's
 * suffix picks the cache and the kind of object built from the request parameters. Its prefix
 * picks add or replace. The success message is placed ahead of any other message, and a field
 * warning raised while building an event is thrown only after the write, so the change is saved
 * and still reported.
 */
package elvevio;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.data.CacheI;
import edu.washington.cac.calendar.data.CaldataException;
import edu.washington.cac.calendar.data.CaldataWarning;
import edu.washington.cac.calendar.data.CalendarObject;
import edu.washington.cac.calendar.data.Event;
import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.ItemAccessException;
import edu.washington.cac.calendar.data.ItemException;
import edu.washington.cac.calendar.data.Keyword;
import edu.washington.cac.calendar.data.Location;
import edu.washington.cac.calendar.data.Sponsor;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.Log;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

import elvevio.out.DisplayText;
import elvevio.out.Page;

/**
 * This action calls an add or replace cache operation, performs start up
 * code, collects exceptions or messages, and if the operation succeeds, sets 
 * a successMessage string.
 * 
 *  This class retrieves only the cache and the calendarobject from
 *  the HttpServletRequest parameters, chosen by the suffix of the
 *  handled function.
 *  
 *  <p>Start up code is called in <code>setVars()</code>. 
 *  
 */
public class DBAction extends CalAction{

  private String successMessage;
  /**
   * Warnings from building an Event. The field is cleared at the start of every run so an earlier
   * warning is never reported again.
   */
  private CaldataWarning w = null;
  private CalendarObject c = null;
  private CacheI cache = null;

  /**
   * Prototype constructor with no request data, used for the static action table.
   */
  DBAction(String function, String successMessage){
    super(function);
    this.successMessage = successMessage;
  }
  protected DBAction(String function, MyCalendar cal, User user,
      EventsI es, CalParameter cp, Log log, String successMessage){
    super(function, cal, user, es, cp, log);
    this.successMessage = successMessage;
  }
  CalAction newInstance
  (MyCalendar cal, User user, EventsI es, CalParameter cp, Log log){
    return new DBAction(getHandlesFunction(),cal,user,es, 
        cp, log, successMessage);
  }
  protected void setSuccessMessage(String successMessage){
    this.successMessage = successMessage;
  }
  protected String getSuccessMessage(){
  	return successMessage;
  }
	protected CacheI getCache(){
		return cache;
	}
  /**
   * Matches on the suffix in the order shown: "addkw" uses the keywords cache, while "entry",
   * "full" and "entryref" use the events themselves. Any other suffix throws
   * IllegalStateException, which performAction does not catch.
   */
  protected void setCache(){
    if (getHandlesFunction().endsWith("kw"))
      cache = es.getKeywords();
    else if (getHandlesFunction().endsWith("sponsor"))
      cache = es.getSponsors();
    else if (getHandlesFunction().endsWith("location"))
      cache = es.getLocations();
    else if (getHandlesFunction().endsWith("entry") 
        || getHandlesFunction().endsWith("full") 
        || getHandlesFunction().endsWith("entryref"))
      cache = es;
    else
      throw new IllegalStateException("setCache: illegalAction "+
          getHandlesFunction());
  }
  /**
   * Only the kw, sponsor, location, entry and full suffixes build an object here.
   */
  protected void setCalendarObject() 
  throws CaldataException, SQLException, ItemAccessException{
    if (getHandlesFunction().endsWith("kw"))
      c = new Keyword(cp, user);
    else if (getHandlesFunction().endsWith("sponsor"))
      c = new Sponsor(cp, user);
    else if (getHandlesFunction().endsWith("location"))
      c = new Location(cp, user);
    else if (getHandlesFunction().endsWith("entry") 
        || getHandlesFunction().endsWith("full")){
      // see if they created a new Location also
      Event e = new Event(cp, user);
      w = e.getWarnings();
      // The same request parameters may also describe a new location. If building it fails, the
      // event is saved without a new location.
      Location l;
      try{
        l = new Location(cp,user);
        l.setLink(null);
      }catch (CaldataException ex){
        l = null;
      }
      if (l != null){
        // The location is added to the locations cache before the event refers to it. If this add
        // throws, the event itself is never written.
        es.getLocations().add(l);
        e.setLocation(l);
        message = DisplayText.ADDED_LOCATION_MSG;
      }

      c = e;
      
    }
    else
      throw new IllegalStateException("setCalendarObject: illegalAction "+
          getHandlesFunction());    
  }
	/**
	 * Cache first, then the object. DeleteAction overrides this method to read an id instead of
	 * building an object.
	 */
	protected void setVars() 
	throws CaldataException,SQLException,ItemAccessException{
    setCache();
    setCalendarObject();
  }
	/**
	 * The prefix decides the operation: "addkw" adds, "replacesponsor" replaces.
	 */
	protected void perfAction() throws SQLException,ItemException,CaldataException{
		if (getHandlesFunction().startsWith("add"))
			cache.add(c);
		else if (getHandlesFunction().startsWith("replace"))
			cache.replace(c);
		else
      throw new IllegalStateException("perfAction: illegalAction "+
          getHandlesFunction());
	}

  protected void basePerformAction()
  throws SQLException,ItemException,CaldataException{
    // Guests cannot change data. The method returns without a message, and the page is still
    // generated.
    if (user.isGuest())
      return;
    w = null;
    setVars();
  	perfAction();
  	// Success text comes first, followed by any location message set by setCalendarObject.
  	message = DisplayText.addMessage(successMessage,message);
    		
    // CalAction.performAction catches this warning and appends "Some fields changed" to the
    // message that already holds the success text.
    if (w != null)
      throw w;	  
  }
  protected void baseGeneratePage(HttpServletResponse resp)
  throws IOException,SQLException,CaldataException{
    try{
      // The page shown afterwards is named by the request's second function parameter, not by the
      // operation itself.
      Page.create(cp.getFunction2(), cal, user, es, message, cp).print(resp);
    }catch (ItemException e){
      //shouldn't happen
      throw new RuntimeException(
          "creating simple view shouldn't cause ItemException, but it did");
    }
  }  
}
