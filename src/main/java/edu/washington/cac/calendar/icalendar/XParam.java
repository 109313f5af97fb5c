package edu.washington.cac.calendar.icalendar;

/**
 * A non-standard parameter, named by its x-name (such as X-SLH-TRA).
 */
public class XParam extends TextParam
{
	public XParam (String strName)
	{
		// The x-name given, as X-SLH-TRA, is passed on as the parameter's name.
		super (strName);
	}
}
