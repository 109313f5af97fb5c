/*
 * Builds HttpServletRequest objects for tests with java.lang.reflect.Proxy. The name-value pairs
 * are kept in an insertion-ordered map. The proxy's handler answers the four parameter methods
 * from that map and every other method with a default chosen by its return type.
 */
package edu.washington.cac.calendar;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/** Test requests that hold only parameters; other methods give null, 0 or false. */
public class Requests {
  /** @param nameValues name, value, name, value... (a null value leaves the name out) */
  public static HttpServletRequest of(String... nameValues) {
    // LinkedHashMap makes getParameterNames list names in the order given, and a repeated name
    // keeps its last value. An odd number of arguments throws ArrayIndexOutOfBoundsException at
    // nameValues[i + 1].
    Map<String, String[]> p = new LinkedHashMap<>();
    for (int i = 0; i < nameValues.length; i += 2)
      if (nameValues[i + 1] != null)
        p.put(nameValues[i], new String[] {nameValues[i + 1]});
    return (HttpServletRequest) Proxy.newProxyInstance(Requests.class.getClassLoader(),
        new Class<?>[] {HttpServletRequest.class}, (proxy, m, args) -> {
          switch (m.getName()) {
            case "getParameter": return p.containsKey(args[0]) ? p.get(args[0])[0] : null;
            // The array is cloned so that a caller changing its result cannot alter the stored
            // value.
            case "getParameterValues": return p.get(args[0]) == null ? null : p.get(args[0]).clone();
            case "getParameterNames": return Collections.enumeration(p.keySet());
            case "getParameterMap": return p;
            default:
              Class<?> r = m.getReturnType();
              // A proxy handler that returns null for a primitive return type causes a
              // NullPointerException, so boolean, long and int methods get false, 0L and 0
              // instead.
              if (r == boolean.class)
                return false;
              if (r == long.class)
                return 0L;
              return r == int.class ? (Object) 0 : null;
          }
        });
  }
}
