package edu.washington.cac.calendar.icalendar;

/**
 * The common base of components: the name written in BEGIN:name and END:name.
 */
public abstract class Component
{
	protected Component (String strName)
	{
		// The name written in both the BEGIN and the END line.
		m_strName = strName;
	}

	public String getName()
	{
		return m_strName;
	}

	private String m_strName;
}
