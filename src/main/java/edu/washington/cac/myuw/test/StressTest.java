/*
 * Runs a load test by starting several threads, each calling runTest once for every one of 181
 * user ids. main loads a subclass by the name in args[0], reads the id file once into the shared
 * static array, then starts one fresh instance per thread, each with its own step from PRIMES.
 * Because 181 is prime and every step is below it, each thread visits every index exactly once, in
 * a different order.
 */
package edu.washington.cac.myuw.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class StressTest extends Thread {
  private String idsFile;
  private static final int DESIRED_SIZE=181;
  /**
   * Static, so the ids read through the first instance are shared by every thread.
   */
  protected static String uwnetids[] = new String[DESIRED_SIZE];

  protected void setIdsFile(String idsFile) { this.idsFile = idsFile; }
  protected int getInterval() { return interval; }

  private int interval;
  private void setInterval(int interval) { this.interval = interval; }

  protected abstract void runTest(int index) throws Exception; 

  protected void readEntry(int i, String line) {
    uwnetids[i] = line;
  }

  /**
   * Needs idsFile set during construction, since main calls this right after newInstance; fewer
   * than 181 lines or any read failure ends the program.
   */
  private void readInfo() {
    BufferedReader in=null;
    try {
      in = new BufferedReader(new FileReader(idsFile));
      int i=0;
      String s;
      while((s=in.readLine())!=null && i<DESIRED_SIZE) { readEntry(i,s); i++; }
      if(i!=DESIRED_SIZE) { 
        System.err.println("Not enough netids: "+i);
        System.exit(1);
      }
    }
    catch(IOException ioe) {
      System.err.println(idsFile+" can't be read!");
      System.exit(1);
    }
    catch(Exception e) {
      e.printStackTrace();
      System.exit(1);
    }
    finally {
      try {
        if(in!=null) { in.close(); }
      }
      catch(IOException ioe) {}
    }
  }

  public void run() {
    long startTime=System.currentTimeMillis();
    int index=(int)(Math.random()*DESIRED_SIZE);
    System.out.println(interval+": "+index);
    for(int i=0; i<DESIRED_SIZE; i++) {
      try {
        runTest(index);
      }
      catch(Throwable e) { e.printStackTrace(); }
      // With interval 3 and a start of 179, indexes run 179, 1, 4, 7 and so on.
      index=(index+interval) % DESIRED_SIZE;
    }
    long totalTime=System.currentTimeMillis()-startTime;
    System.out.println(interval+" ending. Time= "+(totalTime)+" milliseconds.");
  }

  private static final int PRIMES[]={1,2,3,5,7,11,13,17,19,23,29,31,37,41,43,47,53,59,61,67,71,73,79};
  private static final int NUMBER_OF_THREADS = 5;

  public static void main(String args[]) throws ClassNotFoundException,InstantiationException,IllegalAccessException {
    int numberOfThreads=NUMBER_OF_THREADS;
    // The optional second argument sets the thread count; it can be at most 23, the length of
    // PRIMES.
    if(args.length>1) { numberOfThreads=(new Integer(args[1])).intValue(); }
    System.err.println(numberOfThreads);
    StressTest st = (StressTest)Class.forName(args[0]).newInstance();
    st.readInfo();
    
    for(int i=0; i<numberOfThreads; i++) {
      st = (StressTest)Class.forName(args[0]).newInstance();
      st.setInterval(PRIMES[i]);
      st.start();
    }

  }
}
