/*
 * Holds a parameter whose value is one of a fixed set of names, keeping the text in the text base
 * class and a matching int code in m_iValue. A subclass fills m_hmValue with code-to-name pairs in
 * configEnum(); the constructor calls it and then applies m_strDefault. A null-valued IANATOKEN or
 * XNAME key lets the parameter accept any token or X-name. set(String) and setEnum(int) both
 * update the code and then pass the text to the base class.
 */
package edu.washington.cac.calendar.icalendar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class EnumParam extends TextParam
{


    protected EnumParam (String strName)
    {
   		super (strName);
   		
   		// configEnum() must run before the default is applied, since set() looks names up in the
   		// map it builds.
   		configEnum();

		if (m_strDefault != null)
		{
			// When the subclass's own map rejects its default, the failure is raised as
			// InternalError.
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

    public EnumParam (String strName, String in_strValue)
    {
    	this (strName);
   		try
   		{
    		set (in_strValue);
    	}
    	catch (Exception e)
    	{
    		throw new IllegalArgumentException (e.getLocalizedMessage());
    	}
    }

    public EnumParam (String strName, int iValue)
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
		// Codes whose name is null, including IANATOKEN and XNAME, make intToString return null,
		// so they cannot be set by number.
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
	 * Because stringToInt returns 0 both for no match and for NONE, named codes must be nonzero.
	 * Matching ignores case, and the caller's text is stored as given.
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

		// Null-valued wildcard entries never match, since equalsIgnoreCase(null) is false.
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
	 * NONE equals the no-match result of stringToInt, and the two wildcard codes are negative.
	 */
	public static final int NONE = 0;			// property not defined
	public static final int IANATOKEN = -1;
	public static final int XNAME = -2;
	
	protected int m_iValue = NONE;
	protected HashMap m_hmValue = null;
	protected String m_strDefault = null;



}
