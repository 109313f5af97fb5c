package edu.washington.cac.calendar.icalendar;

/**
 * A property whose value is a RECUR rule such as FREQ=DAILY;COUNT=10, kept as given: its ';' and
 * ',' separate the rule's parts and are not escaped.
 */
public class RecurProp extends UnsupProp
{
	public RecurProp (String strName)
	{
		// TEXT escaping is never applied to this value.
		super (strName);
	}
}
