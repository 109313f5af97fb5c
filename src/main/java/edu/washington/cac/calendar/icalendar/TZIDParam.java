package edu.washington.cac.calendar.icalendar;

/**
 * The TZID parameter: the time zone identifier of a time value.
 */
public class TZIDParam extends TextParam
{
	public TZIDParam()
	{
		// The value is set later with set.
		super ("TZID");
	}
}
