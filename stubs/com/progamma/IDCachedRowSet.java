// Stand-in for the Instant Developer runtime class com.progamma.IDCachedRowSet, written from its callers: all rows of a query held in memory.
package com.progamma;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IDCachedRowSet {
  private List<String> cols = new ArrayList<>();
  private List<IDVariant[]> rows = new ArrayList<>();
  private int pos = -1; // before the first row; the current row is then the first one

  public IDCachedRowSet() {}
  IDCachedRowSet(ResultSet rs) throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    int n = md.getColumnCount();
    for (int i = 1; i <= n; i++) cols.add(md.getColumnLabel(i));
    while (rs.next()) {
      IDVariant[] r = new IDVariant[n];
      for (int i = 0; i < n; i++) r[i] = IDVariant.FromObject(rs.getObject(i + 1));
      rows.add(r);
    }
  }

  public boolean EOF() { return Math.max(pos, 0) >= rows.size(); }
  public void MoveNext() { pos = Math.min(pos + 1, rows.size()); }

  /** The current row's value of a column (label matched ignoring case); NULL when there is no current row. */
  public IDVariant Get(String column) {
    int c = index(column);
    return EOF() ? new IDVariant() : new IDVariant(rows.get(Math.max(pos, 0))[c]);
  }
  public IDVariant Get(String column, int type) { return new IDVariant(Get(column), type); }

  public void Close() {}
  public void setColUnbound(int col, boolean unbound) {}
  public void CopyFrom(IDCachedRowSet o) {
    cols = o == null ? new ArrayList<>() : new ArrayList<>(o.cols);
    rows = o == null ? new ArrayList<>() : new ArrayList<>(o.rows);
    pos = o == null ? -1 : o.pos;
  }

  public boolean HasColumn(String column) { return cols.stream().anyMatch(column::equalsIgnoreCase); }
  private int index(String column) {
    for (int i = 0; i < cols.size(); i++) if (cols.get(i).equalsIgnoreCase(column)) return i;
    throw new IllegalArgumentException("IDCachedRowSet: no column " + column + " in " + cols);
  }
}
