package elvevio;

import edu.washington.cac.calendar.CalLogFactory;
import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.ParameterException;
import edu.washington.cac.myuw.servlet.session.Profile;
import edu.washington.cac.myuw.servlet.session.UWSession;

import javax.servlet.http.HttpServletRequest;

/**
 * We need the UWSession to create our own kind of session.
 */
public class CalSession extends UWSession{

	/**
	 * This is the key to retrieve the User object from the session.
	 */
	private static final String USEROBJECT_KEY = 
		User.class.getName(); 

	public CalSession(HttpServletRequest req){
		super(req, new CalLogFactory()); 
	}
	/**
	 * Kept only so inherited callers still get a CalProfile; the log line flags the call.
	 */
	public Profile getProfile(){
		log.println("Don't use CalSession.getProfile()!");
		return getCalProfile();
	}
	/**
	 * A stored profile that is missing, of another type, or fails its cast is replaced by a fresh
	 * CalProfile for this session.
	 */
	public CalProfile getCalProfile(){
		Profile p; 
		try{
			p = super.getProfile();
		}
		catch (ClassCastException e){
			return new CalProfile(this);
		}
		if (p instanceof CalProfile)
			return (CalProfile)p;
		else
			return new CalProfile(this);
	}

	/**
	* Returns the Distributed Calendar registered or guest user object.
   * 
   * @return the user who has been identified in the session, or null
   */
	public User getUser(){
		 // Returns null until setUser has been called for this session.
		 return (User)getValue(USEROBJECT_KEY);
	}

	/** 
   * Identifies this session as being coupled with this User, and stores the
   * session ID correctly.
   * 
   *  @param user the user to set to the session
   */
	void setUser(User user){
		// The user carries this session's identifier, which later identifier checks compare
		// against.
		user.setIdentifier(getIdentifier());
		putValue(USEROBJECT_KEY, user);
	}
	public boolean matchedIdentifier(){
		try{
			CalParameter p = new CalParameter(req);
			// Non-user functions and add-event-ref skip the identifier check. A parameter error
			// counts as a mismatch.
			if (!p.isUserFunction() || p.isAddEventRefFunction())
				return true;
		  else
		    return matchedIdentifier(p.getIdentifier());
		}catch (ParameterException e){
			return false;
		}
	}
}
