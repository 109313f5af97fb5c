package edu.washington.cac.calendar.icalendar;

/**
 * A property whose value is a DATE (type 4, as 19970714) or a DATE-TIME (type 5, as
 * 19970714T170000, or 19970714T170000Z in UTC). A value must have the form of the type; with
 * bUTC a DATE-TIME must be in UTC.
 */
public class TimeProp extends TextProp
{
	public TimeProp (String strName, int type, boolean bUTC)
	{
		super (strName);
		m_bUTC = bUTC;
		// No value is set yet, so check tests only the type. A type other than DATE or DATE-TIME
		// throws from the constructor.
		setType (type);
	}

	public TimeProp (String strName, String strValue, int type, boolean bUTC)
	{
		this (strName, type, bUTC);
		// The value is checked against the type set just above.
		set (strValue);
	}

	/**
	 * Refuses a type other than DATE or DATE-TIME, and one the value already set does not fit.
	 */
	public void setType (int type) throws IllegalArgumentException
	{
		check (m_strValue, type);
		m_iType = type;
	}

	public void set (String strValue) throws IllegalArgumentException
	{
		check (strValue, m_iType);
		m_strValue = strValue;
	}

	private void check (String strValue, int type)
	{
		String strForm;
		if (type == ValueParam.DATE)
			strForm = "\\d{8}";
		else if (type == ValueParam.DATETIME)
			strForm = m_bUTC ? "\\d{8}T\\d{6}Z" : "\\d{8}T\\d{6}Z?";
		else
			throw new IllegalArgumentException (getName() + ": type can only be DATE-TIME or DATE: " + type);
		// A null value always passes, so the type can be set before any value.
		if (strValue != null && !strValue.matches (strForm))
			throw new IllegalArgumentException (getName() + ": not a " +
				(type == ValueParam.DATE ? "DATE" : "DATE-TIME") + " value: " + strValue);
	}

	private int m_iType;
	private boolean m_bUTC;
}
