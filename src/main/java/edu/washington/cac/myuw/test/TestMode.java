/*
 * Loads the stress-test properties from the classpath once, and reports test mode only when ONTEST
 * reads "true", ignoring case; a missing file or key gives false.
 */
package edu.washington.cac.myuw.test;

import java.util.Properties;

public class TestMode {
	private static final String PROPERTIES_FILE="/properties/dbclient/stresstest.properties";
	private static Properties properties = new Properties();
	static {
		try { properties.load(TestMode.class.getResourceAsStream(PROPERTIES_FILE)); }
		catch(Exception e) { }
	}

	private TestMode() {}

	public static boolean isTestMode() {
		try { return (new Boolean(properties.getProperty("ONTEST"))).booleanValue(); }
		catch(Exception e) { return false; }
	}

	public static void main(String args[]) {
		System.out.println("isTestMode: "+isTestMode());
	}
}
