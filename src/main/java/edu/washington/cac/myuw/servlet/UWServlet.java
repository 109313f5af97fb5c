package edu.washington.cac.myuw.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/**
 * This is a class that servlets in this project can extend to get some
 * consistent utilities.
 */
public class UWServlet extends HttpServlet {
	private static final String DEFAULT_ID = "Unnamed servlet";

	protected String id = DEFAULT_ID; // For log files
	private LogFactory logFactory = null;

	protected UWServlet(LogFactory logFactory) {
		super();
		this.logFactory = logFactory;
	}

	protected UWServlet() {
		super();
		// The no-argument constructor always uses the default LogFactory; subclasses that pass
		// their own factory can change where logs go.
		logFactory = new LogFactory();
	}


	protected LogFactory getLogFactory() {
		return logFactory;
	}

	/**
	 * Subclass servlets should use this Log creator, to use the default
	 * stdout/err behavior, or replace its implementation, to put logging into
	 * files for a production environment.
	 */
	protected Log createLog() {
		return logFactory.create();
	}

	/**
	 * @return the "Referer" from the HTTP request header.
	 */
	public static String getReferer(HttpServletRequest req) {
		return req.getHeader("Referer");
	}

	/**
	 * @return the "User-Agent" from the HTTP request header.
	 */
	public static String getBrowser(HttpServletRequest req) {
		return req.getHeader("User-Agent");
	}

	private static final String HTTP = "http";
	private static final String HTTPS = "https";
	private static final String PROTOCOL_END = "://";
	private static final String ROOTED_START = "/";

	public static boolean isRootedRelativeUrl(String url) {
		// Throws on a null url; this check must come before isRelativeUrl in redirectUrl, because
		// "/x" has no "://" either.
		return url.startsWith(ROOTED_START);
	}

	public static boolean isRelativeUrl(String url) {
		// Any string without "://" counts as relative, including "x.html" and "../a".
		return url.indexOf(PROTOCOL_END) == -1;
	}

	public static boolean isHttps(HttpServletRequest req) {
		return req.getScheme().equals(HTTPS);
	} // isHttps

	private static final int DEF_SSL_PORT = 443;
	private static final String DEF_SSL_PORTS = "443";
	/**
	 * Equals 3, the number of characters to remove after the colon.
	 */
	private static final int DEF_SSL_PORTL = DEF_SSL_PORTS.length();

	/**
	 * Returns the request URL, converting it to HTTPS if that is necessary.
	 * 
	 * The default port (443) for HTTPS is appropriately removed from the URL.
	 * 
	 * @param req is the usual request.
	 * @param forceHttps should be true if a secure response is to be sent.
	 */
	public static StringBuffer getReqUrl(HttpServletRequest req, boolean forceHttps) {
		if (req == null) {
			throw new IllegalArgumentException("UWServlet::getReqURL: req is null.");
		}

		StringBuffer requrl = HttpUtils.getRequestURL(req);
		if (forceHttps && !isHttps(req)) { // If needed
			// switch the URL to https.
			requrl.insert(HTTP.length(), 's');
		}
		int port = req.getServerPort();
		String urlString = requrl.toString(); /* temp string */
		int startIndex = 0, endIndex = 0;
		if (port == DEF_SSL_PORT) {
			// Remove the default ssl port number where it ends the host part.
			endIndex = urlString.indexOf(ROOTED_START, urlString.indexOf(PROTOCOL_END) + PROTOCOL_END.length());
			startIndex = endIndex - DEF_SSL_PORTL;
			if (endIndex != -1 && urlString.startsWith(":" + DEF_SSL_PORTS, startIndex - 1)) {
				requrl.delete(startIndex - 1, endIndex);
			}
		}
		return requrl;
	} // getReqURL

	/**
	 * @see #getReqUrl
	 * @param req is the usual request.
	 * @param forceHttps should be true if a secure response is to be sent.
	 * @return URL with servlet path.
	 */
	protected static StringBuffer getReqUrlPath(HttpServletRequest req, boolean forceHttps) {
		if (req == null) {
			throw new IllegalArgumentException("UWServlet::getReqURL: req is null.");
		}

		return trimServlet(getReqUrl(req, forceHttps));
	}

	/**
	 * Internal method used by getReqUrlPath
	 * 
	 * @param requrl URL StringBuffer.
	 * @return URL StringBuffer with servlet removed.
	 */
	protected static StringBuffer trimServlet(StringBuffer requrl) {
		// Keep everything up to and including the last "/".
		requrl.setLength(requrl.toString().lastIndexOf("/") + 1);

		return requrl;
	} // trimServlet

	/**
	 * @see #getReqUrl
	 * @param req is the usual request.
	 * @param forceHttps should be true if a secure response is to be sent.
	 * @return URL w/o path.
	 */
	public static StringBuffer getReqUrlNoPath(HttpServletRequest req, boolean forceHttps) {
		if (req == null) {
			throw new IllegalArgumentException("UWServlet::getReqURLNoPath: req is null.");
		}

		// Note: this method is modeled after getReqUrlPath.
		StringBuffer requrl = getReqUrl(req, forceHttps);
		// Search past "https://"; the rooted start "/" has to remain.
		requrl.setLength(requrl.toString().indexOf(ROOTED_START, 8) + 1);
		return requrl;
	} // getReqURLNoPath

	/**
	 * @return a URL for redirecting the client from its current location to
	 * another location.
	 * 
	 * @param req is the usual request.
	 * @param location has various possible relative or absolute formats.
	 * @param forceHttps should be true if a secure response is to be sent.
	 */
	public static String redirectUrl(HttpServletRequest req, String location, boolean forceHttps) {
		String requrl;

		/* Is the location a rooted relative path? */

		if (isRootedRelativeUrl(location)) {
			// The host part already ends in "/", so the location's own "/" is dropped.
			requrl = getReqUrlNoPath(req, forceHttps) + location.substring(1);
		} else if (isRelativeUrl(location)) {
			return /* filepath */
			getReqUrlPath(req, forceHttps) + location;
		} else {
			/* absolute url */
			return location;
		}
		return requrl;
	} // redirectUrl

	/**
	 * Sets the appropriate HttpServletResponse parameters for redirection. This
	 * method uses redirectUrl.
	 * 
	 * @param req is the usual request.
	 * @param res is the response to redirect.
	 * @param location for redirect target.
	 * @param forceHttps should be true if a secure response is to be sent.
	 * @param encode should be true to encode the redirect URL.
	 */
	public static void sendRedirect(HttpServletRequest req, HttpServletResponse res, String location, boolean forceHttps, boolean encode) throws IOException {
		if (encode) {
			// encodeRedirectUrl can add the session id when cookies are not in use.
			res.sendRedirect(res.encodeRedirectUrl(redirectUrl(req, location, forceHttps)));
		} else {
			res.sendRedirect(redirectUrl(req, location, forceHttps));
		}

	} // sendRedirect

	/**
	 * @see #sendRedirect(HttpServletRequest, HttpServletResponse, String,
	 * boolean, boolean)
	 */
	public static void sendRedirect(HttpServletRequest req, HttpServletResponse res, String location, boolean forceHttps) throws IOException {
		// This overload always encodes the redirect URL.
		sendRedirect(req, res, location, forceHttps, true);
	} // sendRedirect with encoding.

	public static String preServletPath(HttpServletRequest req) {
		// Remove servlet name.
		return req.getRequestURI().substring(0, req.getRequestURI().lastIndexOf("/"));
	}

	/**
	 * Returns the servlet's id followed by " servlet".
	 */
	public String getServletInfo() {
		return id + " servlet";
	}

} // UWServlet
