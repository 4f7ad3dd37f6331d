// Stand-in for the Instant Developer runtime class com.progamma.IDMap, written from its callers: insertion-ordered map, keys matched by value.
package com.progamma;

import java.util.ArrayList;
import java.util.List;

public class IDMap {
  private final List<IDVariant> keys = new ArrayList<>();
  private final List<Object> values = new ArrayList<>(); // IDVariant or any object

  public void set_Value(IDVariant key, IDVariant v) { put(key, v == null ? null : new IDVariant(v)); }
  public void set_Object(IDVariant key, Object o) { put(key, o); }
  /** The value stored under key; NULL when absent or not an IDVariant. */
  public IDVariant get_Value(IDVariant key) {
    Object o = get_Object(key);
    return o instanceof IDVariant ? new IDVariant((IDVariant) o) : new IDVariant();
  }
  public Object get_Object(IDVariant key) { int i = find(key); return i < 0 ? null : values.get(i); }
  public boolean ContainsKey(IDVariant key) { return find(key) >= 0; }
  public void Clear() { keys.clear(); values.clear(); }
  public IDArray GetKeys() { IDArray a = new IDArray(); for (IDVariant k : keys) a.add_Value(k); return a; }

  private void put(IDVariant key, Object o) {
    int i = find(key);
    if (i >= 0) values.set(i, o); else { keys.add(new IDVariant(key)); values.add(o); }
  }
  private int find(IDVariant key) {
    for (int i = 0; i < keys.size(); i++) if (keys.get(i).equals(key, false)) return i;
    return -1;
  }
}
