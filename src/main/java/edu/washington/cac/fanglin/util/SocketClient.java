/*
 * Sends one line of text to a TCP server and collects each line it sends back until the server
 * closes the connection. talk runs connect, setupIO, the write and getResult in that order, and
 * closes the socket in a finally block. The socket, reader and writer are fields that each step
 * leaves set for the next one.
 */
package edu.washington.cac.fanglin.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.List;

public class SocketClient {

  public final static String CN = "SocketClient:: ";
  public final static int TIMEOUT = 20000;

  protected Socket socket = null;
  protected BufferedReader in = null;
  protected PrintWriter out = null;

  protected String host = null;
  protected int port;

  protected int timeout = TIMEOUT;

  public SocketClient(String host, int port) {
    if (host == null) {
      throw new IllegalArgumentException(CN + "invalid host name");
    }
    if (port <= 0) {
      throw new IllegalArgumentException(CN + "invalid port number");
    }
    this.host = host;
    this.port = port;
  }

  /**
   * Replies are appended to the caller's list, so any existing entries stay. Any IOException is
   * printed to standard error with the request text, then replaced by a new IOException that has
   * no message.
   */
  public void talk(String dataToWrite, List results) throws IOException {
    try {
      connect();
      setupIO();
      out.println(dataToWrite);
      out.flush();
      getResult(results);
    } catch (IOException e) {
      if (e.getMessage() != null) {
        System.err.println(CN + dataToWrite + " -> " + e.getMessage());
      }
      throw new IOException();
    } finally {
      closeSocket();
    }
  }

  /**
   * A value of zero or less makes getResult skip setSoTimeout, which leaves the socket's default
   * of no read timeout.
   */
  public void setTimeOut(int time) {
    timeout = time;
  }

  protected void getResult(List resultSet) throws IOException {

    try {
      // set the time out limit
      if (timeout > 0) {
        socket.setSoTimeout(timeout);
      }

      String result = in.readLine();
      // readLine returns null only once the server closes its side, so this loop waits for the
      // whole reply.
      while (result != null) {
        resultSet.add(result.trim());
        result = in.readLine();
      }
    } catch (InterruptedIOException e) {
      // A read that runs longer than the timeout raises SocketTimeoutException, which is a
      // subclass of InterruptedIOException.
      throw new IOException("read time out.");
    }
  }

  protected void connect() throws IOException {
    socket = new Socket(host, port);
  }

  protected void setupIO() throws IOException {
    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    out =
        new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket
            .getOutputStream())), true);
  }

  protected void closeSocket() throws IOException {
    if (socket != null) {
      socket.close();
    }
  }

}
