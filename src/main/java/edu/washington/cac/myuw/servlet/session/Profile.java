package edu.washington.cac.myuw.servlet.session;

import edu.washington.cac.myuw.servlet.Log;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Profile objects can be used to provide caching of persistent data.  They
 * can also be used to handle persistence of that data.<p>
 * 
 * This class can also be extended to provide a cache to any data which is
 * associated with a Cacheable object. Data is associated thru the put()
 * method. The data item must be gotten back using the original Cacheable
 * object.<p>
 * 
 * Note that not all cached data gets persisted.  Cached data is kept in the
 * current session data structures according to its Cacheable key.  Only the
 * output of a Cacheable's save() method is persisted.  Subclasses must 
 * provide methods for saving/loading data as needed.
 *
 */
public class Profile implements Serializable {
	
	private Log log = null;
	
	/**
	 * Each Profile has a session, which holds the cached data.
	 */
	protected UWSession session = null;
	
	/**
	 * The userid.
	 */
	private String userid = null;
	
	/**
	 * Profile constructor.  Set the session, userid, and session's profile.
	 * 
	 * @param s the MyUW UWSession
	 */
	public Profile(UWSession s) {
		this.session = s;
		
		if (s != null) {
			userid = s.getUserid();
			// Registers this profile with the session so it can be found from the session later.
			s.setProfile(this);
            log = s.getLog();
		}
		else {
			// A profile built without a session has no userid or log, and every get, put or
			// invalidate will throw IllegalStateException.
			System.err.println("Profile: warning - no session.");
		}
	}
	
	public void setSession(UWSession s) {
		// The userid is not refreshed here; it keeps the value taken from the session given to the
		// constructor.
		this.session = s;
	
		if (s != null) {
	    	log = s.getLog();
		} else {
			System.err.println("Profile::setSession warning - no session.");
		}
    }

	public boolean isGuest() {
	  // With no session a profile reports itself as not a guest and identifier 0.
	  return session != null ? session.isGuest() : false;
	}

	public String getUserid() {
		return userid;
	}

	public int getIdentifier() {
	  return session != null ? session.getIdentifier() : 0;
	}

	public Log getLog() {
	    return log;
	}

	/**
	 * Runs before every cache access, so later steps can rely on a session, a Cacheable and a
	 * non-null key.
	 */
	private void checkState(Cacheable c) throws IllegalArgumentException, IllegalStateException {
		if (session == null) {
			throw new IllegalStateException("Profile::checkState: session is null!");
		}
	
		if (c == null) {
			throw new IllegalArgumentException("Profile::checkState: c is null!");
		}

	    if (c.getCacheKey() == null) {
			throw new IllegalArgumentException("Profile::checkState: key is null!");
		}
	}

	/**
	 * Get the Cacheable object identified by an item's Cacheable
     * object.  If the Cacheable object is not in the data structures,
     * its load method will be called (in turn, it may look to a database
     * to get the requested data).
	 * 
	 * @param c the Cacheable
	 * @return the desired Object
	 */
	public Object get(Cacheable c) {
		checkState(c);
	
		return get(c.getCacheKey(), c);
	}

	/**
	 * Remove an Object and its Cacheable object from the data structures.  The
	 * next call asking for it will call its Cacheable object's load method.
	 * 
	 * @param c the Cacheable
	 */
	public void invalidate (Cacheable c) {
		checkState(c);
	
		session.removeValue(c.getCacheKey());
	}

	/**
	 * Save the object into the data structures and also call the Cacheable
     * object's save method (probably to persist into a database).
	 * 
	 * @param c the item's Cacheable object
	 */
	protected void put(Cacheable c) throws SQLException {
		checkState(c);
	
		put(c.getCacheKey(), c);
	}

	/**
	 * Save an object into the object's cache under a key and also call its
     * save method.
	 * 
	 * @param key the cache key
	 * @param c the item's Cacheable object
	 */
	private void put(String key, Cacheable c) throws SQLException {
		// save() runs first, so if it throws SQLException nothing is cached and the old cached
		// value stays.
		c.save();
        cachePut(key, c);
	}

    /**
     * Save an object into the session's data structures under a key.
     * 
     * @param key the cache key
     * @param c the Cacheable
     */
    private void cachePut(String key, Cacheable c) {
        session.putValue(key, c);
    }

    /**
     * Get object's corresponding Cacheable object from the
     * session data structures according to a cache key.
     * 
     * @param key the cache key
     * @param c the Cacheable
     * @return the object
     */
	private Object get(String key, Cacheable c) {
	
		// The cast fails with ClassCastException if something other than a Cacheable was stored in
		// the session under this key.
		Cacheable co = (Cacheable)session.getValue(key);

		if (co == null) {
			// On a miss, the caller's Cacheable is the one loaded; on expiry, the cached object is
			// reloaded instead.
			return load(key, c);
		}	
		else if (co.expired()) {
		    return load(key, co);
		}
		
		return co;
	}

    /**
     * Call a Cacheable's load method and store the object returned into
     * cache.
     *  
     * @param key the cache key
     * @param c the Cacheable
     * @return the loaded Cacheable
     */
	private Object load(String key, Cacheable c) {
        c.setProfile(this);
		Cacheable cLoaded = c.load();
        // The object returned by load(), not the one load was called on, goes into the cache, so
        // load may return a fresh instance.
        cachePut(key, cLoaded);
        return cLoaded;
	}

}
