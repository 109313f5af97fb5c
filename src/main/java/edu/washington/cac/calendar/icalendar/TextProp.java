package edu.washington.cac.calendar.icalendar;

/**
 * A property whose value is TEXT. While Config processes texts, getString escapes backslash,
 * semicolon, comma and newline.
 */
public class TextProp extends Property
{
	public TextProp (String strName)
	{
		super (strName);
	}

	/**
	 * Declares Exception so that EnumProp can override it with its checked failures.
	 */
	public void set (String strValue) throws Exception
	{
		m_strValue = strValue;
	}

	public String get()
	{
		return m_strValue;
	}

	public String getString()
	{
		if (m_strValue == null || !Config.bProcessTexts)
			return m_strValue;
		// Backslash is doubled first. Done last, it would also double the backslashes the other
		// replacements add, so "a;b" would become a\\;b.
		return m_strValue.replace ("\\", "\\\\").replace (";", "\\;").replace (",", "\\,").replace ("\n", "\\n");
	}

	protected String m_strValue;
}
