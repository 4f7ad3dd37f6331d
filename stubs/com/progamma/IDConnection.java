// Stand-in for the Instant Developer runtime class com.progamma.IDConnection, written from its callers: a plain JDBC connection.
package com.progamma;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class IDConnection {
  private final Connection conn;

  public IDConnection(Connection c) { conn = c; }
  public Connection getConnection() { return conn; }

  /** Runs a query and reads all its rows; SQL errors become RuntimeExceptions carrying the SQL text. */
  public IDCachedRowSet OpenRS(StringBuffer sql) { return OpenRS(sql.toString()); }
  public IDCachedRowSet OpenRS(String sql) {
    try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) { return new IDCachedRowSet(rs); }
    catch (SQLException e) { throw new RuntimeException(e.getMessage() + " [SQL: " + sql + "]", e); }
  }

  /** Runs a statement; returns the rows changed. */
  public int Execute(StringBuffer sql) { return Execute(sql.toString()); }
  public int Execute(String sql) {
    try (Statement st = conn.createStatement()) { return st.execute(sql) ? 0 : Math.max(0, st.getUpdateCount()); }
    catch (SQLException e) { throw new RuntimeException(e.getMessage() + " [SQL: " + sql + "]", e); }
  }
}
