package edu.washington.cac.calendar.icalendar;

import java.util.HashMap;

/**
 * The VALUE parameter: a property's value type. Its codes number the types in order from 1, so
 * DATE is 4 and DATE-TIME 5, the types TimeProp takes.
 */
public class ValueParam extends EnumParam
{
	public ValueParam()
	{
		super ("VALUE");
	}

	protected void configEnum()
	{
		String[] astrTypes = {"BINARY", "BOOLEAN", "CAL-ADDRESS", "DATE", "DATE-TIME", "DURATION",
			"FLOAT", "INTEGER", "PERIOD", "RECUR", "TEXT", "TIME", "URI", "UTC-OFFSET"};
		m_hmValue = new HashMap<Integer, String>();
		for (int i = 0; i < astrTypes.length; i++)
			m_hmValue.put (Integer.valueOf (i + 1), astrTypes[i]);
		m_hmValue.put (Integer.valueOf (IANATOKEN), null);
		m_hmValue.put (Integer.valueOf (XNAME), null);
	}

	static public final int DATE = 4;
	static public final int DATETIME = 5;
}
