// Stand-in for the Instant Developer runtime class com.progamma.StringTokenizer, written from its callers: splits text on delimiter characters (empty tokens skipped).
package com.progamma;

public class StringTokenizer {
  private java.util.StringTokenizer t;

  public void setString(IDVariant s, IDVariant delim) {
    t = IDL.IsNull(s) ? null : new java.util.StringTokenizer(s.stringValue(), delim == null ? "" : delim.stringValue());
  }
  public boolean hasNext() { return t != null && t.hasMoreTokens(); }
  public IDVariant next() { return new IDVariant(t.nextToken()); }
}
