package edu.washington.cac.calendar.db;

import edu.washington.cac.calendar.data.User;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;

/**
 * The calendar database: connections made from caldata.properties on the classpath (url, user,
 * password; the system property caldata.url overrides url), the schema caldata.sql created when
 * its tables are missing, and the users rows.
 */
public class Caldata {
  /**
   * URLs whose schema was checked in this process. It is only touched under getConnection's lock.
   */
  private static final Set<String> ready = new HashSet<>();

  /**
   * @return a new connection to the calendar database, whose schema exists
   */
  public static synchronized Connection getConnection() throws SQLException {
    Properties p = new Properties();
    try (InputStream in = Caldata.class.getResourceAsStream("/caldata.properties")) {
      p.load(in);
    } catch (IOException | NullPointerException e) {
      throw new SQLException("cannot read caldata.properties", e);
    }
    // The system property wins over the file's url.
    String url = System.getProperty("caldata.url", p.getProperty("url"));
    Connection c = DriverManager.getConnection(url, p.getProperty("user"),
        p.getProperty("password"));
    // The schema is checked once per URL per process, not on every connection.
    if (!ready.contains(url)) {
      createSchema(c);
      ready.add(url);
    }
    return c;
  }

  /** Runs caldata.sql unless the events table is there. */
  private static void createSchema(Connection c) throws SQLException {
    try (Statement s = c.createStatement()) {
      try {
        // Any failure of this probe counts as a missing schema.
        s.executeQuery("select count(*) from " + Tables.EVENTS).close();
        return;
      } catch (SQLException missing) {
      }
      try (Scanner sql = new Scanner(Caldata.class.getResourceAsStream("/caldata.sql"), "UTF-8")) {
        // Statements are split on every ";", so none may contain a ";" inside a literal.
        sql.useDelimiter(";");
        while (sql.hasNext()) {
          String stmt = sql.next();
          // Blank pieces, such as the text after the last ";", are skipped.
          if (stmt.trim().length() > 0)
            s.execute(stmt);
        }
      }
    }
  }

  /** @return SQL text for the current time */
  public static String now() {
    // This is SQL text to put into a statement, not a value to bind.
    return "CURRENT_TIMESTAMP";
  }

  /**
   * Adds the users row of a registered user.
   * @param existing true to return the id of the user's row when there is one already
   * @return the id of the user's row
   */
  public int add(User user, boolean existing) throws SQLException {
    try (Connection c = getConnection()) {
      // With existing false, a row is always inserted.
      if (existing) {
        PreparedStatement s = c.prepareStatement("select " + Fields.UUSER_ID.getSelectName()
            + " from " + Tables.USERS + " where " + Fields.UUSERNAME.getStmtName() + "=?");
        s.setString(1, user.getName());
        ResultSet rs = s.executeQuery();
        if (rs.next())
          return rs.getInt(1);
      }
      PreparedStatement s = c.prepareStatement("insert into " + Tables.USERS + " ("
          + Fields.UUSERNAME.getInsertName() + ") values (?)", Statement.RETURN_GENERATED_KEYS);
      s.setString(1, user.getName());
      s.executeUpdate();
      ResultSet rs = s.getGeneratedKeys();
      rs.next();
      return rs.getInt(1);
    }
  }
}
