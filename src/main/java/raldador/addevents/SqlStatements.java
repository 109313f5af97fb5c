/*
 * Builds and runs the SQL that looks up, inserts, updates and deletes rows for sponsors,
 * locations, users, auth entries, events, alerts, keywords and event-keyword links, taking most
 * inputs from request parameters read through PEParameter. Statement text lives in static string
 * constants assembled from Tables and Fields names. Most methods get a PreparedStatement from the
 * inherited getPreparedStatement and bind values by position, then either return the ResultSet of
 * a query or run an update and call the inherited close() in a finally block. Sponsor, location
 * and event inserts go through the add calls of the Sponsor, Location and Event objects and return
 * the new ids, while text values are cut by each column's sizeToFit before binding.
 */
package raldador.addevents;

import edu.washington.cac.calendar.data.CaldataException;
import edu.washington.cac.calendar.data.Event;
import edu.washington.cac.calendar.data.Location;
import edu.washington.cac.calendar.data.Sponsor;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.calendar.db.Caldata;
import edu.washington.cac.calendar.db.Fields;
import edu.washington.cac.calendar.db.PubEventsQueries;
import edu.washington.cac.calendar.db.Tables;
import edu.washington.cac.myuw.servlet.ParameterException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import raldador.PEParameter;
import raldador.util.ConvertRoutines;

/* 
 * These routines queries/updates the sponsors, locations, users, events, keywords, eventkeywords
 * tables
 */

public class SqlStatements extends EventData
{

   /**
    * Finds public sponsors that match the request's name, phone, email and link, so a caller can
    * reuse an existing sponsor id. A null optional field becomes an "is null" test rather than a
    * placeholder, because "= null" never matches in SQL. For example, with phone null, email set
    * and link null, the WHERE clause ends "sphone is null and semail=? and slink is null", and
    * only two values are bound: name at 1 and email at 2.
    */
   public ResultSet selectSponsors(HttpServletRequest req) throws SQLException {
      PEParameter pep = new PEParameter(req);
      String sql = SELECT_SPONSORS_START + (pep.getPhone() == null? IS_NULL: EQUALS_VAL) +
		  AND + Fields.SEMAIL.getStmtName() + (pep.getEmail() == null? IS_NULL: EQUALS_VAL) +
		  AND + Fields.SLINK.getStmtName() + (pep.getSlink() == null? IS_NULL: EQUALS_VAL);
      // Placeholder positions vary with which fields are present, so this counter must advance in
      // the same order that the conditions were appended to the SQL above.
      int currentField = 1;
      PreparedStatement s = getPreparedStatement(sql);

       s.setString(currentField, Fields.SNAME.sizeToFit(pep.getSponsorName()));
       currentField++;
      if (pep.getPhone() != null) {
         s.setString(currentField, Fields.SPHONE.sizeToFit(pep.getPhone()));
         currentField++;
      }
      if (pep.getEmail() != null) {
         s.setString(currentField, Fields.SEMAIL.sizeToFit(pep.getEmail()));
         currentField++;
      }
      // The link is normalised by insertHttp before matching, so it compares against links stored
      // the same way.
      if (pep.getSlink() != null)
         s.setString(currentField, Fields.SLINK.sizeToFit(ConvertRoutines.insertHttp(pep.getSlink())));
      return (s.executeQuery());

   }

 /**
  * The constant is only used when methods run, so declaring it after selectSponsors is fine. The
  * static initialisers below that use it come after it in the text, so it is set before they run.
  */
 private static final String AND = " and ";
 /**
  * Ends with the phone column name on purpose, so the IS_NULL or EQUALS_VAL suffix chosen in
  * selectSponsors completes that first optional condition.
  */
 private static final String SELECT_SPONSORS_START = "select " + Fields.SSPONSOR_ID.getSelectName() + " from " +
	 Tables.SPONSORS.getName() +	" where " + Fields.SPUBLIC.getStmtName() + "='T'" + AND +
	 Fields.SNAME.getStmtName() + "=?" + AND + Fields.SPHONE.getStmtName();
 private static final String EQUALS_VAL = "=?";
 private static final String IS_NULL = " is null ";


