package edu.washington.cac.calendar.icalendar;

/**
 * Thrown when the value of a property is asked for and none is set.
 */
public class NoValueException extends Exception
{
	/**
	 * Checked, so callers of get must handle or declare it.
	 */
	public NoValueException (String strMessage)
	{
		super (strMessage);
	}
}
