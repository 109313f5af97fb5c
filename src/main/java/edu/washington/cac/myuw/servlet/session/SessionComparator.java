/*
 * Orders HTTP session ids by last-access times kept in one static map shared by every instance;
 * unrecorded ids count as zero, and a time must not change while its id is a sorted-map key.
 */
package edu.washington.cac.myuw.servlet.session;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SessionComparator implements Comparator, Serializable {
	
	/**
	 * Keep track of the Long last access time of each session.
	 */

	private static Map times = new HashMap();
	
	private static Long lastAccess(HttpSessionAndId s) {
		
		return new Long(s.getSession().getLastAccessedTime());

	}

	static Long getLastAccess(String id) {
		if (times.containsKey(id)) {
			return (Long)times.get(id);
		}
		else {
			return new Long(0);
		}
	}

	static void setLastAccess(HttpSessionAndId s) {
		times.put(s.getId(), lastAccess(s));
	}

	static void remove(HttpSessionAndId s) {
		
		times.remove(s.getId());

	}

	public int compare(Object o1, Object o2) {
		int result = getLastAccess((String)o1).compareTo(getLastAccess((String)o2));
		// Ties fall back to id order so distinct ids with equal times stay separate keys.
		return result != 0 ? result : o1.toString().compareTo(o2.toString());
	}
}
