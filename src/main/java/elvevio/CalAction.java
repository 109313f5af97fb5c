package elvevio;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.MyCalendar;
import edu.washington.cac.calendar.data.CaldataException;
import edu.washington.cac.calendar.data.CaldataWarning;
import edu.washington.cac.calendar.data.DuplicateItemException;
import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.calendar.data.ItemException;
import edu.washington.cac.calendar.data.NoSuchItemException;
import edu.washington.cac.calendar.data.SubscriptionItemException;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.Log;
import edu.washington.cac.myuw.util.Coder;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

import elvevio.out.DisplayText;
import elvevio.out.Page;

/**
 * Each subclass is built twice: the one-argument constructor makes a prototype used only for
 * matching and cloning, and the full constructor makes the per-request instance that actually
 * runs.
 */
public abstract class CalAction {

  /*
   * CalAction standardizes the method of performing an action:
   * performAction is called first, followed by generatePage.
   * 
   * This class exists for the structural purpose of providing an instanceof
   * style class to hold various actions,
   * and generalizing how Pages are subsequently generated.
   *  
   * Each CalAction has its own behavior for performing itself, but
   * in this structure, exceptions will be handled the same
   * by performAction and the generatePage method again in the same
   * manner.
   * 
   */

  protected MyCalendar cal;
  protected User user;
  protected EventsI es;
  protected String message = null;
  protected CalParameter cp;
  private Log log;
  private String handlesFunction;

  protected abstract void basePerformAction()
      throws SQLException,ItemException,CaldataException;

  protected abstract void baseGeneratePage(HttpServletResponse resp)
      throws IOException,ItemException,SQLException,CaldataException;

  /**
   * The handler returns this result for every request, so it must copy any extra prototype state
   * (such as a success message) into the new instance.
   */
  abstract CalAction newInstance
  (MyCalendar cal, User user, EventsI es, CalParameter cp, Log log);

  CalAction(String handlesFunction){
    this.handlesFunction = handlesFunction;
  }

  protected CalAction(String function, MyCalendar cal, User user,
      EventsI es, CalParameter cp, Log log){
    this(function);
    this.cal = cal;
    this.user = user;
    this.es = es;
    this.cp = cp;
    this.log = log;
  }

  /** Returns the calparameter/URL function that this class handles
   * @return string function from {@link CalParameter} that this handles
   */
  protected String getHandlesFunction(){
    return handlesFunction;
  }
  /**
   * Returns true if this CalAction is capable of handling this particular
   * function
   * 
   * @param function the function to check for
   * @return true if it handles this function, false if it doesn't
   */
  public boolean handles(String function){
    // Exact, case-sensitive match; the function passed in may be null, but handlesFunction must
    // not be.
    return handlesFunction.equals(function);
  }

  protected Log getLog(){
    return log;
  }

  /**
   * Every caught failure is turned into text appended to message; none of these exceptions reaches
   * the caller. A catch for a more specific type must stay above the catch for its supertype.
   */
  void performAction(){
    try{
      basePerformAction();
    }catch (SQLException e){
      // database error
      e.printStackTrace(getLog().getPrintStream());
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
          "Database error.");
    }
    catch (DuplicateItemException e){
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
      "Perhaps it already exists?");
    }
    catch (SubscriptionItemException e){
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
          "Subscribed items cannot be edited or deleted.");
    }
    catch (NoSuchItemException e){
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
          "No such item.");
    }
    catch (CaldataWarning e){
      message = DisplayText.addMessage(message,"Some fields changed: "
          + Coder.HTMLencode(e.getMessage()));
    }
    catch (CaldataException e){
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
      Coder.HTMLencode(e.getMessage()));
    }
    catch (ItemException e){
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
      Coder.HTMLencode(e.getMessage()));
    }
  }

  /**
   * Runs after performAction and shows any message it built. A handled failure prints the default
   * view instead, with the error added; SQLException and IOException propagate.
   */
  void generatePage(HttpServletResponse resp)
  throws IOException,SQLException,CaldataException{
    try{
      baseGeneratePage(resp);
      return;
    }catch (NoSuchItemException e){
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
          "No such item.");
    }catch (CaldataException e){
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
      Coder.HTMLencode(e.getMessage()));
    }
    catch (ItemException e){
      message = DisplayText.addMessage(message,
      DisplayText.genericErrorMessage(getHandlesFunction())+": "+
      Coder.HTMLencode(e.getMessage()));
    }
    // on error, fall through to display default view
    try{
      // The default view is expected never to raise ItemException, so one is rethrown unchecked.
      Page.create(CalParameter.DEFAULT_VIEW,
          cal, user, es, message, cp).print(resp);
    }catch (ItemException e){
      // shouldn't happen
      throw new RuntimeException(
          "creating dayview shouldn't cause ItemException, but it did");
    }
  }
}
