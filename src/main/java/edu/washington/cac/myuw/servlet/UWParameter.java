package edu.washington.cac.myuw.servlet;

import edu.washington.cac.gsbarnes.util.Splitter;

import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

/**
 * This class gives a little bit on control over parameters in a ServletRequest.
 * 
 */
public class UWParameter {
	protected ServletRequest req;

	public UWParameter(ServletRequest req) {
		if (req == null) {
			throw new IllegalArgumentException("UWParameter: null parameter.");
		}
		this.req = req;
	}

	public Enumeration getParameterNames() {
		return req.getParameterNames();
	}

	/**
	 * Passing this as n disables the count check in getPValues.
	 */
	public static final int ANY = -1;

	/**
	 * Calling routine can specify exactly how many values a parameter must have.
	 * If the parameter is a getParameterValues != null, the verification occurs
	 * here. This is so this routines caller can just use the optimized version
	 * with one String (which gives one String[1] on getParameterValues) by
	 * specifying the 2 Boolean flags to not allow nulls.
	 * 
	 * @param pName is the name of the field to fetch in the request.
	 * @param n is the number of strings to fetch, or ANY.
	 * @param allowNull should be true to allow getParameterValues = null, in
	 * which case getPValues returns null.
	 * @param allowBlank should be true to allow empty values.
	 * @throws WrongNumberOfParameterComponentsException when the request has an
	 * incorrect number of values to satisfy 'n'.
	 * @return null allowed, or String[formal_parameter_N]
	 *  
	 */
	public String[] getPValues(String pName, int n, boolean allowNull, boolean allowBlank) throws ParameterException {
		if (pName == null) {
			throw new IllegalArgumentException("Parameter::getPValues null input");
		}
		String[] pValues = req.getParameterValues(pName);
		if (pValues != null) {
			// For example, n=1 with the values ["a","b"] throws; with n=ANY any length is
			// accepted.
			if (pValues.length != n && n != ANY) { // count good?
				String message = "problem with parameter " + pName + ": length=" + pValues.length + "; expected: " + n;
				throw new WrongNumberOfParameterComponentsException(message);
			}
			// The blank check runs before trimming, so " " passes as non-blank and then becomes ""
			// after trimming.
			if (!allowBlank) {
				for (int i = 0; i < pValues.length; i++) {
					if (pValues[i].length() == 0) {
						String message = "value " + i + " of parameter " + pName + " is blank";
						throw new BlankParameterException(message);
					}
				}
			}
			// The trim writes back into the array the request returned, so that array holds the
			// trimmed values afterwards.
			for (int i = 0; i < pValues.length; i++) {
				// Trim values with leading or trailing blanks.
				if (pValues[i] != null && pValues[i].length() > 0 && (pValues[i].startsWith(" ") || pValues[i].endsWith(" "))) {
					pValues[i] = pValues[i].trim();
				}
			}
			return pValues;
		} else if (!allowNull) {
			String message = "problem with parameter " + pName + ": null";
			throw new NullParameterException(message);
		} else {
			// Reached only when allowNull is true; callers must check for null.
			return pValues; // null.
		}
	} // getPValues

	/**
	 * Get exactly 'n' parameters.
	 * 
	 * @param pName is the name of the parameter to fetch.
	 * @param n is the number of strings to fetch.
	 * @throws WrongNumberOfParameterComponentsException is thrown when the
	 * request has an incorrect number of values to satisfy 'n'.
	 * @throws NullParameterException is thrown for null parameters.
	 * @throws BlankParameterException is thrown for blank parameters.
	 */
	public String[] getPValues(String pName, int n) throws ParameterException {
		if (pName == null) {
			throw new IllegalArgumentException("Parameter::getPValues null input");
		}
		return getPValues(pName, n, false, false);
	}

