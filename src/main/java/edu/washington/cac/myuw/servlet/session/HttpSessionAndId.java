package edu.washington.cac.myuw.servlet.session;

import javax.servlet.http.HttpSession;

/**
 * This class encapsulates the HTTP session information, together with
 * its id, for MyUW session management.
 */
class HttpSessionAndId {
  private HttpSession session;
  private String id;

  HttpSessionAndId(HttpSession s) {
    session = s;
    // The id is captured once here, so getId() still works after the underlying HTTP session has
    // been invalidated.
    id = (s == null ? null : s.getId());
  }

  String getId() {
    return id;
  }

  HttpSession getSession() {
    return session;
  }
}
