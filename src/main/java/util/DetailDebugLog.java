/*
 * Writes log messages to a text file, keeping only those whose level is at or above detailLevel.
 * Each constructor falls back to "debug log.log" when the name is null, and two of them open the
 * file in append mode. If the file cannot be opened, the writer stays null and every later print
 * writes nothing. A static one-permit semaphore makes writes from all instances and threads take
 * turns.
 */
package util;

import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Semaphore;

public class DetailDebugLog {
  public int detailLevel;
  private FileWriter fw = null;
  public static java.util.concurrent.Semaphore semaphore = new java.util.concurrent.Semaphore(1);
  private String filename;

  public DetailDebugLog(String logfile) {
    super();
    // With the default level 2, print(1, ...) is dropped and print(2, ...) is written.
    detailLevel = 2;
    if(logfile == null)
    {
      logfile = "debug log.log";
    }

      filename = logfile;
    try
    {
      fw = new FileWriter(filename, true);
    }
    catch (java.io.IOException ex)
    {
      ex.printStackTrace();
    }
  }

  public DetailDebugLog(int level, String logfile) {
    super();
    detailLevel = level;

    if(logfile == null)
    {
    logfile = "debug log.log";
    }

    filename = logfile;
    try {
      fw = new FileWriter(filename, true);
    }
    catch (java.io.IOException ex) {ex.printStackTrace();}
  }

  public DetailDebugLog(int level, String logfile, boolean append) {
    super();
    detailLevel = level;

    if(logfile == null)
    {
      logfile = "debug log.log";
    }

      filename = logfile;
    try {
      fw = new FileWriter(filename, append);
    }
    catch (java.io.IOException ex) {ex.printStackTrace();}
  }


  public void print(int level, String msg){
    try{
      semaphore.acquire();
	    try{
          if(level >= detailLevel && fw != null) {
		    fw.write(msg);
		    // Flushing after each message puts it in the file at once, so the message survives an
		    // abrupt exit.
		    fw.flush();
          }

        }
    catch(java.io.IOException ex){
      ex.printStackTrace();
    }
      // A failed write is caught by the inner handler, so the permit is still given back for other
      // writers.
      semaphore.release();

    }
  catch(java.lang.InterruptedException ex){
    ex.printStackTrace();
    }
  }

  public void println(int level, String msg){
    // Adds a CRLF line ending to the message before it is filtered and written like any other.
    print(level, msg + "\r\n");
  }
}
