package edu.washington.cac.myuw.servlet.session;

import edu.washington.cac.myuw.servlet.Log;
import edu.washington.cac.myuw.servlet.Memory;
import edu.washington.cac.myuw.util.SynchObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is responsible for managing the MyUW HTTP sessions and UWSessions.
 * It provides all the synchronization necessary to ensure data structure
 * integrity.
 */
public class SessionManager {

    /**
     * Synch invalidation requests, so that only one HTTP session is
     * invalidated at a time.
     */
    
    private static SynchObject invalidateSynch = new SynchObject();

    /**
	 * Maps userid (a String) to UWSession objects.
	 */
	
	private static Map sessions = new HashMap();
	
	/**
	 * Maps UWSession objects to HttpSessionAndId objects.
	 */
	
	private static Map httpSessions = new HashMap();
	
	/**
	 * Maps (Session.getId()) to userid (but only for Guest sessions!)
	 */

	private static SortedMap guestSessions = new TreeMap(new SessionComparator());

	/**
	 * Maps (Session.getId()) to userid.
	 */

	private static SortedMap orderedSessions = new TreeMap(new SessionComparator());
	
    private static Log log = new Log();

	/**
	 * The total number of sessions created since the invocation of this
	 * servlet.  Used to determine when to print a status message.
	 */
	private static long totalSessions = 0;

	/**
	 * How often to print a session status message.  
	 */

	private final static long STATUS_INTERVAL = 10;
	
	/**
	 * Used memory above which old sessions are removed before creating
	 * a new one.
	 */
    private final static long MEMORY_USAGE_LIMIT = 500;	
	

	/**
	 * The age a session must reach in order to be considered for deletion.
	 */
	private final static long DELETE_LIMIT = 15; // mins.

	/**
	 * The age a guest session must reach in order to be considered for deletion.
	 */
	private final static long GUEST_DELETE_LIMIT = 10; // mins.

    /**
     * The number of old sessions to attempt to remove in 
     * preCreate when nearing memory limits.
	 */
	private final static int OLD_FOR_NEW = 2; 
  
    /**
     * The factor used to weight removal of old guest vs. regular sessions.
	 */
	private final static float GUEST_FACTOR = 2.0f;  
  
	/**
	 * Membership of the HTTP side is tested by session id in orderedSessions, not by object.
	 */
	private static boolean existsInDataStructures(HttpSessionAndId httpSession) {
		return (httpSession != null
            && orderedSessions.containsKey(httpSession.getId()));
	}

	private static boolean existsInDataStructures(UWSession uwSession) {
		return (uwSession != null && httpSessions.containsKey(uwSession));
	}
	
	private static boolean existsInDataStructures(String uid) {
		return (uid != null && sessions.containsKey(uid));
	}

	/**
	 * All maps must agree: the id maps to uid, the UWSession maps to an HttpSessionAndId with the
	 * same id, and uid maps back to the same UWSession.
	 */
	private static boolean existsInDataStructures(UWSession uwSession, HttpSessionAndId httpSession, String uid) {
		return (existsInDataStructures(uwSession)
            && existsInDataStructures(httpSession)
			&& existsInDataStructures(uid)
            && uid(httpSession).equals(uid)
            && ((HttpSessionAndId)httpSessions.get(uwSession)).getId().equals(httpSession.getId())
            && sessions.get(uid) == uwSession);
	}

	private static String whyNotExistsInDataStructures(UWSession uwSession, HttpSessionAndId httpSession, String uid) {
	
		String s = "";

		if (!existsInDataStructures(uwSession)) {
		  s = s + "UWSession is not in the data structures.  ";
		}
		else if (!((HttpSessionAndId)httpSessions.get(uwSession)).getId().equals(httpSession.getId())) {
		  s = s + "uwSession's httpSession " + ((HttpSessionAndId)httpSessions.get(uwSession)).getId() + " does not match the httpSession " + httpSession.getId() + ".  ";
		}
		
		if (!existsInDataStructures(httpSession)) {
		  s = s + "HttpSession is not in the data structures.  ";
		}

		if (!existsInDataStructures(uid)) {
		  s = s + "userid is not in the data structures.  ";
		}
	
		// uid is used without a null check, so this diagnostic throws NullPointerException when
		// uid is null.
		if (!(uid.equals(uid(httpSession)))) {
		  s = s + "HttpSession's uid " + uid(httpSession) + " does not match the userid.  ";
		}

		if (sessions.get(uid) != uwSession) {
		  s = s + "userid's uwSession " + sessions.get(uid) + " does not match the uwSession.";
		}

		if (s == "") {
			return "It DOES exist in the data structures!";
		}
		else {
		  return s;
		}
	}

