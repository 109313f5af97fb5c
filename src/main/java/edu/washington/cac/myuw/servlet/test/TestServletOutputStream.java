package edu.washington.cac.myuw.servlet.test;

import java.io.IOException;
import java.io.PrintStream;

import javax.servlet.ServletOutputStream;

/**
 * Test output stream that writes every byte to the given stream instead of sending it.
 */
public class TestServletOutputStream extends ServletOutputStream {

  private PrintStream ps;
  public TestServletOutputStream(PrintStream ps) {
    this.ps = ps;
  }

  /**
   * Each byte goes straight to ps, as PrintStream.write(int) writes it.
   */
  public void write(int b) throws IOException { ps.write(b); }
  /**
   * Flushing passes through to ps.
   */
  public void flush() throws IOException { ps.flush(); }
}
