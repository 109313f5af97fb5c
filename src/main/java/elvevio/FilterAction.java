/*
 * Replaces a guest's event filter with one parsed from the request parameters, then shows the page
 * named by the request's second function parameter. Registered users' events are left unchanged,
 * and the page is still shown.
 */
package elvevio;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.data.CaldataException;
import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.ItemException;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.calendar.filter.FilteredEvents;
import edu.washington.cac.myuw.servlet.Log;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

import elvevio.filter.FilterParser;
import elvevio.out.Page;

/**
 * This action calls the filter parser and performs start up
 * code, collects exceptions or messages.
 */
public class FilterAction extends CalAction{
  FilterAction(String function){
    super(function);
  }
  protected FilterAction(String function, MyCalendar cal, User user,
      EventsI es, CalParameter cp, Log log){
    super(function, cal, user, es, cp, log);
  }
  CalAction newInstance
  (MyCalendar cal, User user, EventsI es, CalParameter cp, Log log){
    return new FilterAction(getHandlesFunction(),cal,user,es,cp, log);
  }

  protected void basePerformAction(){
    if (!user.isGuest())
      return;
    // For guests, CalProfile.getEvents creates a FilteredEvents when no events are stored in the
    // session, which is why this cast is expected to succeed.
    FilteredEvents fes = (FilteredEvents)es;
    fes.setFilter(new FilterParser(cp).getFilter());
  }
  protected void baseGeneratePage(HttpServletResponse resp)
  throws IOException,SQLException,CaldataException{
    try{
      // An ItemException while building this page is rethrown as a RuntimeException, so
      // CalAction.generatePage does not fall back to the default view for it.
      Page.create(cp.getFunction2(), cal, user, es, message, cp).print(resp);
    }catch (ItemException e){
      //shouldn't happen
      throw new RuntimeException(
          "creating simple view shouldn't cause ItemException, but it did");
    }
  }  

}