	/**
	 * Fetch any number of parameter values; blank values are allowed.
	 * 
	 * @param pName is the name of the parameter to fetch.
	 * @throws NullParameterException is thrown for null parameters.
	 */
	public String[] getPValues(String pName) throws ParameterException {
		if (pName == null) {
			throw new IllegalArgumentException("Parameter::getPValues null input");
		}
		return getPValues(pName, ANY, false, true);
	}

	/**
	 * Get exactly 1 parameter.
	 * 
	 * @param pName is the name of the parameter to fetch.
	 * @throws NullParameterException is thrown when the request has no value.
	 * @throws WrongNumberOfParameterComponentsException is thrown when the
	 * request has more than 1 value.
	 * @throws BlankParameterException is thrown for blank parameters.
	 */
	public String getPValue(String pName) throws ParameterException {
		if (pName == null) {
			throw new IllegalArgumentException("Parameter::getPValue null input");
		}
		// Index 0 is safe: allowNull=false rules out null, and n=1 guarantees exactly one element.
		return getPValues(pName, 1, false, false)[0];
	}

	/**
	 * Get exactly 0 or 1 parameter. 0 is allowed if and only if it is the
	 * non-strict case: strict=false.
	 * 
	 * @param pName is the name of the parameter to fetch.
	 * @throws NullParameterException is thrown in the strict case when the
	 * request has no value.
	 * @throws BlankParameterException is thrown in the strict case for blank
	 * parameters.
	 */
	public String getPValue(String pName, boolean strict) throws ParameterException {
		if (pName == null) {
			throw new IllegalArgumentException("Parameter::getPValue null input");
		}
		// When strict is false, null and blank values are allowed and any count is accepted, so
		// extra values beyond the first are silently ignored.
		String[] pValues = getPValues(pName, strict ? 1 : ANY, !strict, !strict);
		if (pValues == null) {
			return null;
		}
		// The array may be empty if the request gave a zero-length array, which makes this index
		// throw.
		return pValues[0];
	}

	public String[] paramSplit2(String s, String delims, int fieldCount) throws ParameterException {
		String f[]; // For field, of course.

		if (s == null) {
			throw new IllegalArgumentException("paramSplit2: Null input.");
		}
		// StringTokenizer skips empty tokens, so "a,,b" with "," gives 2 fields, not 3.
		StringTokenizer st = new StringTokenizer(s, delims);
		f = new String[fieldCount];
		int fc = 0; // Field count.
		while (st.hasMoreTokens()) {
			// The check comes before the store, so the array never overflows.
			if (fc >= fieldCount) {
				throw new TooManyParameterComponentsException("Has more components than expected: " + s);
			}
			f[fc++] = st.nextToken();
		}
		if (fc < fieldCount) {
			throw new TooFewParameterComponentsException("Has fewer components than expected: " + s);
		}
		return f;
	}

	public String[] paramSplit(String s, String delims, int fieldCount) throws ParameterException {
		if (s == null) {
			throw new IllegalArgumentException("Parameter::paramSplit: Null parameter.");
		}

		String f[]; // For field, of course.

		Splitter spl = new Splitter(delims);
		f = spl.split(s);

		// Unlike paramSplit2, any count mismatch throws the general exception, not the more
		// specific Too few or Too many exceptions.
		if (f.length != fieldCount) {
			throw new WrongNumberOfParameterComponentsException("expected " + fieldCount + " components, found " + f.length);
		}
		return f;

	} // paramSplit

	// Display on System.err the names and values of all the parameters.
	public void printAll() {
		Enumeration e = req.getParameterNames();
		while (e.hasMoreElements()) {
			String pName = (String) e.nextElement();
			System.err.print(pName + ": ");
			String pValues[] = req.getParameterValues(pName);
			// getParameterValues is expected to be non-null for a name that came from
			// getParameterNames.
			for (int i = 0; i < pValues.length; i++) {
				if (i > 0) {
					System.err.print(", ");
				}
				System.err.print(pValues[i]);
			}
			System.err.println("");
		} // each parameter name
		System.err.println("--end--");
	} // printAll

} // UWParameter
