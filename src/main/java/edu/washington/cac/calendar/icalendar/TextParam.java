package edu.washington.cac.calendar.icalendar;

/**
 * The base of parameters: a name and a text value, written NAME=value.
 */
public class TextParam
{
	public TextParam (String strName)
	{
		m_strName = strName;
	}

	public String getName()
	{
		return m_strName;
	}

	/**
	 * Declares Exception so that EnumParam can override it with its checked failures.
	 */
	public void set (String strValue) throws Exception
	{
		m_strValue = strValue;
	}

	public String get()
	{
		return m_strValue;
	}

	public String toString()
	{
		// An unset value prints "NAME="; the value is printed without quoting or escaping.
		return getName() + "=" + (m_strValue == null ? "" : m_strValue);
	}

	private String m_strName;
	private String m_strValue;
}
