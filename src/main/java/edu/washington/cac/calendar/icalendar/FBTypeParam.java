/*
 * Parameter named FBTYPE with the values FREE, BUSY, BUSY-UNAVAILABLE and BUSY-TENTATIVE, plus any
 * IANA token or X-name through the null-valued wildcard keys. The constructor applies the default
 * BUSY through the EnumParam machinery. main sets values by name and by number, and prints the
 * exceptions from an unknown code and an unknown string.
 */
package edu.washington.cac.calendar.icalendar;

import java.util.HashMap;

public class FBTypeParam extends EnumParam
{

	public FBTypeParam()
	{
		super ("FBTYPE");
	}

	public FBTypeParam (String in_strValue)
	{
		super ("FBTYPE", in_strValue);
	}

	public FBTypeParam (int iValue)
	{
		super ("FBTYPE", iValue);
	}


	protected void configEnum()
	{
		m_hmValue = new HashMap<Integer, String>();
    	m_hmValue.put (new Integer (FREE), "FREE");
    	m_hmValue.put (new Integer (BUSY), "BUSY");
    	// The stored name keeps its hyphen, and lookups by name ignore case.
    	m_hmValue.put (new Integer (BUSYUNAVAILABLE), "BUSY-UNAVAILABLE");
    	m_hmValue.put (new Integer (BUSYTENTATIVE), "BUSY-TENTATIVE");
    	m_hmValue.put (new Integer (IANATOKEN), null);
    	m_hmValue.put (new Integer (XNAME), null);

		m_strDefault = "BUSY";
	}

	/**
	 * Codes start at 1 so that none of them equals NONE.
	 */
	static public final int FREE = 1;
	static public final int BUSY = 2;
	static public final int BUSYUNAVAILABLE = 3;
	static public final int BUSYTENTATIVE = 4;


	// test code
	public static void main (String[] astrArgs)
	{
		FBTypeParam ob = new FBTypeParam();
		System.out.println (ob);
		try
		{
			ob.set ("FREE");
			System.out.println (ob);
			ob.set (FBTypeParam.BUSYUNAVAILABLE);
			System.out.println (ob);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		System.out.println (ob.get());

		System.out.println (ob.getEnum());

		System.out.println ("NOTE: should throw IllegalArgumentException:");
		try 
		{
			ob.set (666);
		}	
		catch (Exception e)
		{
			System.out.println ("\t"+e);
		}
		System.out.println ("NOTE: should throw IllegalArgumentException:");
		try 
		{
			ob.set ("six six six"); 
		}
		catch (Exception e)
		{
			System.out.println ("\t"+e);
		}

		System.out.println (ob);
	}	
}
