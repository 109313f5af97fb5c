package raldador.addevents;

import edu.washington.cac.calendar.db.Caldata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The calendar database connection of the public events routines: opened by the first
 * statement, closed by close() (which ends the result sets read from it).
 */
public class EventData {
  private Connection connection;

  public PreparedStatement getPreparedStatement(String sql) throws SQLException {
    if (connection == null)
      connection = Caldata.getConnection();
    // Statements are not closed here. Closing the connection ends them.
    return connection.prepareStatement(sql);
  }

  public ResultSet executeQuery(String sql) throws SQLException {
    return getPreparedStatement(sql).executeQuery();
  }

  public void close() throws SQLException {
    // Calling close again does nothing, since the field is null after the first call.
    if (connection != null)
      connection.close();
    // The field is reset so the next statement opens a new connection.
    connection = null;
  }
}