	private static boolean existsInDataStructures(HttpSessionAndId httpSession, String uid) {
		return (existsInDataStructures(httpSession)
			&& existsInDataStructures(uid)
            && uid(httpSession).equals(uid));
	}

    /**
     * Return the oldest guest session.
     */
    
	private static HttpSessionAndId oldestGuest() {
	
		// firstKey is the guest id with the smallest recorded access time, so this is the least
		// recently used guest session.
		return  guestSessions.size() > 0 ? (HttpSessionAndId)httpSessions.get(sessions.get(uid((String)guestSessions.firstKey()))) : null;

	}

    /**
     * Return the oldest session.
     */
    
	private static HttpSessionAndId oldest() {
	
		return orderedSessions.size() > 0 ? (HttpSessionAndId)httpSessions.get(sessions.get(uid((String)orderedSessions.firstKey()))) : null;
	}

    /**
     * Get the userid of the session represented by an HTTP session
     * id (=String) from the ordered session map.
     * 
     * @param id the HTTP session id.
     * @return the userid
     */
	private static String uid(String id) {
	    return (String)orderedSessions.get(id);
	}

    /**
     * Get the userid of the session represented by an HttpSession (and id)
     * from the ordered session map.
     * 
     * @param s the HttpSession.
     * @return the userid
     */
	private static String uid(HttpSessionAndId s) {
	    return uid(s.getId());
	}

	private static int MILLISECONDS_PER_MINUTE = 60 * 1000;

	private static long currentTime() {
		return new Date().getTime();
	}

	/**
	 * Age of session, in minutes.
	 */

	private static long age(HttpSessionAndId s) {
		// Integer division by 60000 truncates, so 119 seconds since last access gives an age of 1
		// minute.
		return (currentTime() - SessionComparator.getLastAccess(s.getId()))/MILLISECONDS_PER_MINUTE;
	}

	private static void printSession(Log log, HttpSessionAndId session, String title) {
		log.println(title + uid(session) + ": " + age(session) + " minutes old.");	
	}
	
	/**
	 * Print the size and age of the oldest session.
	 */

	private static void printStatus(Log log) {

	    log.println("SessionManager::printStatus: " + sessions.size() + " " + httpSessions.size() + " " + guestSessions.size() + " " + orderedSessions.size() + " " + totalSessions);
	
	    new Memory().printStatus(log);
	
		if (sessions.size() > 0) {
		    printSession(log, oldest(), "Oldest session ");
		}
	
		if (guestSessions.size() > 0) {
		    printSession(log, oldestGuest(), "Oldest guest session ");
		}
	}
  
	private static void checkStatus() {
		// sessions, httpSessions and orderedSessions each hold one entry per session and must have
		// equal sizes; guests are a subset. This only logs and does not repair anything.
		if (sessions.size() != orderedSessions.size() || httpSessions.size() != orderedSessions.size() || guestSessions.size() > sessions.size()) {
		  log.println("Data structures in inconsistent state!");
		}
	}

	private static void updateLastAccess(HttpSessionAndId s) throws IllegalArgumentException {
		if (!existsInDataStructures(s)) {
		  throw new IllegalArgumentException("SessionManager::updateLastAccess: " + s);
		}
	
		// The id is taken out of both sorted maps before its time changes and then put back,
		// because a key whose sort value changes inside a TreeMap can no longer be found or
		// removed.
		String uid = (String)orderedSessions.get(s.getId());
        boolean isGuest = guestSessions.containsKey(s.getId());
		orderedSessions.remove(s.getId());
	    guestSessions.remove(s.getId());
		SessionComparator.setLastAccess(s);
		orderedSessions.put(s.getId(), uid);
        if (isGuest) {
            guestSessions.put(s.getId(), uid);
        }
	}

	/**
	 * Remove the session from all the data structures.
	 */

