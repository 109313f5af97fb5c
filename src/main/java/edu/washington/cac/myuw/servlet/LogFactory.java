/*
 * Builds Log instances from a stored default uid and stream. Null defaults fall through to Log's
 * own fallbacks: the no-uid placeholder and Logfile.log.
 */
package edu.washington.cac.myuw.servlet;

import java.io.PrintStream;

public class LogFactory {
	private String defaultUid;
	private PrintStream defaultPrintStream;
	
	public LogFactory() {
		this(null, null);
	}
	
	public LogFactory(String defaultUid, PrintStream defaultPrintStream) {
		this.defaultUid = defaultUid;
		this.defaultPrintStream = defaultPrintStream;
	}
	
	public Log create() {
		return new Log(defaultUid, defaultPrintStream);
	}
	
	public Log create(String uid) {
		return new Log(uid, defaultPrintStream);
	}
	
	public Log create(String uid, PrintStream printStream) {
		return new Log(uid, printStream);
	}
}
