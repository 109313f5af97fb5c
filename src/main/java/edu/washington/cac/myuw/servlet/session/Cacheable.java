package edu.washington.cac.myuw.servlet.session;

import java.sql.SQLException;

/**
 * This interface defines a method of caching persistent data in current session
 * data structures. Cached data is identified via a cache key. It allows data
 * to be persisted (e.g. into a database), loaded (from a database), and expired.
 */
public interface Cacheable {

    /**
     * Profile.load always calls this with itself before load(), so load() can reach the profile's
     * session, userid and log.
     */
    public void setProfile(Profile profile);

    /**
     * Load the object's value from the data store.
     * 
     * @return the loaded object.
     */
    public Cacheable load();

    /**
     * Not called by Profile; a Cacheable whose load failed is still cached like any other result.
     */
    public boolean loadFailed();

    /**
     * Save the object's value. 
     * 
     * @throws SQLException
     */
    public void save() throws SQLException;

    /**
     * This method determines if the data in this object has expired. For 
     * example, one might be able to decide whether or not data in the
     * object is too old to be of use.
     * 
     * @return true if the data has expired
     */
    public boolean expired();

    /**
     * Return a unique string for use as a key to cache data associated with
     * the object.  Must not be null.
     * 
     * @return the cache key
     */
    public String getCacheKey();
}