	private static void removeSession(UWSession s, HttpSessionAndId hs, String uid) throws IllegalArgumentException {
		// Removing only part of a session would leave the maps inconsistent, so the call fails
		// unless all three maps agree.
		if (!existsInDataStructures(s, hs, uid)) {
		  throw new IllegalArgumentException("SessionManager::removeSession: " + s + " " + hs.getId() + " " + uid + ":" + whyNotExistsInDataStructures(s, hs, uid));
		}

		sessions.remove(uid);
		httpSessions.remove(s);
		orderedSessions.remove(hs.getId());
	    guestSessions.remove(hs.getId());
		// The access time is removed last, after the ordered maps no longer need it to locate the
		// id.
		SessionComparator.remove(hs);
	}

	/**
	 * Convenience method when you have the MyUW session.
	 */

	private static void removeSession(UWSession s) {
	    // Throws NullPointerException if s has no entry in httpSessions; callers check membership
	    // first.
	    removeSession(s, (HttpSessionAndId)httpSessions.get(s), (String)orderedSessions.get(((HttpSessionAndId)httpSessions.get(s)).getId()));
	}

	/**
	 * Convenience method when you have the HTTP session.
	 */

	private static void removeSession(HttpSessionAndId s) {
	    removeSession((UWSession)sessions.get(orderedSessions.get(s.getId())), s, (String)orderedSessions.get(s.getId()));
	}

	/**
	 * Convenience method when you have the uid.
	 */

	private static void removeSession(String uid) {
	    removeSession((UWSession)sessions.get(uid), (HttpSessionAndId)httpSessions.get(sessions.get(uid)), uid);
	}

	private static void addSession(UWSession uwSession, HttpSessionAndId httpSession, String uid, Log log) {

		if (uwSession != null
            && httpSession != null && httpSession.getSession() != null
            && uid != null) {

			if ((!(existsInDataStructures(uwSession)))
				&& (!(existsInDataStructures(uid)))
				&& (!(existsInDataStructures(httpSession)))) {

	            log.println("addSession: " + uwSession + " " + httpSession.getId() + " " + uid);
				// The access time must be recorded before the id is inserted into the sorted maps,
				// because insertion uses it for ordering.
				SessionComparator.setLastAccess(httpSession);
				sessions.put(uid, uwSession);
				httpSessions.put(uwSession, httpSession);
				orderedSessions.put(httpSession.getId(), uid);
				if (uwSession.isGuest()) {
				    guestSessions.put(httpSession.getId(), uid);
	            }
				return;
			}
			throw new IllegalArgumentException("SessionManager::addSession: session already exists: " + uwSession + " " + httpSession + " " + uid);
		}
		throw new IllegalArgumentException("SessionManager::addSession: null argument: " + uwSession + " " + httpSession + " " + (httpSession == null ? null : httpSession.getSession()) + " " + uid);
	}

	/**
	 * Determine if a HTTP session is too old to be alive.
	 */

	private static boolean isTooOld(HttpSessionAndId s) {
        // getMaxInactiveInterval is in seconds; for example 1800 means the session is too old
        // 1,800,000 ms after its last access. The 1000L keeps the product in long arithmetic.
        return currentTime() > s.getSession().getLastAccessedTime() + s.getSession().getMaxInactiveInterval()*1000L;
    }

    /**
     * Invalidate a session which is too old to be alive.
     */

    private static boolean invalid(HttpSessionAndId s) {
        try {
            // Try to use the session just to verify that it is still valid.
            s.getSession().getAttribute("dummy");

            if (isTooOld(s)) {
                log.println("Invalidating session " + s + "; age " + age(s) + " greater than max age " + s.getSession().getMaxInactiveInterval()/60);
                invalidateSession(s);
                return true;
            } else {
                return false;
            }
        } catch (IllegalStateException e) {
            return true;
        }
	}

	/**
	 * Remove from the data structures the oldest HTTP sessions, as long
     * as they are no longer valid.
     * 
     * @param log the session log
	 */

	private static void removeInvalidSessions(Log log) {
		// Stops at the first oldest session that is still valid, since every later one was
		// accessed more recently.
		for (HttpSessionAndId s = oldest(); s != null && invalid(s); s = oldest()) {
		    log.println("Removing invalidated session for user " + uid(s));
			removeSession(s);
		}
	}

