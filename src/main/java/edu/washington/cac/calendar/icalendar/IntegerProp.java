/*
 * Holds an INTEGER property's value as a boxed Integer that stays null until set; get then throws,
 * and toString prints NAME: with nothing after it.
 */
package edu.washington.cac.calendar.icalendar;

/**
 * A property whose value is an INTEGER; it has none until one is set.
 */
public class IntegerProp extends Property
{
	public IntegerProp (String strName)
	{
		super (strName);
	}

	public IntegerProp (String strName, Integer IValue)
	{
		super (strName);
		m_IValue = IValue;
	}

	public IntegerProp (String strName, int iValue)
	{
		this (strName, Integer.valueOf (iValue));
	}

	public void set (int iValue)
	{
		m_IValue = Integer.valueOf (iValue);
	}

	public int get() throws NoValueException
	{
		// Null means no value has been set yet.
		if (m_IValue == null)
			throw new NoValueException (getName() + ": no value");
		return m_IValue.intValue();
	}

	public String getString()
	{
		return m_IValue == null ? null : m_IValue.toString();
	}

	private Integer m_IValue;
}
