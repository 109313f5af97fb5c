/*
 * EXRULE recurrence property; its behavior comes from RecurProp.
 */
package edu.washington.cac.calendar.icalendar;

public class ExRule extends RecurProp
{

	public ExRule()
	{
		super ("EXRULE");
	}


}
