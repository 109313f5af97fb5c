/*
 * Declares the parameters allowed on the EXDATE property: at most one VALUE and one TZID
 * parameter, and any number of X parameters. The parameter classes are looked up by name on first
 * use and cached in static fields, and a class that cannot be found is raised as
 * NoClassDefFoundError.
 */
package edu.washington.cac.calendar.icalendar;

import java.util.Vector;

public class ExDate extends UnsupProp
{

	public ExDate()
	{
		super ( ExDate.getCalendarName());
	}


    public ExDate (String strValue)
    {
    	super (getCalendarName(), strValue);
    }        

    public static String getCalendarName()
    {
    	return "EXDATE";
    }

    protected void configProperty()
    {
        // [0,1]
        m_vParamZeroOne = new Vector<>();
        // The ternary loads each class only when its cache field is still null.
        m_vParamZeroOne.add (valueParamClass == null ? (valueParamClass = classForName ("edu.washington.cac.calendar.icalendar.ValueParam")) : valueParamClass);
        m_vParamZeroOne.add (tzidParamClass == null ? (tzidParamClass = classForName ("edu.washington.cac.calendar.icalendar.TZIDParam")) : tzidParamClass);

        // [0+]
        m_vParamZeroPlus = new Vector<>();
        m_vParamZeroPlus.add (xParamClass == null ? (xParamClass = classForName ("edu.washington.cac.calendar.icalendar.XParam")) : xParamClass);
		
    }

    
    static Class valueParamClass;
    static Class tzidParamClass;
    static Class xParamClass;


	static Class classForName (String in_strName)
	{
		try
		{
			return java.lang.Class.forName (in_strName);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError (e.getMessage());
		}
	}

}
