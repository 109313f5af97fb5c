/*
 * Checks that a UWSession started on a session id equal to an earlier one replaces the earlier
 * entry, so verify returns the later user. Sessions are proxies with an attribute map. Their id
 * comes back as a new String on every call, so ids match by equals but never by ==.
 */
package edu.washington.cac.myuw.servlet.session;

import static org.junit.jupiter.api.Assertions.*;

import edu.washington.cac.myuw.servlet.LogFactory;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.junit.jupiter.api.Test;

/** UWSession starts through SessionManager. */
class SessionsTest {
  /** An HTTP session whose every getId is an equal but new String. */
  static HttpSession session(String id) {
    Map<Object, Object> attributes = new HashMap<>();
    return (HttpSession) Proxy.newProxyInstance(SessionsTest.class.getClassLoader(),
        new Class<?>[] {HttpSession.class}, (p, m, a) -> {
          switch (m.getName()) {
            // new String gives a distinct object on each call with equal contents.
            case "getId": return new String(id);
            case "getAttribute": return attributes.get(a[0]);
            case "setAttribute": return attributes.put(a[0], a[1]);
            case "getLastAccessedTime": return System.currentTimeMillis();
            case "getMaxInactiveInterval": return 1800;
            case "isNew": return false;
            default: return null;
          }
        });
  }

  /** A request with no session yet, that creates the given one. */
  static HttpServletRequest request(HttpSession s) {
    return (HttpServletRequest) Proxy.newProxyInstance(SessionsTest.class.getClassLoader(),
        new Class<?>[] {HttpServletRequest.class},
        (p, m, a) -> m.getName().equals("getSession") && (a == null || (Boolean) a[0]) ? s : null);
  }

  @Test
  void reusedSessionIdReplacesStaleEntry() throws Exception {
    LogFactory f = new LogFactory("x", new PrintStream(OutputStream.nullOutputStream()));
    // The first UWSession is started and dropped. The second uses a different HttpSession object
    // that has the same id.
    new UWSession(request(session("reused")), f).start("carol", f.create());
    UWSession dave = new UWSession(request(session("reused")), f);
    dave.start("dave", f.create());
    assertEquals("dave", dave.verify());
  }
}
