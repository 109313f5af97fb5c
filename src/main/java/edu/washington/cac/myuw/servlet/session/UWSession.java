package edu.washington.cac.myuw.servlet.session;

import edu.washington.cac.myuw.servlet.LastModifiedTimes;
import edu.washington.cac.myuw.servlet.Log;
import edu.washington.cac.myuw.servlet.LogFactory;

import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UWSession implements java.io.Serializable {
  protected HttpSession session=null;
  protected static final String USER_KEY ="user";
  protected static final String GUEST_KEY="guest";
  protected static final String LOG_KEY  ="mylog";
  protected boolean isGuest=false;
  protected LogFactory logFactory;
  protected Log log=null;
  protected HttpServletRequest req;

  /** Constructor: Creates a new session object and attempts to connect it to the
  *** existing back-end session.
  *** Well-written code will presently call start() to create a new session
  *** or a guest session.
  **/
  public UWSession(HttpServletRequest req, LogFactory logFactory) {
    this.req = req;
    this.logFactory = logFactory;
    loadOldSession();
  }

  /** WriteObject is called on the additional private attributes of this 
  *** object as it is serialized.
  **/
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    out.writeObject(session);
    out.writeObject(log);
  }
  /** ReadObject is called as this object is de-serialized;
  *** session and log are not read back here.
  **/
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
  }

  HttpSession getSession() {
    return session;
  }
  void setSession(HttpSession session) {
    this.session=session;
  }

  protected void newSession(String uid) throws Exception { }

  /** Used by the constructor to attach this object to the existing session
  *** through the SessionManager.
  **/
  protected void loadOldSession() {
    SessionManager.loadOldSession(req, this);
  }

  private boolean startCalled=false;

  /** This method 'starts' the UWSession object.  
  *** Specifically: 
  *** * It has the SessionManager create a new session for this UWSession object.
  *** * It assigns the Log to be used for logging.
  *** * It assigns various session vars 
  ***   (specifically: user, mylog and if a guest call, guest.)
  **/
  public final void start(String uid, Log log) throws InvalidSession,Exception {
    // The flag is set before the arguments are checked, so a call that fails on a null argument
    // still uses up the one allowed start.
    if(startCalled) { throw new IllegalStateException("UWSession::start called twice!"); }
    startCalled=true;
    
    if(uid==null || log==null) { throw new IllegalArgumentException("UWSession::start null parameter."); }
    this.log=log;
    try {
      // A guest session is registered under the uid of the log rather than under GUESTID, so guest
      // sessions don't all share one key; the real uid is passed through for everyone else.
      SessionManager.createNewSession(req, this, uid.equals(GUESTID) ? log.getUid() : uid, uid.equals(GUESTID), log);
      // The SessionManager may leave session unset; start then returns quietly without storing
      // user, log or guest attributes.
      if(session==null) { return; }
      session.setAttribute(USER_KEY,uid);
      session.setAttribute(LOG_KEY, log);
      if(isGuest) {
        session.setAttribute(GUEST_KEY,GUESTID);
      }
      // newSession runs only after user, mylog and guest are stored, so a subclass can read them
      // there.
      newSession(uid);
    }
    catch(NullPointerException npe) {
      log.println("UWSession::start: "+npe);
      session=null;
    }
  }

  /** Dummy UW system id for guest accounts - start(GUESTID).**/
  public static final String GUESTID="xyztseug";
  /** Starts a guest session.  **/
  public void startGuest(Log log) throws InvalidSession,Exception {
    // isGuest must be true before start runs, because start reads it to decide whether to store
    // the guest attribute.
    this.isGuest=true;
    start(GUESTID, log);
  }

  /** Discard the UWSession object as well as stored state information.**/
  public final void invalidate() {
    SessionManager.invalidate(this);
  }

  /** Used to determine if this is a confirmed user. 
  *** Declared final: verify checks for an existing, non-new session and 
  *** for the attribute 'user' in it; otherwise the session is invalidated.
  *** Returns the String UWNetId if all goes well.
  **/
  public final String verify() throws InvalidSession {
    // A session the client has not yet joined (isNew) cannot carry a verified user, so it is
    // discarded too.
    if(session==null || session.isNew()) { 
      SessionManager.invalidate(this);
      throw new InvalidSession("No current Session!"); 
    }
    // Called for its side effect: it fills the log field, which the failure branch below prints
    // to.
    getLog();
    String uid=getUserid();
    if(uid==null) {
      log.println("Failed on Verification (no userId)!");
      SessionManager.invalidate(this);
      throw new InvalidSession("Cannot find user name!");
    }
    return uid;
  }

  /** Called by the SessionManager class to confirm that the SessionManager's cached
  *** value for the UserId is correct.
  **/
  boolean represents(String userid) {
    try {
      // Both the cached log and the log stored in the session must carry the same uid; any
      // exception, such as a missing log, counts as a mismatch.
      return (session!=null) && getLog().getUid().equals(userid) && ((Log)getValue(LOG_KEY)).getUid().equals(userid);
    }
    catch(Exception e) { return false; }
  }

  /** A static convenience method to extract the session UW-NetId **/
  private static String sessionUserKey(HttpSession session) {
    try {
      Log l=(Log)session.getAttribute(LOG_KEY);
      return l.getUid();
    }
    catch(Exception e) { }
    return null;
  }

  /** A convenience method to extract the session's UW-NetId 
  *** (falls back on the uid of this object's log).
  **/
  String userKey() {
    // The log stored in the session takes precedence over this object's own log field.
    if(sessionUserKey(session)!=null) { return sessionUserKey(session); }
    return log==null ? null : getLog().getUid();
  }

  /** A method used internally and by other put/get Value methods to check that the 
  *** session vars are correct.
  **/
  private void checkState(String key) throws IllegalArgumentException,InvalidSession {
    if(key==null) { throw new IllegalArgumentException("UWSession::checkState: key is null!"); }
    if(session==null) { throw new InvalidSession("UWSession::checkState: session is null!"); }
  }
  /** A method used internally and by other put/get Value methods to check that the 
  *** session vars are correct.
  **/
  private void checkState(String key, Object value) throws IllegalArgumentException,InvalidSession {
    checkState(key);
    if(value==null) { throw new IllegalArgumentException("UWSession::checkState: value is null!"); }
  }

  /** This method allows other objects to stash their info in the current session.
  *** They should, of course, use a distinct key (kind of like a MAC address).
  **/
  public synchronized void putValue(String key, Object value) throws InvalidSession {
    // Null keys and values are rejected before the session is touched; a session that was
    // invalidated underneath surfaces as InvalidSession.
    checkState(key,value);
    try { session.setAttribute(key, value); }
    catch(IllegalStateException ise) { throw new InvalidSession(ise.getMessage()); }
  }

  /** This method allows other objects to access the info they want to use in the future.
  *** They should, of course, use a distinct key (kind of like a MAC address).
  **/
  public synchronized Object getValue(String key) throws InvalidSession {
    checkState(key);
    try { return session.getAttribute(key); }
    catch(IllegalStateException ise) { throw new InvalidSession(ise.getMessage()); }
  }

  /** This method allows other objects to remove the info they stored.
  *** They should, of course, use a distinct key (kind of like a MAC address).
  **/
  public synchronized void removeValue(String key) throws InvalidSession {
    checkState(key);
    try { session.removeAttribute(key); }
    catch(IllegalStateException ise) { throw new InvalidSession(ise.getMessage()); }
  }

  /** (presently) merely gets USER_KEY from the session object..**/
  public String getUserid() throws InvalidSession {
    return (String)getValue(USER_KEY);
  }

  /** True if this is a guest session. **/
  public boolean isGuest() {
    try {
      // Checks the local flag first, so a guest started through this object needs no session
      // lookup.
      return isGuest || GUESTID.equals(getValue(GUEST_KEY));
    }
    catch(IllegalStateException ise) {}
    return false;
  }

  protected Log createLog() {
    return logFactory.create();
  }

  /** The Log object that handles all my output/logging needs in the code.
  *** I want to assure that this is not null.
  *** I also want to check that its stream is not 
  *** null.  If it is, I'll create a new log and
  *** throw an invalid session.
  **/
  public synchronized Log getLog() throws InvalidSession {
    // Once set, the log is returned without checking the session again.
    if(log!=null) { return log; }
    if(session==null) { 
      // A fresh log is created before throwing so callers catching InvalidSession still have
      // somewhere to write.
      log=createLog();
      throw new InvalidSession();
    }
    log=(Log)getValue(LOG_KEY);
    // A stored log whose print stream is null is treated as unusable and replaced.
    if(log==null || log.getPrintStream()==null) {
      log=createLog();
      throw new InvalidSession();
    }
    return log;
  }

  private static final String PROFILE="profile";

  /** setProfile allows use of a generic profile as "part of the session"
  *** * overwriting any previous profile info,
  *** * so Use with care,
  *** * Not all Profiles will be serializable.
  **/
  public void setProfile(Profile profile) { putValue(PROFILE,profile); }

  /** getProfile allows use of a generic profile as "part of the session" **/
  public Profile getProfile() {
    Object o=getValue(PROFILE);
    // No stored profile yields a fresh, unsaved Profile; it is stored only if setProfile is
    // called.
    if(o==null) { return new Profile(this); }
    if(o instanceof Profile) { Profile p=(Profile)o; p.setSession(this); return p; }
    // An attribute under this key that is not a Profile, for example one loaded by another class
    // loader, cannot be cast.
    throw new IllegalStateException("UWSession::getProfile: classloader failed");
  }


  // LASTMODIFIEDTIME
  private static final String LAST_MODIFIED="lastModified";
  /** UWSession provides the structural basis for lastModifiedTimes on profile pages.
  *** * Logging this info in memory improves performance.
  *** * Expiration values allow not updating too frequently.
  **/
  public synchronized long getLastModified(String id) throws IllegalStateException {
    // Without a session this returns -1 instead of throwing.
    if(session==null) { return -1; }
    LastModifiedTimes v=(LastModifiedTimes)getValue(LAST_MODIFIED);
    if(v==null) { throw new IllegalStateException("session lost lastModified entry! aborting..."); }
    return v.getLastModified(id);
  }
  /** UWSession provides the structural basis for lastModifiedTimes on profile pages.
  *** * Logging this info in memory improves performance.
  *** * Expiration values allow not updating too frequently.
  **/
  public void setLastModified(String id) {
    setLastModified(id,-1);
  }
  /** UWSession provides the structural basis for lastModifiedTimes on profile pages.
  *** * Logging this info in memory improves performance.
  *** * Expiration values allow not updating too frequently.
  **/
  public synchronized void setLastModified(String id, long expire) {
    LastModifiedTimes v=(LastModifiedTimes)getValue(LAST_MODIFIED);
    // A null id with no stored table does nothing, so a blanket reset never creates an empty
    // table.
    if(v==null && id==null) { return; }
    if(v==null) { v=new LastModifiedTimes(); }
    // A negative expire selects the overloads without an expiry; a null id applies to the whole
    // table.
    if(id!=null && expire<0) { v.setLastModified(id); }
    else if(id!=null && expire>=0) { v.setLastModified(id,expire); }
    else if(id==null && expire>=0) { v.setLastModified(expire); }
    else { v.setLastModified(); }
    // The table is put back each time so a new table is stored and the session sees the change.
    putValue(LAST_MODIFIED,v);
  }

  // IDENTIFIER
  protected static final String ID_KEY = "sessid";
  private static final SecureRandom ID_RANDOM = new SecureRandom();
  /** These methods allow a front end call to make sure that a user is operating on the same
  *** copy of the session data as the data on which the Request was generated.
  **/
  public int getIdentifier() {
    Integer id = (Integer)getValue(ID_KEY);
    if(id==null) { 
      // The identifier is drawn once per session and stays fixed until the session ends.
      id = new Integer(ID_RANDOM.nextInt()); 
      putValue(ID_KEY,id); 
    }
    return id.intValue();
  }
  /** These methods allow a front end call to make sure that a user is operating on the same
  *** copy of the session data as the data on which the Request was generated.
  **/
  public boolean matchedIdentifier(int value) {
    // Returns false when no identifier has been issued yet, whatever the value passed.
    return getValue(ID_KEY) != null
      && ((Integer)getValue(ID_KEY)).intValue() == value; 
  }

}
