/*
 * Same name-and-code mechanism as EnumParam, applied to properties over the text property base
 * class. configEnum(), called from the constructor, fills m_hmValue, and m_strDefault, if set, is
 * then applied through set(). Each named code maps to its text, and a null-valued IANATOKEN or
 * XNAME entry lets the property accept any token or X-name. Every setter records the int code in
 * m_iValue first and then hands the text to the base class.
 */
package edu.washington.cac.calendar.icalendar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class EnumProp extends TextProp
{


    protected EnumProp (String strName)
    {
   		super (strName);
   		
   		// The map has to exist before the default is set, because set() looks names up in it.
   		configEnum();

		if (m_strDefault != null)
		{
			// A default that the subclass's own map rejects becomes an InternalError, not a
			// checked exception.
			try
			{
				set (m_strDefault);
			}
			catch (Exception e)
			{
				throw new InternalError (e.getLocalizedMessage());
			}
		}

    }

    public EnumProp (String strName, String in_strValue)
    {
    	this (strName);
   		// Any failure while setting the value is rethrown as IllegalArgumentException, keeping
   		// only its message.
   		try
   		{
    		set (in_strValue);
    	}
    	catch (Exception e)
    	{
    		throw new IllegalArgumentException (e.getLocalizedMessage());
    	}
    }

    public EnumProp (String strName, int iValue)
    {
    	this (strName);
   		try
   		{
    		set (iValue);
    	}
    	catch (Exception e)
    	{
    		throw new IllegalArgumentException (e.getLocalizedMessage());
    	}
    }


	public int getEnum()
	{
		return m_iValue;
	}


	public void setEnum (int in_iValue) throws Exception
	{
		String strValue;
		// NONE clears the value, and a code with no name, wildcards included, is rejected.
		if (in_iValue == NONE)
		{
			m_iValue = in_iValue;
			super.set (null);
		}
		else if (null == (strValue = intToString (in_iValue)))
		{
			throw new IllegalArgumentException (getName() + ": invalid int: " + in_iValue);
		}
		else
		{
			m_iValue = in_iValue;
			super.set (strValue);
		}
	}

	public void set (int in_iValue) throws Exception
	{
		setEnum (in_iValue);
	}
	
	
	/**
	 * Named values are checked before the wildcards, so a matching name wins over the IANA token
	 * and X-name cases. A nonzero stringToInt result is the only sign of a match.
	 */
	public void set (String in_strValue) throws Exception
	{
		// Order matters: null first, then the named values, then the token and X-name wildcards.
		if (isNone (in_strValue))
			m_iValue = NONE;
		else if (0 != stringToInt (in_strValue)) // 0 means parse failure
			m_iValue = stringToInt (in_strValue);
		else if (Config.isIANAToken (in_strValue) && m_hmValue != null && m_hmValue.containsKey (new Integer (IANATOKEN)))
			m_iValue = IANATOKEN;
		else if (Config.isXName (in_strValue) && m_hmValue != null && m_hmValue.containsKey (new Integer (XNAME)))
			m_iValue = XNAME;
		else
			throw new IllegalArgumentException (getName() + ": invalid string: \"" + in_strValue + "\"");
		
		super.set (in_strValue);
	}
	
	
	public boolean isComplete()
	{
		return m_iValue != NONE;
	}


	// default is no value --> null
	// subclasses can override
	public boolean isNone (String in_strValue)
	{
		return in_strValue == null;
	}


	// core enum methods --> subclasses can override
	public String intToString (int in_iValue)
	{
		if (m_hmValue == null)
			return null;
		
		return (String)m_hmValue.get (new Integer (in_iValue));
	}

	// ignores case
	public int stringToInt (String in_strValue) 
	{
		if (m_hmValue == null)
			return 0;
	
		if (in_strValue == null)
			return NONE;

		// Linear scan over every entry, comparing names without regard to case; null names never
		// match.
		Iterator iter = m_hmValue.entrySet().iterator();
		Map.Entry me;
		String strCandidate;
		while (iter.hasNext())
		{
			me = (Map.Entry)iter.next();
			strCandidate = (String)me.getValue();
			if (in_strValue.equalsIgnoreCase (strCandidate))
				return ((Integer)me.getKey()).intValue();
		}
		return 0;
	}



	// subclasses override this to supply their values
	protected void configEnum()
	{
		m_hmValue = new HashMap();
		m_hmValue.put (new Integer (IANATOKEN), null);
		m_hmValue.put (new Integer (XNAME), null);
	}


	/**
	 * Zero is both the empty state and the no-match result, so named codes in subclasses must be
	 * nonzero.
	 */
	public static final int NONE = 0;			// property not defined
	public static final int IANATOKEN = -1;
	public static final int XNAME = -2;
	
	protected int m_iValue = NONE;
	protected HashMap m_hmValue = null;
	protected String m_strDefault = null;



}
