// Stand-in for the Instant Developer runtime class com.progamma.IMDBObj (in-memory database), written from its callers: holds nothing.
package com.progamma;

public class IMDBObj {
  public IMDBObj() {}
  public int DBSize() { return 0; }
}
