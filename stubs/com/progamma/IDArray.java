// Stand-in for the Instant Developer runtime class com.progamma.IDArray, written from its callers: a 0-based list of IDVariant.
package com.progamma;

import java.util.ArrayList;
import java.util.List;

public class IDArray {
  private final List<IDVariant> items = new ArrayList<>();

  public void add_Value(IDVariant v) { items.add(new IDVariant(v)); }
  public IDVariant get_Value(IDVariant idx) { return items.get(idx.intValue()); }
  public int Size() { return items.size(); }
}