	/**
	 * Determine if memory usage is beyond the allowed limit.
	 */

	private static boolean memoryLow() {
        Memory m = new Memory();
	    return m.getUsedMemory() > MEMORY_USAGE_LIMIT;
	}

	/**
	 * Invalidate and remove a session from the data structures.
	 */
	
	private static void invalidateAndRemove(HttpSessionAndId s) {

	    invalidate((UWSession)sessions.get(orderedSessions.get(s.getId())));
	    
	}

    /**
     * Remove the oldest user session.
     * 
     * @param log the session log
     */
    
    private static void removeOldestUser(Log log) {
        printSession(log, oldest(), "SessionManager::removeOldSession: removing oldest session ");
	    // removeOldestUser and removeOldestGuest are only called when an oldest entry exists, so
	    // oldest() is not null here.
	    invalidateAndRemove(oldest());
    }

    /**
     * Remove the oldest guest session.
     * 
     * @param log the session log
     */
    
    private static void removeOldestGuest(Log log) {
        printSession(log, oldestGuest(), "SessionManager::removeOldSession: removing oldest guest session ");
	    invalidateAndRemove(oldestGuest());
    }
    
    /**
     * Determine if the oldest guest session can be deleted.
     */
    
    private static boolean canDeleteGuest() {
        return oldestGuest() != null && age(oldestGuest()) >= GUEST_DELETE_LIMIT;
    }

    /**
     * Determine if the oldest session can be deleted.
     */
    
    private static boolean canDeleteUser() {
        return oldest() != null && age(oldest()) >= DELETE_LIMIT;
    }

	/**
	 * Remove the oldest session if deleting an old session is appropriate.
	 */
    
	private static void removeOldSession(Log log) {
	    
	    if (!canDeleteGuest() && !canDeleteUser()) {
    	    log.println("SessionManager::removeOldSession: no sessions old enough to delete");
    	} else if (!canDeleteGuest()) {
    	    removeOldestUser(log);
    	} else if (!canDeleteUser()) {
    	    removeOldestGuest(log);
    	} else if (age(oldestGuest())*GUEST_FACTOR >= age(oldest())) {
    	    removeOldestGuest(log);
    	} else {
    	    removeOldestUser(log);
        }
	}

	private static void preCreate(Log log) {
        try {
	        removeInvalidSessions(log);
	    } catch (RuntimeException e) {
	        e.printStackTrace();
	    }
	
        try {
	        if (memoryLow()) {
	            // At most OLD_FOR_NEW sessions are removed per new session, and only those past
	            // their age limits.
	            for (int i = 0; i < OLD_FOR_NEW; i++) {
    	            removeOldSession(log);
    	        }
	        }
	    } catch (RuntimeException e) {
	        e.printStackTrace();
	    }
	}

	private static void postCreate(Log log) {
	    totalSessions++;

		checkStatus();
	
	    if (totalSessions%STATUS_INTERVAL == 0) {
	        printStatus(log);
	        // Also requests garbage collection every STATUS_INTERVAL new sessions.
	        System.gc();
	    }
	}

	private static void invalidateOld(UWSession uwSession, String uid, Log log) {
	
		if (existsInDataStructures(uid)) {
		  log.println("SessionManager::createNewSession - Invalidating foreign session with same uid");
		  invalidate((UWSession)sessions.get(uid));
		}
	
		if (existsInDataStructures(uwSession)) {
		  log.println("SessionManager::createNewSession - session already in data structures; invalidating");
	      invalidate(uwSession);
		}
	}

    private static void removeOld(HttpSessionAndId httpSession, Log log) {
	
		if (existsInDataStructures(httpSession)) {
		  log.println("SessionManager::createNewSession - 'new' session already in data structures, will remove! " + httpSession);
		  removeSession(httpSession);
		}
	}

    private static boolean hasOldSession(UWSession uwSession) {
        return uwSession.getSession() != null;
    }
    
    private static boolean canUseOldSession(UWSession uwSession, String uid, boolean isGuest) {

        if (isGuest) {
            return(hasOldSession(uwSession)
                    && uwSession.isGuest()
                    && guestSessions.containsKey(uwSession.getSession().getId()));
        } else {
            return (hasOldSession(uwSession)
                && uwSession.represents(uid)
                && existsInDataStructures(new HttpSessionAndId(uwSession.getSession()),
                    uid));
        }
    }
    
