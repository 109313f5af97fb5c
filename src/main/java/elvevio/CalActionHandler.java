package elvevio;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.data.CaldataException;
import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.Log;
import edu.washington.cac.myuw.servlet.ParameterException;

import javax.servlet.http.HttpServletRequest;

import elvevio.out.DisplayText;

/**
 * This class will handles instantiation of the correct {@link CalAction}
 * subclass
 * to perform an action indicated by the URL.
 * 
 * @see CalAction
 */
public class CalActionHandler {
  /** 
   * Actions are added as necessary.
   */
  private static CalAction[] actions = new CalAction[
                                                 CalParameter.DISPLAY_FUNCTIONS.length+
                                                 CalParameter.OPERATIONS.length+
                                                 CalParameter.DELETE_OPERATIONS.length+
                                                 CalParameter.REF_OPERATIONS.length+
                                                 CalParameter.FILTER_OPERATIONS.length];
  static{
    // The prototype array is filled in the same group order as its length sum. Each group's offset
    // is the total length of the groups before it. Each DisplayText message array must be at least
    // as long as its matching CalParameter array and use the same indices.
    int i;
    for (i=0;i<CalParameter.DISPLAY_FUNCTIONS.length;i++)
      actions[i] = new PageAction(CalParameter.DISPLAY_FUNCTIONS[i]);

    for (i=0;i<CalParameter.OPERATIONS.length;i++)
      actions[i+CalParameter.DISPLAY_FUNCTIONS.length] 
               = new DBAction(CalParameter.OPERATIONS[i],
                   DisplayText.OP_MESSAGES[i]);

    for (i=0;i<CalParameter.DELETE_OPERATIONS.length;i++)
      actions[i+CalParameter.DISPLAY_FUNCTIONS.length+CalParameter.OPERATIONS.length] 
               = new DeleteAction(CalParameter.DELETE_OPERATIONS[i],
                   DisplayText.DELETE_OP_MESSAGES[i]);

    for (i=0;i<CalParameter.REF_OPERATIONS.length;i++)
      actions[i+CalParameter.DISPLAY_FUNCTIONS.length+CalParameter.OPERATIONS.length+
              CalParameter.DELETE_OPERATIONS.length] 
               = new RefAction(CalParameter.REF_OPERATIONS[i],
                   DisplayText.REF_OP_MESSAGES[i]);

    for (i=0;i<CalParameter.FILTER_OPERATIONS.length;i++)
      actions[i+CalParameter.DISPLAY_FUNCTIONS.length+CalParameter.OPERATIONS.length+
              CalParameter.DELETE_OPERATIONS.length+CalParameter.REF_OPERATIONS.length] 
                             = new FilterAction(CalParameter.FILTER_OPERATIONS[i]);

  }

  
  /**
   * Returns a {@link CalAction} object initialized  with these parameters.
   * 
   * @param req the request to read the CalParameter and MyCalendar view from
   * @param user the User performing this action
   * @param es the events
   * @param log the log for the action
   * @return the instantiated CalAction
   * @throws ParameterException if it cannot be initialized
   */
  public static CalAction create(HttpServletRequest req,
      User user,EventsI es, Log log)
  throws ParameterException{
    MyCalendar cal;
    try{
      // An unparseable date falls back to the no-argument calendar instead of failing the request.
      cal = new MyCalendar(new CalParameter(req).getDateString());
    }catch (CaldataException e){
      cal = new MyCalendar();
    }
    String function = new CalParameter(req).getFunction();
    // A request with no function shows the default view.
    if (function == null)
      function = CalParameter.DEFAULT_VIEW;

    // The first match wins, so a function name listed in two groups goes to the earlier group.
    for (int i = 0;i<actions.length;i++){
      if (actions[i].handles(function))
        return actions[i].newInstance(cal,user,es, new CalParameter(req), log);
    }
    // Unknown functions still get an action object, so callers never receive null.
    return new IllegalAction(function,cal,user,es,new CalParameter(req), log);
  }
}