  /**
   * Returns a row for each event that still refers to the sponsor id. An empty result means no
   * event uses it.
   */
  private static final String SELECT_SPONSOR_FROM_EVENTS = "select " + Fields.ESPONSOR_ID.getSelectName() + " from " +
	       Tables.EVENTS.getName() + " where " + Fields.ESPONSOR_ID.getStmtName() + "=?";

   public ResultSet selectSponsorFromEvents(int sponsorid)
       throws SQLException {
      PreparedStatement s = getPreparedStatement(SELECT_SPONSOR_FROM_EVENTS);
      s.setInt(1, sponsorid);
      return s.executeQuery();
   }

   /**
    * Builds a Sponsor from the request and the acting user, lets Sponsor.add do the insert, and
    * returns the id that the sponsor reports after adding.
    */
   public int addSponsors(HttpServletRequest req, String uid)
        throws SQLException, CaldataException {
           
       PEParameter pep = new PEParameter(req);
       User user = new User(uid);
       Sponsor sp = new Sponsor(pep.getSponsorID(), pep.getSponsorName(), pep.getPhone(),
               pep.getEmail(), pep.getSlink(), user, pep.getPublic());
       sp.add(user);
       return (sp.getId());
   }


    /**
     * Same pattern as the sponsor query: address is always bound, and the trailing link column is
     * completed by selectLocations with either "=?" or " is null ".
     */
    private static final String SELECT_LOCATIONS_START = "select " + Fields.LLOCATION_ID.getSelectName() + " from " +
	       Tables.LOCATIONS.getName() + " where " + Fields.LPUBLIC.getStmtName() + "='T'" + AND +
	       Fields.LADDRESS.getStmtName() + "= ?" + AND + Fields.LLINK.getStmtName();
    
    /**
     * A null link adds no second placeholder, so only the address is bound.
     */
    public ResultSet selectLocations(HttpServletRequest req)
            throws SQLException {
                
        PEParameter pep = new PEParameter(req);
	String sql = SELECT_LOCATIONS_START + (pep.getLlink() == null? IS_NULL: EQUALS_VAL);
	PreparedStatement s = getPreparedStatement(sql);
	int currentField = 1;
        s.setString(currentField, Fields.LADDRESS.sizeToFit(pep.getAddress()));
	currentField++;
       if (pep.getLlink() != null)
          s.setString(currentField, Fields.LLINK.sizeToFit(ConvertRoutines.insertHttp(pep.getLlink())));
        return (s.executeQuery());

   }

   private static final String SELECT_LOCATION_FROM_EVENTS = "select " + Fields.ELOCATION_ID.getSelectName() + " from " +
	       Tables.EVENTS.getName() + " where " + Fields.ELOCATION_ID.getStmtName() + "=?";


    /**
     * Counts uses of a location by returning one row for each event that refers to it.
     */
    public ResultSet selectLocFromEvents(int locationid)
            throws SQLException {
                PreparedStatement s = getPreparedStatement(SELECT_LOCATION_FROM_EVENTS);
                s.setInt(1, locationid);
                return s.executeQuery();
    }

  /**
   * Mirrors addSponsors: Location.add performs the insert as the given user, and the new location
   * id is returned.
   */
  public int addLocations(HttpServletRequest req, String uid)
          throws SQLException, CaldataException {
          PEParameter pep = new PEParameter(req);
          User user = new User(uid);
          Location loc = new Location(pep.getLocationID(),
                  pep.getAddress(),
		  pep.getSubaddress(),
                  pep.getLlink(), user,
                  pep.getPublic());
          loc.add(user);
          return (loc.getId() );
  }
  


  private static final String SELECT_USERS = "select " + Fields.UUSER_ID.getSelectName() + " from " +
		Tables.USERS.getName() + " where " + Fields.UUSERNAME.getStmtName() + "=?";

   /**
    * Returns null rather than a ResultSet when the username is null, so callers must check for
    * null before reading rows.
    */
   public ResultSet selectUsers(String username)
          throws SQLException {
      if (username == null) {
         return null;
      }
      PreparedStatement s = getPreparedStatement(SELECT_USERS);
      s.setString(1, username);
      return s.executeQuery();
   }
  
