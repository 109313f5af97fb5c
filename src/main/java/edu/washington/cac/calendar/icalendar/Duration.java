package edu.washington.cac.calendar.icalendar;

/*
Duration

	Property Name:  DURATION
	
	Value Type:  DURATION, held as a signed number of seconds.
*/

public class Duration extends DurationProp
{

	public Duration()
	{
		super (getCalendarName());
	}

	public Duration (String strValue)
	{
		super (getCalendarName(), strValue);
	}

	public Duration (Integer IValue)
	{
		super (getCalendarName(), IValue);
	}

	/**
	 * The int is a count of seconds, so 3600 reads back as PT1H.
	 */
	public Duration (int iValue)
	{
		super (getCalendarName(), iValue);
	}

    public static String getCalendarName()
    {
    	return "DURATION";
    }


	
}
