/*
 * Converts between duration text such as P11W or -P13DT5H4M37S and a signed count of seconds kept
 * by the integer base class. set(String) walks the text with one ParsePosition, adding number
 * times unit size for each part, and stores the signed total through set(int). getString() reads
 * that total back and rebuilds the text, preferring whole weeks. The two private helpers check the
 * unit letter at the current index and return its size in seconds. Because only seconds are kept,
 * text round-trips by value but not always by form: P7D comes back as P1W.
 */
package edu.washington.cac.calendar.icalendar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

/*
	Base class for properties whose value is a duration such as
	P11W or -P13DT5H4M37S.  The value is held as a signed number
	of seconds.
*/

public abstract class DurationProp extends IntegerProp
{

    protected DurationProp (String strName)
	{
		super (strName);
	}

    protected DurationProp (String strName, String strValue)
    {
    	// Delegates to set(String), so malformed text makes construction fail with
    	// IllegalArgumentException.
    	this (strName);
    	set (strValue);
    }

	protected DurationProp (String strName, Integer IValue)
	{
		super (strName, IValue);
	}

	protected DurationProp (String strName, int iValue)
	{
		super (strName, iValue);
	}

	/**
	 * Accepted form: optional sign, 'P', then either a week part that must end the text or a day
	 * part, then optionally 'T' with one to three hour, minute or second parts. Example:
	 * -P13DT5H4M37S gives 13*86400 + 5*3600 + 4*60 + 37 = 1141477, stored as -1141477.
	 */
	public void set (String strValue)
	{
		NumberFormat nf = DecimalFormat.getNumberInstance();
		ParsePosition pp = new ParsePosition (0);
		int iMult = 1;
		int iSeconds = 0;
		Number num;
		String strLast = null;		

		// Integer-only parsing makes each number stop at its unit letter instead of reading on
		// into a fraction.
		nf.setParseIntegerOnly (true);


		pp.setIndex (0);															
		if (strValue.startsWith ("+", pp.getIndex()))
			pp.setIndex (pp.getIndex() + 1);									// +
		else if (strValue.startsWith ("-", pp.getIndex()))						// -
		{
			iMult = -1;
			pp.setIndex (pp.getIndex() + 1);
		}
		if (strValue.startsWith ("P", pp.getIndex()))							// P
			pp.setIndex (pp.getIndex() + 1);
		else
			throw new IllegalArgumentException (getName() + ": illegal duration format; " +
					"expected a 'P': " + strValue);
		// The date part is skipped when 'T' follows 'P' directly, as in PT37S.
		if (!strValue.startsWith ("T", pp.getIndex()))
		{
			num = nf.parse (strValue, pp);										// #
			if (num == null)
				throw new IllegalArgumentException (getName() + ": illegal duration format; " + 
					"expected a number: " + strValue);
			// The helper throws unless a 'W' or 'D' sits at the current index, so the checks below
			// only decide whether that letter is allowed where it is.
			iSeconds += (num.intValue() * getMultiplierWD (strValue, pp, null));
			// check for ending
			if (strValue.startsWith ("W", pp.getIndex()))
			{
				// A week part must be the last thing in the string, so P1WT2H is rejected here.
				if (strValue.length() != (pp.getIndex() + 1))
					throw new IllegalArgumentException (getName() + ": illegal duration format; " +
						"not expecting a 'W': " + strValue);
			}
			else if (strValue.startsWith ("D", pp.getIndex()))						// W/D
				{ /* OK */ }
			else														
				throw new IllegalArgumentException (getName() + ": illegal duration format; " + 
					"expected a 'D': " + strValue);
			// Step past the W or D so the index rests on a possible 'T'.
			pp.setIndex (pp.getIndex() + 1);									// W/D
		}
		if (strValue.startsWith ("T", pp.getIndex()))
		{
			pp.setIndex (pp.getIndex() + 1);									// T
			num = nf.parse (strValue, pp);						// #
			if (num == null)
				throw new IllegalArgumentException (getName() + ": illegal duration format; " + 
					"expected a number: " + strValue);
			// strLast keeps the previous unit letter so the helper can enforce H before M before
			// S; it is null for the first time part.
			iSeconds += (num.intValue() * getMultiplierHMS (strValue, pp, strLast));
			strLast = strValue.substring (pp.getIndex(), pp.getIndex() + 1);
			pp.setIndex (pp.getIndex() + 1);					// H/M/S
			// there might be more
			if (strValue.length() != pp.getIndex())
			{
				// The second and third time parts are optional and are parsed only while text
				// remains.
				num = nf.parse (strValue, pp);						// #
				if (num == null)
					throw new IllegalArgumentException (getName() + ": illegal duration format; " + 
						"expected a number: " + strValue);
				iSeconds += (num.intValue() * getMultiplierHMS (strValue, pp, strLast));
				strLast = strValue.substring (pp.getIndex(), pp.getIndex() + 1);
				pp.setIndex (pp.getIndex() + 1);					// H/M/S
			}
			if (strValue.length() != pp.getIndex())
			{
				num = nf.parse (strValue, pp);						// #
				if (num == null)
					throw new IllegalArgumentException (getName() + ": illegal duration format; " + 
						"expected a number: " + strValue);
				iSeconds += (num.intValue() * getMultiplierHMS (strValue, pp, strLast));
				strLast = strValue.substring (pp.getIndex(), pp.getIndex() + 1);
				pp.setIndex (pp.getIndex() + 1);					// H/M/S
			}
		}
		// Leftover text is an error; for P7D3H the index stops at '3' because no 'T' follows the
		// day part, so this throws.
		if (strValue.length() != pp.getIndex())
		{
			throw new IllegalArgumentException (getName() + ": illegal duration format; " + 
				"extraneous text: " + strValue);
		}
		// The sign is applied once to the whole total.
		set (iMult * iSeconds);
	}