  /**
   * Delegates the insert to Caldata.add and returns the int that it yields.
   */
  public int addUsers(String uid)
        throws SQLException, CaldataException {
        
    User user = new User(uid);
    Caldata caldata = new Caldata();
    return caldata.add(user, false);
  }


   private static final String ADD_AUTH = "insert into " + Tables.AUTH + " (" + 
	   Fields.AUSERID.getInsertName()  + ", " + Fields.AUSERTYPE.getInsertName() + ", " + Fields.ALASTNAME.getInsertName() + 
	   ", " + Fields.AFIRSTNAME.getInsertName() + ", " + Fields.APHONE.getInsertName() + ", " + Fields.AEMAIL.getInsertName() + 
	   ", " + Fields.ADEPARTMENT.getInsertName() + ") values (?, ?, ?, ?, ?, ?, ?)";

   /**
    * Inserts one auth row for the given user id, with the user type and contact fields from the
    * request. Every text column except the user type is cut to its column size first.
    */
   public void addAuth(HttpServletRequest req, int userid)
        throws SQLException {
            
        PEParameter pep = new PEParameter(req);
        PreparedStatement s = null;
        try {
            s = getPreparedStatement(ADD_AUTH);    
      
            String lastname = pep.getLastname();
            String firstname = pep.getFirstname();
            String uphone = pep.getUphone();
            String uemail = pep.getUemail();
            String dept = pep.getDepartment();
           
            s.setInt(1, userid);
            s.setString(2, pep.getUsertype());
            s.setString(3,Fields.ALASTNAME.sizeToFit(lastname));
            s.setString(4,Fields.AFIRSTNAME.sizeToFit(firstname));
            s.setString(5,Fields.APHONE.sizeToFit(uphone));
            s.setString(6,Fields.AEMAIL.sizeToFit(uemail));
            s.setString(7,Fields.ADEPARTMENT.sizeToFit(dept));
            s.executeUpdate();
        } finally {
            close();
        }
   }
    
  /**
   * Runs the single-event query text from PubEventsQueries through the inherited executeQuery,
   * without a prepared statement.
   */
  public ResultSet selectEvents(int eventid)
		throws SQLException {

           return executeQuery(new PubEventsQueries().selectAnEvent(eventid).toString());
  }

  /**
   * The location and sponsor ids come from the caller, usually from the lookups or add methods
   * above, and are not read from the request.
   */
  public int addEvents(HttpServletRequest req, String uid, int locationid, int sponsorid)
        throws SQLException, CaldataException {
            
      PEParameter pep = new PEParameter(req);
      User user = new User(uid);
      Event ev = new Event(pep, user, locationid, sponsorid);
      ev.add(user);
      return (ev.getId());
  }
  

   // Inserts a public, one-day style alert with fixed status, location and sponsor ids
   private static final String ADD_ALERT = "insert into " + Tables.EVENTS + " (" + Fields.ESEQ.getInsertName() + 
		", " + Fields.ELASTMOD.getInsertName() + ", " + Fields.EPUBLIC.getInsertName() + ", " +
		Fields.ECREATED.getInsertName() + ", " + Fields.ESTARTDATE.getInsertName() + ", " + Fields.EENDDATE.getInsertName() + 
		", " + Fields.ESHORTDESC.getInsertName() + ", " + Fields.ELONGDESC.getInsertName() + ", " + Fields.ELONGDESC1.getInsertName() +
		", " + Fields.ELINK.getInsertName() + ", " + Fields.ESTATUS.getInsertName() + ", " + Fields.ELOCATION_ID.getInsertName() + ", " +
		Fields.ESPONSOR_ID.getInsertName() + ", " + Fields.ECREATOR.getInsertName() + ", " +
		Fields.ERECURRING_STATUS.getInsertName() + ") values (1, " + Caldata.now() +	", 'T', " + Caldata.now() + 
		", ?, ?, ?, ?, ?, ?, 'F', 1, 1, ?, '" + "N" + "')";

