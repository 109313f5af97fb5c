/*
 * Tests UWParameter's strict and lenient parameter readers, its two ways of splitting a value, and
 * UWServlet.redirectUrl. The requests are proxies that answer only the scheme, host and port, the
 * fixed request URI /ctx/dir/Servlet, and parameter values.
 */
package edu.washington.cac.myuw.servlet;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.junit.jupiter.api.Test;

/** UWParameter value rules and splits, UWServlet redirect URLs. */
class RequestTest {
  static HttpServletRequest request(String scheme, int port, Map<String, String[]> params) {
    return request(scheme, "h", port, params);
  }

  static HttpServletRequest request(String scheme, String host, int port, Map<String, String[]> params) {
    return (HttpServletRequest) Proxy.newProxyInstance(RequestTest.class.getClassLoader(),
        new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getScheme": return scheme;
            case "getServerName": return host;
            case "getServerPort": return port;
            case "getRequestURI": return "/ctx/dir/Servlet";
            case "getParameterValues": return params.get(a[0]) == null ? null : params.get(a[0]).clone();
            default: return null;
          }
        });
  }

  @Test
  void valueRules() throws ParameterException {
    UWParameter p = new UWParameter(request("http", 80, Map.of("one", new String[] {" x "},
        "two", new String[] {"", "y"}, "blank", new String[] {""})));
    // Strict getPValue trims the value. It throws NullParameterException for an absent name,
    // BlankParameterException for an empty value and WrongNumberOfParameterComponentsException for
    // more than one value.
    assertEquals("x", p.getPValue("one"));
    assertThrows(NullParameterException.class, () -> p.getPValue("none"));
    assertThrows(BlankParameterException.class, () -> p.getPValue("blank"));
    assertThrows(WrongNumberOfParameterComponentsException.class, () -> p.getPValue("two"));
    // With a count of 2, getPValues refuses the blank first value; without a count it returns the
    // raw values, as 581 shows.
    assertThrows(BlankParameterException.class, () -> p.getPValues("two", 2));
    assertArrayEquals(new String[] {"", "y"}, p.getPValues("two"));
    assertThrows(NullParameterException.class, () -> p.getPValues("none"));
    // This overload returns null for an absent name instead of throwing.
    assertNull(p.getPValues("none", 1, true, false));
    // Not strict: absent gives null, blank and extra values pass.
    assertNull(p.getPValue("none", false));
    assertEquals("", p.getPValue("two", false));
    assertThrows(BlankParameterException.class, () -> p.getPValue("blank", true));
  }

  @Test
  void splits() throws ParameterException {
    UWParameter p = new UWParameter(request("http", 80, Map.of()));
    // paramSplit keeps empty fields and needs exactly the given count. The two-field input at 594
    // fails with WrongNumberOfParameterComponentsException.
    assertArrayEquals(new String[] {"a", "", "b"}, p.paramSplit("a,,b", ",", 3));
    assertEquals(WrongNumberOfParameterComponentsException.class,
        assertThrows(ParameterException.class, () -> p.paramSplit("a,b", ",", 3)).getClass());
    // paramSplit2 drops empty fields and treats each character of the separator string as a
    // separator, so ",;" splits a;b. Fewer or more fields than the count throw TooFew or TooMany.
    assertArrayEquals(new String[] {"a", "b"}, p.paramSplit2("a,,b", ",", 2));
    assertArrayEquals(new String[] {"a", "b"}, p.paramSplit2("a;b", ",;", 2));
    assertThrows(TooFewParameterComponentsException.class, () -> p.paramSplit2("a", ",", 2));
    assertThrows(TooManyParameterComponentsException.class, () -> p.paramSplit2("a,b,c", ",", 2));
  }

  @Test
  void redirectUrls() {
    HttpServletRequest req = request("http", 8080, Map.of());
    // A path starting with / is joined to the scheme, host and port. A relative one resolves
    // against the request URI's directory /ctx/dir/. An absolute URL passes through unchanged even
    // when https is forced.
    assertEquals("http://h:8080/x", UWServlet.redirectUrl(req, "/x", false));
    assertEquals("http://h:8080/ctx/dir/page?y=1", UWServlet.redirectUrl(req, "page?y=1", false));
    assertEquals("ftp://o/z", UWServlet.redirectUrl(req, "ftp://o/z", true));
    // Forced to https; the default https port is dropped.
    HttpServletRequest r443 = request("http", 443, Map.of());
    assertEquals("https://h/ctx/dir/page", UWServlet.redirectUrl(r443, "page", true));
    assertEquals("https://h/x", UWServlet.redirectUrl(r443, "/x", true));
    // Only the port is dropped, not digits 443 in the host name.
    HttpServletRequest web443 = request("https", "web443.org", 443, Map.of());
    assertEquals("https://web443.org/ctx/dir/page", UWServlet.redirectUrl(web443, "page", true));
  }
}
