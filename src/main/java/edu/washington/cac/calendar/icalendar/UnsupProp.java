package edu.washington.cac.calendar.icalendar;

/**
 * A property whose value type this library does not take apart: the value is kept and printed as
 * given, unescaped.
 */
public class UnsupProp extends TextProp
{
	public UnsupProp (String strName)
	{
		super (strName);
	}

	public UnsupProp (String strName, String strValue)
	{
		super (strName);
		m_strValue = strValue;
	}

	public String getString()
	{
		// The value is printed as stored, even when Config.bProcessTexts is on.
		return m_strValue;
	}
}