   /**
    * Fills the seven placeholders of ADD_ALERT. Dates are assembled as year-month-day strings, and
    * the other values are bound in column order. Throws a NullPointerException if a start or end
    * day or month parameter is absent, since length() and startsWith are called on them.
    */
   public void addAlert(HttpServletRequest req, String uid) throws SQLException, ParameterException, CaldataException {
	   PEParameter pep = new PEParameter(req);
	   PreparedStatement s = null;
	   try {
		   s = getPreparedStatement(ADD_ALERT);
		   String smonth = pep.getStartMonth();
		   String sday = pep.getStartDay();
		   String syear = pep.getStartYear();
		   // Pads a one-digit day with a zero. For example, month "March" and day "5" produce the
		   // suffix "-03-05" after the year.
		   if (sday.length() < 2)
			   sday = "0" + sday;
		   String startdate = syear + "-" + monthNumber(smonth) + "-" + sday;
		   s.setString(1, startdate);
		   String emonth = pep.getEndMonth();
		   String eday = pep.getEndDay();
		   String eyear = pep.getEndYear();
		   if (eday.length() < 2)
			   eday = "0" + eday;
		   String enddate = eyear + "-" + monthNumber(emonth) + "-" + eday;
		   s.setString(2, enddate);
		   s.setString(3, Fields.ESHORTDESC.sizeToFit(pep.getShortdesc()));
		   String description = pep.getLongdesc();
		   // The same description text goes to both long-description helpers, each producing the
		   // value for its own column.
		   s.setString(4, Fields.getDBLongdesc(description));
		   s.setString(5, Fields.getDBLongdesc1(description));
		   // A missing link is stored as SQL NULL rather than passing through insertHttp.
		   if (pep.getLink() != null) {
			   s.setString(6, Fields.ELINK.sizeToFit(ConvertRoutines.insertHttp(pep.getLink())));
		   } else
			   s.setString(6, null);
		   // The creator column records the uid passed in, cut to the column size.
		   s.setString(7, Fields.ECREATOR.sizeToFit(uid));
		   s.executeUpdate();
	   } finally {
		   close();
	   }
   }





   /**
    * Unlike addEvents, the acting user is taken from the request's creator parameter.
    * Event.replace then writes the changes over the existing event.
    */
   public void updateEvents(HttpServletRequest req, int locationid, int sponsorid)
            throws SQLException, ParameterException, CaldataException {
                
      PEParameter pep = new PEParameter(req);
      User user = new User(pep.getCreator());
      Event ev = new Event(pep, user, locationid, sponsorid);
      ev.replace(user);
}

  
   /**
    * The sequence column is incremented in SQL itself, and the last-modified time is bound as a
    * parameter. The WHERE clause selects the event by its id, which is bound last.
    */
   private static final String UPDATE_ALERTS = "update " + Tables.EVENTS + " set " + Fields.ESEQ.getInsertName() + 
		"= " + Fields.ESEQ.getInsertName() + " + 1, " + Fields.ELASTMOD.getInsertName() + "=?, " +
		Fields.ESTARTDATE.getInsertName() + "=?, " + Fields.EENDDATE.getInsertName() +
		"=?, " + Fields.ESHORTDESC.getInsertName() + "=?, " + Fields.ELONGDESC.getInsertName() + "=?, " + Fields.ELONGDESC1.getInsertName() + 
		"=?, " + Fields.ELINK.getInsertName() + "=? where " + Fields.EEVENT_ID.getInsertName() + "=?";

