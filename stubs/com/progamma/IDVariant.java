// Stand-in for the Instant Developer runtime class com.progamma.IDVariant, written from its callers: only the members the Qapp calls.
package com.progamma;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IDVariant {
  public static final int INTEGER = 1, FLOAT = 2, DATETIME = 3, STRING = 5;
  // OLE day zero: a time of day is a date-time on this day; numbers <-> dates count days from it
  static final LocalDateTime OLE_BASE = LocalDateTime.of(1899, 12, 30, 0, 0);
  private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("uuuu/MM/dd HH:mm:ss");
  private static final String TIME = "(?:[ T]+(\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,9}))?)?)?";
  private static final Pattern YMD = Pattern.compile("(\\d{4})[/-](\\d{1,2})[/-](\\d{1,2})" + TIME);
  private static final Pattern DMY = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})" + TIME);
  private static final Pattern HMS = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?");
  private static final Pattern NUM = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

  private int type;      // 0 = untyped NULL
  private Object value;  // Long | Double | LocalDateTime | String | null (= NULL)

  public IDVariant() {}
  public IDVariant(int v, int type) {
    if (v != 0) init(Long.valueOf(v), type);
    else { this.type = type; value = type == INTEGER ? (Object) 0L : type == FLOAT ? (Object) 0.0 : type == STRING ? "" : null; }
  }
  public IDVariant(IDVariant v, int type) { init(v == null ? null : v.value, type); }
  public IDVariant(String s, int type) { init(s, type); }
  public IDVariant(IDVariant v) { set(v); }
  public IDVariant(boolean b) { this(b ? -1L : 0L); }
  public IDVariant(int v) { this((long) v); }
  public IDVariant(long v) { type = INTEGER; value = v; }
  public IDVariant(double v) { type = FLOAT; value = v; }
  public IDVariant(String s) { type = STRING; value = s; }

  private void init(Object raw, int t) {
    if (t == INTEGER || t == FLOAT || t == DATETIME || t == STRING) { type = t; value = convert(raw, t); }
    else { type = kind(raw); value = raw; }
  }

  /** From a JDBC / Java value. */
  public static IDVariant FromObject(Object o) {
    if (o instanceof IDVariant) return new IDVariant((IDVariant) o);
    IDVariant v = new IDVariant();
    if (o == null) return v;
    if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte || o instanceof BigInteger) v.value = ((Number) o).longValue();
    else if (o instanceof BigDecimal) { BigDecimal b = (BigDecimal) o; v.value = b.scale() <= 0 ? (Object) b.longValue() : (Object) b.doubleValue(); }
    else if (o instanceof Float) v.value = Double.parseDouble(o.toString());
    else if (o instanceof Number) v.value = ((Number) o).doubleValue();
    else if (o instanceof Boolean) v.value = (Boolean) o ? -1L : 0L;
    else if (o instanceof java.sql.Timestamp) v.value = ((java.sql.Timestamp) o).toLocalDateTime();
    else if (o instanceof java.sql.Date) v.value = ((java.sql.Date) o).toLocalDate().atStartOfDay();
    else if (o instanceof java.sql.Time) v.value = ((java.sql.Time) o).toLocalTime().atDate(OLE_BASE.toLocalDate());
    else if (o instanceof java.util.Date) v.value = LocalDateTime.ofInstant(((java.util.Date) o).toInstant(), ZoneId.systemDefault());
    else if (o instanceof LocalDateTime) v.value = o;
    else if (o instanceof LocalDate) v.value = ((LocalDate) o).atStartOfDay();
    else if (o instanceof LocalTime) v.value = ((LocalTime) o).atDate(OLE_BASE.toLocalDate());
    else if (o instanceof java.sql.Clob) {
      try { java.sql.Clob c = (java.sql.Clob) o; v.value = c.getSubString(1, (int) c.length()); }
      catch (java.sql.SQLException e) { throw new RuntimeException(e); }
    } else v.value = o.toString();
    v.type = kind(v.value);
    return v;
  }

  public int getType() { return type; }
  public Object getObject() { return value; }
  public boolean isNull() { return value == null; }
  public long longValue() { return value == null ? 0 : toLong(value); }
  public int intValue() { return (int) longValue(); }
  public double doubleValue() { return value == null ? 0 : toDouble(value); }
  public LocalDateTime dateValue() { return value == null ? null : toDate(value); }
  public boolean booleanValue() {
    if (value == null) return false;
    if (value instanceof String && ((String) value).trim().equalsIgnoreCase("true")) return true;
    if (value instanceof LocalDateTime) return true;
    return toDouble(value) != 0;
  }
  public String stringValue() { return value == null ? "" : str(value); }
  @Override public String toString() { return stringValue(); }

  /** Replaces type and value (out-parameters). */
  public void set(IDVariant v) { type = v == null ? 0 : v.type; value = v == null ? null : v.value; }

  @Override public boolean equals(Object o) { return o instanceof IDVariant && equals((IDVariant) o, false); }
  public boolean equals(IDVariant v) { return equals(v, false); }
  public boolean equals(IDVariant v, boolean ignoreCase) { return compareTo(v, ignoreCase) == 0; }
  @Override public int hashCode() {
    if (value == null) return 0;
    return value instanceof Long || value instanceof Double ? Double.hashCode(toDouble(value) + 0.0) : value.hashCode();
  }

  /** Numbers by value, strings by text, dates by time; NULL equals NULL and sorts first. Returns -1, 0 or 1. */
  public int compareTo(IDVariant v, boolean ignoreCase) {
    Object a = value, b = v == null ? null : v.value;
    if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    if (!(a instanceof String && b instanceof String)) {
      if (a instanceof LocalDateTime || b instanceof LocalDateTime) {
        LocalDateTime x = toDate(a), y = toDate(b);
        if (x != null && y != null) return Integer.signum(x.compareTo(y));
      } else if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
      else {
        Double x = num(a), y = num(b);
        if (x != null && y != null) return x < y ? -1 : x > y ? 1 : 0;
      }
    }
    String s = str(a), t = str(b);
    return Integer.signum(ignoreCase ? s.compareToIgnoreCase(t) : s.compareTo(t));
  }

  // ---- conversions (package internal) ----
  static int kind(Object o) {
    return o instanceof Long ? INTEGER : o instanceof Double ? FLOAT : o instanceof LocalDateTime ? DATETIME : o instanceof String ? STRING : 0;
  }
  static Object convert(Object o, int t) {
    if (o == null) return null;
    switch (t) {
      case INTEGER: return toLong(o);
      case FLOAT: return toDouble(o);
      case DATETIME: return toDate(o);
      case STRING: return str(o);
      default: return o;
    }
  }
  static long toLong(Object o) {
    if (o instanceof Long) return (Long) o;
    if (o instanceof String) try { return Long.parseLong(((String) o).trim()); } catch (NumberFormatException e) { /* try as decimal */ }
    return (long) toDouble(o);
  }
  static double toDouble(Object o) {
    if (o instanceof Number) return ((Number) o).doubleValue();
    if (o instanceof LocalDateTime) return Duration.between(OLE_BASE, (LocalDateTime) o).toMillis() / 86400000.0;
    Double d = num(o);
    return d == null ? 0 : d;
  }
  /** The numeric value, or null when o is text that is not a number. */
  static Double num(Object o) {
    if (!(o instanceof String)) return toDouble(o);
    String s = ((String) o).trim();
    return NUM.matcher(s).matches() ? Double.valueOf(s) : null;
  }
  static LocalDateTime toDate(Object o) {
    if (o instanceof LocalDateTime) return (LocalDateTime) o;
    if (o instanceof String) return parseDate((String) o);
    return plusDays(OLE_BASE, toDouble(o));
  }
  static LocalDateTime plusDays(LocalDateTime d, double days) { return d.plus(Math.round(days * 86400000.0), ChronoUnit.MILLIS); }
  static String str(Object o) {
    if (o instanceof Double) return fmt((Double) o);
    if (o instanceof LocalDateTime) return OUT.format((LocalDateTime) o);
    return o.toString();
  }
  /** Integral floats without decimals, others in the shortest plain form. */
  static String fmt(double d) {
    if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
    if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
    return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
  }
  /** yyyy/MM/dd[ HH:mm:ss], ISO forms, dd/MM/yyyy, HH:mm[:ss] (on 1899-12-30); '#' delimiters ignored; null when unparsable. */
  static LocalDateTime parseDate(String s) {
    s = s.replace("#", "").trim();
    try {
      Matcher m;
      if ((m = YMD.matcher(s)).matches()) return build(m.group(1), m.group(2), m.group(3), m);
      if ((m = DMY.matcher(s)).matches()) return build(m.group(3), m.group(2), m.group(1), m);
      if ((m = HMS.matcher(s)).matches())
        return OLE_BASE.withHour(Integer.parseInt(m.group(1))).withMinute(Integer.parseInt(m.group(2))).withSecond(m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
    } catch (DateTimeException e) { /* invalid field */ }
    return null;
  }
  private static LocalDateTime build(String y, String mo, String d, Matcher m) {
    int h = m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), mi = m.group(5) == null ? 0 : Integer.parseInt(m.group(5));
    int sec = m.group(6) == null ? 0 : Integer.parseInt(m.group(6));
    int nano = m.group(7) == null ? 0 : Integer.parseInt((m.group(7) + "00000000").substring(0, 9));
    return LocalDateTime.of(Integer.parseInt(y), Integer.parseInt(mo), Integer.parseInt(d), h, mi, sec, nano);
  }
}
