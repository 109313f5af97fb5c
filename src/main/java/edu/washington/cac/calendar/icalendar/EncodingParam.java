/*
 * Parameter named ENCODING with the names 8BIT and BASE64, which also accepts any IANA token or
 * X-name through the null-valued wildcard keys. The constructor applies the default 8BIT, and main
 * prints the results of setting valid and invalid values.
 */
package edu.washington.cac.calendar.icalendar;

import java.util.HashMap;

public class EncodingParam extends EnumParam
{

	public EncodingParam()
	{
		super ("ENCODING");
	}

	public EncodingParam (String in_strValue)
	{
		super ("ENCODING", in_strValue);
	}

	public EncodingParam (int iValue)
	{
		super ("ENCODING", iValue);
	}

	protected void configEnum()
	{
		m_hmValue = new HashMap<Integer, String>();
    	m_hmValue.put (new Integer (E8BIT), "8BIT");
    	m_hmValue.put (new Integer (BASE64), "BASE64");
    	// Null names mark these codes as wildcards: they are never matched by name, and they
    	// cannot be set by number.
    	m_hmValue.put (new Integer (IANATOKEN), null);
    	m_hmValue.put (new Integer (XNAME), null);

		m_strDefault = "8BIT";
	}
	
	/**
	 * Named codes start at 1 because 0 is the shared NONE value.
	 */
	static public final int E8BIT = 1;
	static public final int BASE64 = 2;



	// test code
	public static void main (String[] astrArgs)
	{
		EncodingParam ob = new EncodingParam();
		System.out.println (ob);
		try
		{
			ob.set ("BASE64");
			System.out.println (ob);
			ob.set (EncodingParam.E8BIT);
			System.out.println (ob);
			ob.set ("X-SLH-TRA");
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