   /**
    * Follows the same date, description and link steps as addAlert, but binds a Timestamp of the
    * current time first and the request's event id at position 8.
    */
   public void updateAlert(HttpServletRequest req) throws SQLException, ParameterException {
	   PreparedStatement s = null;
	   PEParameter pep = new PEParameter(req);
	   try {
		   s = getPreparedStatement(UPDATE_ALERTS);
		   s.setTimestamp(1, new Timestamp((new Date()).getTime()));
		   String smonth = pep.getStartMonth();
		   String sday = pep.getStartDay();
		   String syear = pep.getStartYear();
		   if (sday.length() < 2)
			   sday = "0" + sday;
		   String startdate = syear + "-" + monthNumber(smonth) + "-" + sday;
		   s.setString(2, startdate);
		   String emonth = pep.getEndMonth();
		   String eday = pep.getEndDay();
		   String eyear = pep.getEndYear();
		   if (eday.length() < 2)
			   eday = "0" + eday;
		   String enddate = eyear + "-" + monthNumber(emonth) + "-" + eday;
		   s.setString(3, enddate);
		   s.setString(4, Fields.ESHORTDESC.sizeToFit(pep.getShortdesc()));
		   String description = pep.getLongdesc();
		   s.setString(5, Fields.getDBLongdesc(description));
		   s.setString(6, Fields.getDBLongdesc1(description));
		   if (pep.getLink() != null) {
			   s.setString(7, Fields.ELINK.sizeToFit(ConvertRoutines.insertHttp(pep.getLink())));
		   } else
			   s.setString(7, null);
		   s.setInt(8, pep.getEventID());
		   s.executeUpdate();
	   } finally {
		   close();
	   }
   }    
	
       
    
    private static final String DELETE_EVENTS = "delete from " + Tables.EVENTS + " where " + Fields.EEVENT_ID.getInsertName() + "=?";
    
    /**
     * Deletes only the event row; its keyword links are removed separately through
     * deleteEventKeywords.
     */
    public void deleteEvents(int eventid) throws SQLException {
        PreparedStatement s = null;
        try {
            s = getPreparedStatement(DELETE_EVENTS);
            s.setInt(1, eventid);
            s.executeUpdate();
        } finally {
            close();
        }
    }

    private static final String DELETE_AUTH = "delete from " + Tables.AUTH + " where " + Fields.AUSERID.getInsertName() + "=?";
   public void deleteAuth (int userid) throws SQLException {
       PreparedStatement s = null;
       try {
           s = getPreparedStatement(DELETE_AUTH);
           s.setInt(1, userid);
           s.executeUpdate();
       } finally {
           close();
       }
   }

	/**
	 * Matches a keyword only if it is public and was created by the given user's name, so the same
	 * word by another creator is not found.
	 */
	private static final String SELECT_KEYWORDS = "select " + Fields.KKEYWORD_ID.getSelectName() + " from " +
			Tables.KEYWORDS.getName() + " where " + Fields.KWORD.getStmtName() + "=?" + AND +
			Fields.KCREATOR.getStmtName() + "=?" + AND + Fields.KPUBLIC.getStmtName() + "='T';";

	public ResultSet selectKeywords(HttpServletRequest req, User user)
			throws SQLException {

		PEParameter pep = new PEParameter(req);
		PreparedStatement s = getPreparedStatement(SELECT_KEYWORDS);
		s.setString(1, pep.getWord());
		s.setString(2, user.getName());
		return s.executeQuery();
	}

	private static final String ADD_KEYWORDS = "insert into " + Tables.KEYWORDS + " (" + Fields.KWORD.getInsertName() +
	", " + Fields.KCREATOR.getInsertName() + ", " + Fields.KPUBLIC.getInsertName() + ") values (?, ?, 'T');";

	/**
	 * Inserts a public keyword; the word and creator are both cut to their column sizes.
	 */
	public void addKeywords(HttpServletRequest req, String uid) throws SQLException {
		
		PEParameter pep = new PEParameter(req);
		PreparedStatement s = null;
		try {
			s = getPreparedStatement(ADD_KEYWORDS);

			s.setString(1, Fields.KWORD.sizeToFit(pep.getWord()));
			s.setString(2, Fields.KCREATOR.sizeToFit(uid));
			s.executeUpdate();
		} finally {
			close();
		}
	}

	/**
	 * Used as an existence check: a row comes back only if this event and keyword pair is already
	 * linked.
	 */
	private static final String SELECT_EVENT_KEYWORDS = "select " + Fields.EKEVENT_ID.getSelectName() + " from " +
			Tables.EVENTKEYWORDS.getName() + " where " + Fields.EKEVENT_ID.getStmtName() + "=?" + AND +
			Fields.EKKEYWORD_ID.getStmtName() + "=?;";

