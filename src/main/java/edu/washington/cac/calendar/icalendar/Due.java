package edu.washington.cac.calendar.icalendar;

import java.util.Vector;

/*
Due

	Property Name:  DUE

	Purpose:  This property defines the date and time that a To-do is
	expected to be completed.

	Value Type:  The default value type for this property is DATE-TIME.
	The value type can be set to DATE.

	Property Parameters:  non-standard, value data type and time zone
	identifier property parameters can be specified on this property.
*/
public class Due extends TimeProp
{

	public Due()
	{
		super (getCalendarName(), ValueParam.DATETIME, false);
	}

    protected Due (String strValue)
    {
    	super (getCalendarName(), strValue, ValueParam.DATETIME, false);
    }
    
    
    public static String getCalendarName()
    {
    	return "DUE";
    }


    /**
     * Only DATE-TIME (5) or DATE (4) are accepted; any other type throws before TimeProp sees it.
     */
    public void setType (int type) throws IllegalArgumentException
    {
    	if (type != ValueParam.DATETIME && type != ValueParam.DATE)
    		throw new IllegalArgumentException (getName() + ":setType()" +
    			": type can only be DATE-TIME or DATE");
		super.setType (type);
    }

    
    /**
     * X parameters may repeat, while VALUE and TZID may each appear at most once.
     */
    protected void configProperty()
    {
        // [0+]
        m_vParamZeroPlus = new Vector<>();
        // Each Class is looked up on first use and then cached in a static field that all Due
        // instances share.
        m_vParamZeroPlus.add (xParamClass == null ? (xParamClass = classForName ("edu.washington.cac.calendar.icalendar.XParam")) : xParamClass);

                
        // [0,1]
        m_vParamZeroOne = new Vector<>();
        m_vParamZeroOne.add (valueParamClass == null ? (valueParamClass = classForName ("edu.washington.cac.calendar.icalendar.ValueParam")) : valueParamClass);
        m_vParamZeroOne.add (tzidParamClass == null ? (tzidParamClass = classForName ("edu.washington.cac.calendar.icalendar.TZIDParam")) : tzidParamClass);

    }


    static Class xParamClass;
    static Class valueParamClass;
    static Class tzidParamClass;

	/**
	 * Rethrows the checked ClassNotFoundException as an unchecked NoClassDefFoundError, so
	 * configProperty needs no throws clause.
	 */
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
