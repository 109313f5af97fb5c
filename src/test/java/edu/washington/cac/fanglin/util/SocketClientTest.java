/*
 * Tests SocketClient.talk against a one-connection server on a background thread. Reply lines are
 * collected trimmed until the server closes. A silent server makes talk throw an IOException with
 * no message once the setTimeOut limit passes. A port with nothing listening fails as well.
 */
package edu.washington.cac.fanglin.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.util.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** One exchange with a local server: lines read until it closes, and the failures. */
@Timeout(20)
class SocketClientTest {
  /** Accepts one connection; answers the line it reads, or keeps silent until the client leaves. */
  static void serve(ServerSocket ss, boolean answer) {
    // Each thread accepts once, so serve must be called before every talk.
    new Thread(() -> {
      try (Socket s = ss.accept()) {
        BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
        String line = r.readLine();
        if (answer) {
          PrintWriter w = new PrintWriter(s.getOutputStream(), true);
          // The spaces around the reply show that talk trims each line it collects.
          w.println("  got " + line + " ");
          w.println("bye");
        } else {
          // Reading until end of stream keeps the connection open until the client gives up, so
          // the client's read times out instead of seeing the server close.
          while (r.readLine() != null) { }
        }
      } catch (IOException e) { }
    }).start();
  }

  @Test
  void talk() throws IOException {
    try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
      // accept waits at most 10 seconds, so a serving thread whose client never connects ends
      // instead of blocking.
      ss.setSoTimeout(10000);
      SocketClient c = new SocketClient("127.0.0.1", ss.getLocalPort());
      List<String> got = new ArrayList<>();
      serve(ss, true);
      c.talk("hello", got);
      assertEquals(List.of("got hello", "bye"), got);
      serve(ss, false);
      c.setTimeOut(300);
      got.clear();
      assertNull(assertThrows(IOException.class, () -> c.talk("wait", got)).getMessage());
      assertTrue(got.isEmpty());
    }
    // A port just closed normally has no listener, so the connect is refused.
    ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    closed.close();
    SocketClient none = new SocketClient("127.0.0.1", closed.getLocalPort());
    assertThrows(IOException.class, () -> none.talk("x", new ArrayList<>()));
  }
}
