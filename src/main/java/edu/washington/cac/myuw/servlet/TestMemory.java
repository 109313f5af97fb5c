package edu.washington.cac.myuw.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestMemory extends UWServlet {
 
  /**
   * Prints the memory status to a newly created log.
   */

public void doGet(HttpServletRequest req, HttpServletResponse res) {

  // Runs on every GET and writes to a fresh log each time; nothing is written to the response.
  Memory mem = new Memory();
  mem.printStatus(createLog());
  
  
} // doGet

} // TestMemory