    private static final String USING_OLD_SESSION =
        "SessionManager::createNewSession - Using old session";	
    
	/**
	 * Synchronize so that data remains consistent.
	 */

	static synchronized void createNewSession(HttpServletRequest httpRequest, UWSession uwSession, String uid, boolean isGuest, Log log) {

	    preCreate(log);
	    // Locks on the class first, then on the UWSession; invalidate takes the same locks in the
	    // same order.
	    synchronized (uwSession) {
	        if (canUseOldSession(uwSession, uid, isGuest)) {
	            if (isGuest) {
	                log.println("SessionManager::createNewSession - Using old session with id " + uid(new HttpSessionAndId(uwSession.getSession())));
                    // For guests, the log uid is taken from the stored mapping of the old session
                    // id rather than from the argument.
                    log.setUid(uid(new HttpSessionAndId(uwSession.getSession())));
	            } else {
	                log.println(USING_OLD_SESSION);
	            }
	            updateLastAccess(new HttpSessionAndId(uwSession.getSession()));
        		return;
            } else if (hasOldSession(uwSession)) {
    		    log.println("SessionManager::createNewSession - Invalidating old session");
      	        invalidate(uwSession);
    	    }

    	    // An existing session under the same uid, possibly belonging to another UWSession, is
    	    // invalidated before the new one is registered, so one uid never maps to two sessions.
    	    invalidateOld(uwSession, uid, log);

            uwSession.setSession(httpRequest.getSession(true));

    	    // The container may hand back an id that is still registered; stale entries are
    	    // removed so addSession does not throw.
    	    removeOld(new HttpSessionAndId(uwSession.getSession()), log);

    	    addSession(uwSession, new HttpSessionAndId(uwSession.getSession()), uid, log);
	    }
	    
		postCreate(log);
	}

	static synchronized void loadOldSession(HttpServletRequest httpRequest, UWSession uwSession) {
	    
	    synchronized (uwSession) {
	        // getSession(false) never creates a session; with no HTTP session the request stays
	        // without one and nothing is changed.
	        uwSession.setSession(httpRequest.getSession(false));

	        if (uwSession.getSession() == null) {
		        return;
	        } else if (existsInDataStructures(new HttpSessionAndId(uwSession.getSession()), uwSession.userKey())) {
		        updateLastAccess(new HttpSessionAndId(uwSession.getSession()));
	        } else {
	            log.println("SessionManager::loadOldSession: Invalidating unknown old session: " + uwSession + " " + uwSession.getSession().getId() + " " + uwSession.userKey());
	            invalidate(uwSession);
	        }
	    }

	    checkStatus();
	}

	private static void invalidateSession(HttpSessionAndId s) {
	    try {
            // Only one invalidation at a time.
            synchronized (invalidateSynch) {
                // Invalidating the HttpSession may run session listeners, which is why only one
                // invalidation runs at a time.
                s.getSession().invalidate();
            }
		} catch (IllegalStateException e) {
		  log.println("SessionManager::invalidateSession: session has already been invalidated.");
		}
	}


    /**
     * Invalidate the MyUW and HTTP sessions of a UWSession and remove
     * them from the data structures.
     * 
     * @param uwSession the UWSession
     */

	static synchronized void invalidate(UWSession uwSession) {

	    synchronized (uwSession) {
	        // Removal is done both through the UWSession and through its current HTTP session id,
	        // since these may point to different map entries.
	        if (existsInDataStructures(uwSession)) {
		        removeSession(uwSession);
	        }

	        if (uwSession.getSession() != null) {
    		    HttpSessionAndId s = new HttpSessionAndId(uwSession.getSession());
		
    		    if (existsInDataStructures(s)) {
        		    removeSession(s);
    		    }
		
    		    invalidateSession(s);
        		
                // A null session marks the UWSession as invalidated; a second call only logs.
                uwSession.setSession(null);
    	    } else {
        		log.println("SessionManager::invalidate: already invalidated: " + uwSession);
    	    }
	    }
	    
	    checkStatus();
	}


}
