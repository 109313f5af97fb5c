package edu.washington.cac.calendar.icalendar;

import java.util.Vector;

/**
 * The common base of properties: the name, the NAME:value form, and the parameter classes the
 * property allows, which configProperty fills when the property is made.
 */
public abstract class Property
{
	protected Property (String strName)
	{
		m_strName = strName;
		// Runs before subclass fields are set, so overrides may use only this class's vectors.
		configProperty();
	}

	public String getName()
	{
		return m_strName;
	}

	/**
	 * The value in iCalendar form, or null when none is set.
	 */
	public abstract String getString();

	public String toString()
	{
		String strValue = getString();
		// With no value this prints "NAME:".
		return m_strName + ":" + (strValue == null ? "" : strValue);
	}

	/**
	 * Subclasses that allow parameters put their classes in the vectors; by default none is listed.
	 */
	protected void configProperty()
	{
	}

	private String m_strName;
	// [0,1]
	protected Vector<Class<?>> m_vParamZeroOne = new Vector<>();
	// [0+]
	protected Vector<Class<?>> m_vParamZeroPlus = new Vector<>();
}