	/**
	 * Returns null when no value is set. Any multiple of 604800 seconds, zero included, prints as
	 * weeks only (0 gives P0W); otherwise days, then 'T' with hours, minutes and seconds, leaving
	 * out zero fields. Example: 3872 has no days, then 1H (3600), 4M (240) and 32S, giving
	 * PT1H4M32S.
	 */
	public String getString()
	{
		String strDuration = "";
		int iTotalSeconds;
		int iModSeconds;

		try
		{
			iTotalSeconds = get();
		}
		catch (NoValueException e)
		{
			return null;
		}

		iModSeconds = iTotalSeconds;
		// The sign is written once and the remaining steps work on the magnitude.
		if (iModSeconds < 0)
		{
			strDuration += "-";
			iModSeconds = -iModSeconds;
		}	
		strDuration += "P";
		if ((iModSeconds % mc_SecsPerWeek) == 0)
		{
			strDuration += (iModSeconds / mc_SecsPerWeek) + "W";
			iModSeconds = 0;
		}	
		else
		{
			int iDays, iHours, iMinutes, iSeconds;
			if (iModSeconds >=mc_SecsPerDay)
			{	
				iDays = iModSeconds / mc_SecsPerDay;
				strDuration += iDays + "D";
				iModSeconds -= iDays * mc_SecsPerDay;
			}	

			// 'T' is added only when time is left after whole days, so 172800 prints as P2D.
			if (iModSeconds != 0)
				strDuration += "T";

			if (iModSeconds >= mc_SecsPerHour)
			{	
				iHours = iModSeconds / mc_SecsPerHour;
				strDuration += iHours + "H";
				iModSeconds -= iHours * mc_SecsPerHour;
			}	
				
			if (iModSeconds >= mc_SecsPerMinute)
			{	
				iMinutes = iModSeconds / mc_SecsPerMinute;
				strDuration += iMinutes + "M";
				iModSeconds -= iMinutes * mc_SecsPerMinute;
			}	

			if (iModSeconds > 0)
			{	
				iSeconds = iModSeconds;
				strDuration += iSeconds + "S";
				iModSeconds = 0;
			}	
		}
		return strDuration;
	}

	// P1W or P1D
	private int getMultiplierWD (String strValue, ParsePosition pp, String strLast)
	{
		// Returns 604800 for 'W' or 86400 for 'D' at the current index, and throws for any other
		// letter.
		if (strValue.startsWith ("W", pp.getIndex()))
			return mc_SecsPerWeek;
		if (strValue.startsWith ("D", pp.getIndex()))
			return mc_SecsPerDay;
		throw new IllegalArgumentException (getName() + ": illegal duration format; " + 
			"expected a 'W' or 'D': " + strValue);
	}
	
	// T1H & T2M & T3S & PT1M & PT1S & PT1H1S
	private int getMultiplierHMS (String strValue, ParsePosition pp, String strLast) throws IllegalArgumentException
	{
		// H is accepted only as the first time part, and M only as the first part or right after
		// H.
		if (strValue.startsWith ("H", pp.getIndex()) && strLast == null)			// H but not allowed after M or S
			return mc_SecsPerHour;
		if (strValue.startsWith ("M", pp.getIndex()) && (strLast == null || strLast.startsWith ("H")))	// M but not allowed after S
			return mc_SecsPerMinute;
		if (strValue.startsWith ("S", pp.getIndex()))
			return 1;
		throw new IllegalArgumentException (getName() + ": illegal duration format; " + 
			"expected an 'H', 'M' or 'S': " + strValue);
	}

	/**
	 * Seconds per unit: 60, 60*60, 24*3600 and 7*86400.
	 */
	protected static final int mc_SecsPerMinute = 60;
	protected static final int mc_SecsPerHour = 3600;
	protected static final int mc_SecsPerDay = 86400;
	protected static final int mc_SecsPerWeek = 604800;



	/**
	 * Prints sample conversions; P7D shows a value that comes back as P1W, and P7D3H shows text
	 * being rejected.
	 */
	public static void main (String[] astrArgs) 
	{
		String strValue;
		int iValue;
		Duration duration = new Duration();
		try
		{
			iValue = 3872;	
			System.out.println ("int: " + iValue);
			duration.set (iValue);
			System.out.println (duration);


			strValue = "-P11W";	
			System.out.println ("string: " + strValue);
			duration.set (strValue);
			System.out.println (duration);

			
			strValue = "-P13DT5H4M37S";	
			System.out.println ("string: " + strValue);
			duration.set (strValue);
			System.out.println (duration);

			
			strValue = "PT37S";	
			System.out.println ("string: " + strValue);
			duration.set (strValue);
			System.out.println (duration);

			System.out.println ("Note: next set will not match in display, but will match in value");
			strValue = "P7D";	
			System.out.println ("string: " + strValue);
			duration.set (strValue);
			System.out.println (duration);
			

		}
		catch (IllegalArgumentException e)
		{
			System.out.println ("IllegalArgumentException:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			System.out.println ("other exception:" + e.getLocalizedMessage());
			e.printStackTrace();
		}


		try
		{
			System.out.println ("Note: next set will throw IllegalArgumentException");
			strValue = "P7D3H";	
			System.out.println ("string: " + strValue);
			duration.set (strValue);
			System.out.println (duration);
		}
		catch (IllegalArgumentException e)
		{
			System.out.println (e.getLocalizedMessage());
		}
	}


}
