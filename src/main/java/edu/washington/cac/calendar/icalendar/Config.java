package edu.washington.cac.calendar.icalendar;

import java.util.HashMap;

/**
 * The iCalendar library's configuration: the maps from each component, property and parameter
 * class to the name it is written under (a subclass such as cap.Config adds its own), the tests
 * for iana-tokens and x-names, and whether TEXT values are escaped when printed.
 */
public abstract class Config
{
	/**
	 * Static, keyed by class, and shared by every Config subclass.
	 */
	protected final static HashMap hmClassToNameAllComponent = new HashMap();
	protected final static HashMap hmClassToNameAllProperty = new HashMap();
	protected final static HashMap hmClassToNameAllParameter = new HashMap();

	// This package has no component class, and XParam has no fixed name, so neither is listed.
	static
	{
		putClassToName (hmClassToNameAllProperty, Duration.class, "DURATION");
		putClassToName (hmClassToNameAllProperty, Due.class, "DUE");
		putClassToName (hmClassToNameAllProperty, ExDate.class, "EXDATE");
		putClassToName (hmClassToNameAllProperty, ExRule.class, "EXRULE");
		putClassToName (hmClassToNameAllParameter, EncodingParam.class, "ENCODING");
		putClassToName (hmClassToNameAllParameter, FBTypeParam.class, "FBTYPE");
		putClassToName (hmClassToNameAllParameter, ValueParam.class, "VALUE");
		putClassToName (hmClassToNameAllParameter, TZIDParam.class, "TZID");
	}

	// Read by TextProp.getString.
	static boolean bProcessTexts = true;

	protected static void putClassToName (HashMap hm, Class c, String strName)
	{
		// A second name for the same class replaces the first.
		hm.put (c, strName);
	}

	protected static void putAllClassToName (HashMap hmTo, HashMap hmFrom)
	{
		// Entries from hmFrom replace hmTo's entries for the same class.
		hmTo.putAll (hmFrom);
	}

	/**
	 * With bProcessTexts true, TEXT values print with backslash, semicolon, comma and newline
	 * escaped as iCalendar requires; with false, they print as given.
	 */
	public static void init (boolean in_bProcessTexts)
	{
		// Static, so the setting applies to all printing in the process.
		bProcessTexts = in_bProcessTexts;
	}

	/**
	 * Texts are processed by default.
	 */
	public static void init()
	{
		init (true);
	}

	/**
	 * An x-name: "X-" then letters, digits and dashes, such as X-SLH-TRA.
	 */
	public static boolean isXName (String strValue)
	{
		// The whole string must match: "X-" alone fails and "x-foo" passes.
		return strValue.matches ("[Xx]-[A-Za-z0-9-]+");
	}

	/**
	 * An iana-token (letters, digits and dashes) that is not an x-name.
	 */
	public static boolean isIANAToken (String strValue)
	{
		// "DTSTART" passes, "X-FOO" fails the x-name test, and "" fails the pattern.
		return strValue.matches ("[A-Za-z0-9-]+") && !isXName (strValue);
	}
}