	public ResultSet selectEventKeywords(int eventid, int keywordid)
			throws SQLException {
		PreparedStatement s = getPreparedStatement(SELECT_EVENT_KEYWORDS);
		s.setInt(1, eventid);
		s.setInt(2, keywordid);
		return s.executeQuery();
	}
      
    private static final String SELECT_AUTH = "select * from " + Tables.AUTH.getName() + " where " + Fields.AUSERID.getStmtName() +
	    " =?";
    
    /**
     * Selects every column of the auth rows for the user id; as with the other queries, the
     * statement is not closed here.
     */
    public ResultSet selectAuth (int userid) throws SQLException {
        
        PreparedStatement s = getPreparedStatement(SELECT_AUTH);
        s.setInt(1, userid);
        return s.executeQuery();
    }
    
    private static final String ADD_EVENT_KEYWORDS = "insert into " + Tables.EVENTKEYWORDS + " (" + Fields.EKEVENT_ID.getInsertName() +
	   ", " + Fields.EKKEYWORD_ID.getInsertName() + ") values (?, ?);";

    /**
     * Links one event to one keyword. Checking selectEventKeywords first avoids duplicate pairs,
     * since this method does no check of its own.
     */
    public void addEventKeywords (int eventid, int keywordid) throws SQLException {
        PreparedStatement s = null;
        try {
            s = getPreparedStatement(ADD_EVENT_KEYWORDS);
            s.setInt(1, eventid);
            s.setInt(2, keywordid);
            s.executeUpdate();
        } finally {
            close();
        }
    }
           
    private static final String DELETE_EK = "delete from " + Tables.EVENTKEYWORDS + " where " + Fields.EKEVENT_ID.getInsertName() + "=?";
    
    /**
     * Removes every keyword link of the event in one statement.
     */
    public void deleteEventKeywords(int eventid) throws SQLException {
        PreparedStatement s = null;
        try {
            s = getPreparedStatement(DELETE_EK);
            s.setInt(1, eventid);
            s.executeUpdate();
        } finally {
            close();
        }
    }

   /**
    * Runs arbitrary statement text with no bound parameters, so the string must be complete SQL.
    */
   public void executeUpdate(String update_string) throws SQLException {

      PreparedStatement s = null;
      try {
         s = getPreparedStatement(update_string);
         s.executeUpdate();
      } finally {
         close();
      }
   }

   /**
    * Maps a month name to its two-digit number by its first three letters, case-sensitively, so
    * "Jan" and "January" both give "01". Any other text, including lowercase names, gives "00". A
    * null month throws a NullPointerException.
    */
   public String monthNumber (String month)
   {
      String month_num;

      if (month.startsWith("Jan"))
         month_num = "01";
      else if (month.startsWith("Feb"))
         month_num = "02";
      else if (month.startsWith("Mar"))
         month_num = "03";
      else if (month.startsWith("Apr"))
         month_num = "04";
      else if (month.startsWith("May"))
         month_num = "05";
      else if (month.startsWith("Jun"))
         month_num = "06";
      else if (month.startsWith("Jul"))
         month_num = "07";
      else if (month.startsWith("Aug"))
         month_num = "08";
      else if (month.startsWith("Sep"))
         month_num = "09";
      else if (month.startsWith("Oct"))
         month_num = "10";
      else if (month.startsWith("Nov"))
         month_num = "11";
      else if (month.startsWith("Dec"))
         month_num = "12";
      else
         month_num = "00";
      return (month_num);
   }
   
   /**
    * Prints the text of eleven of the statement constants.
    */
   public static void main (String[] args) {
       System.out.println(SELECT_SPONSOR_FROM_EVENTS);
       System.out.println(SELECT_LOCATION_FROM_EVENTS);
       System.out.println(ADD_AUTH);
       System.out.println(DELETE_EVENTS);
       System.out.println(DELETE_AUTH);
       System.out.println(SELECT_KEYWORDS);
       System.out.println(ADD_KEYWORDS);
       System.out.println(SELECT_EVENT_KEYWORDS);
       System.out.println(SELECT_AUTH);
       System.out.println(ADD_EVENT_KEYWORDS);
       System.out.println(DELETE_EK);
   }
}
