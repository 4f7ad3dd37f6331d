// Stand-in for the Instant Developer runtime class com.progamma.IDL (expression library), written from its callers: only the members the Qapp calls.
package com.progamma;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public class IDL {
  private static final int I = IDVariant.INTEGER, F = IDVariant.FLOAT, D = IDVariant.DATETIME, S = IDVariant.STRING;

  public static boolean IsNull(IDVariant v) { return v == null || v.isNull(); }
  public static IDVariant NullValue(IDVariant v, IDVariant def) { return new IDVariant(IsNull(v) ? def : v); }
  public static IDVariant Now() { return IDVariant.FromObject(LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)); }
  public static IDVariant Today() { return IDVariant.FromObject(LocalDate.now().atStartOfDay()); }

  // ---- arithmetic: NULL operand -> NULL; dates count in days ----
  public static IDVariant Add(IDVariant a, IDVariant b) {
    if (IsNull(a) || IsNull(b)) return new IDVariant();
    int ta = a.getType(), tb = b.getType();
    if (ta == S || tb == S) return new IDVariant(a.stringValue() + b.stringValue());
    if (ta == D && tb != D) return date(IDVariant.plusDays(a.dateValue(), b.doubleValue()));
    if (tb == D && ta != D) return date(IDVariant.plusDays(b.dateValue(), a.doubleValue()));
    return ta == I && tb == I ? new IDVariant(a.longValue() + b.longValue()) : new IDVariant(a.doubleValue() + b.doubleValue());
  }
  public static IDVariant Sub(IDVariant a, IDVariant b) {
    if (IsNull(a) || IsNull(b)) return new IDVariant();
    int ta = a.getType(), tb = b.getType();
    if (ta == D && tb == D) return new IDVariant(Duration.between(b.dateValue(), a.dateValue()).toMillis() / 86400000.0);
    if (ta == D) return date(IDVariant.plusDays(a.dateValue(), -b.doubleValue()));
    return ta == I && tb == I ? new IDVariant(a.longValue() - b.longValue()) : new IDVariant(a.doubleValue() - b.doubleValue());
  }
  public static IDVariant Mul(IDVariant a, IDVariant b) {
    if (IsNull(a) || IsNull(b)) return new IDVariant();
    return a.getType() == I && b.getType() == I ? new IDVariant(a.longValue() * b.longValue()) : new IDVariant(a.doubleValue() * b.doubleValue());
  }
  /** Always a float; dividing by zero gives NULL. */
  public static IDVariant Div(IDVariant a, IDVariant b) {
    if (IsNull(a) || IsNull(b) || b.doubleValue() == 0) return new IDVariant();
    return new IDVariant(a.doubleValue() / b.doubleValue());
  }
  private static IDVariant date(LocalDateTime d) { return d == null ? new IDVariant(0, D) : IDVariant.FromObject(d); }

  /** Intervals: yyyy, m, d, h, n (minutes), s. */
  public static IDVariant DateAdd(IDVariant interval, IDVariant n, IDVariant d) {
    if (IsNull(interval) || IsNull(n) || IsNull(d) || d.dateValue() == null) return new IDVariant(0, D);
    LocalDateTime x = d.dateValue();
    long k = n.longValue();
    switch (interval.stringValue().trim().toLowerCase()) {
      case "yyyy": return date(x.plusYears(k));
      case "m": return date(x.plusMonths(k));
      case "d": return date(x.plusDays(k));
      case "h": return date(x.plusHours(k));
      case "n": return date(x.plusMinutes(k));
      case "s": return date(x.plusSeconds(k));
      default: throw new IllegalArgumentException("DateAdd: unknown interval " + interval.stringValue());
    }
  }
  public static IDVariant Year(IDVariant d) {
    LocalDateTime x = IsNull(d) ? null : d.dateValue();
    return x == null ? new IDVariant() : new IDVariant(x.getYear());
  }

  /** Date masks: yyyy, yy, mm (month), dd, hh (24h), nn (minutes), ss; other values as text. */
  public static IDVariant Format(IDVariant v, IDVariant mask, Object mainfrm) {
    if (IsNull(v)) return new IDVariant();
    LocalDateTime d = v.getType() == D || v.getType() == S ? v.dateValue() : null;
    if (d == null || IsNull(mask)) return new IDVariant(v.stringValue());
    String m = mask.stringValue(), low = m.toLowerCase();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < m.length(); ) {
      if (low.startsWith("yyyy", i)) { sb.append(String.format("%04d", d.getYear())); i += 4; continue; }
      String t = i + 2 <= m.length() ? low.substring(i, i + 2) : "";
      int f;
      switch (t) {
        case "yy": f = d.getYear() % 100; break;
        case "mm": f = d.getMonthValue(); break;
        case "dd": f = d.getDayOfMonth(); break;
        case "hh": f = d.getHour(); break;
        case "nn": f = d.getMinute(); break;
        case "ss": f = d.getSecond(); break;
        default: f = -1;
      }
      if (f >= 0) { sb.append(String.format("%02d", f)); i += 2; } else sb.append(m.charAt(i++));
    }
    return new IDVariant(sb.toString());
  }

  /** Replaces |1, |2 with the parameters' text. */
  public static IDVariant FormatMessage(IDVariant msg, IDVariant p1) { return FormatMessage(msg, p1, null); }
  public static IDVariant FormatMessage(IDVariant msg, IDVariant p1, IDVariant p2) {
    if (IsNull(msg)) return new IDVariant();
    String m = msg.stringValue();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < m.length(); i++) {
      char c = m.charAt(i), n = i + 1 < m.length() ? m.charAt(i + 1) : 0;
      if (c == '|' && (n == '1' || n == '2')) { IDVariant p = n == '1' ? p1 : p2; sb.append(p == null ? "" : p.stringValue()); i++; }
      else sb.append(c);
    }
    return new IDVariant(sb.toString());
  }

  // ---- text ----
  public static IDVariant Trim(IDVariant v, boolean left, boolean right) {
    if (IsNull(v)) return new IDVariant();
    String s = v.stringValue();
    if (left) s = s.replaceAll("^\\s+", "");
    if (right) s = s.replaceAll("\\s+$", "");
    return new IDVariant(s);
  }
  public static IDVariant Left(IDVariant v, IDVariant n) {
    if (IsNull(v) || IsNull(n)) return new IDVariant();
    String s = v.stringValue();
    return new IDVariant(s.substring(0, Math.max(0, Math.min(n.intValue(), s.length()))));
  }
  public static IDVariant Upper(IDVariant v) { return IsNull(v) ? new IDVariant() : new IDVariant(v.stringValue().toUpperCase()); }
  /** 1-based position of sub in s, 0 when absent (or NULL). */
  public static IDVariant Find(IDVariant s, IDVariant sub) {
    if (IsNull(s) || IsNull(sub)) return new IDVariant(0L);
    return new IDVariant(s.stringValue().indexOf(sub.stringValue()) + 1);
  }
  public static IDVariant ToFloat(IDVariant v) { return new IDVariant(v, F); }
  public static IDVariant ToInteger(IDVariant v) { return new IDVariant(v, I); }
  public static IDVariant ToString(IDVariant v) { return new IDVariant(v, S); }

  /** SQL literal: kind 0 text, 1 (or 2) number, 3 date-time; NULL gives NULL. */
  public static String CSql(IDVariant v, int kind, IDConnection db) {
    if (IsNull(v)) return "NULL";
    switch (kind) {
      case 1: case 2: {
        Double d = IDVariant.num(v.getObject());
        if (d == null) return "NULL";
        return v.getType() == I ? Long.toString(v.longValue()) : IDVariant.fmt(d);
      }
      case 3: {
        LocalDateTime d = v.dateValue();
        return d == null ? "NULL" : String.format("'%04d-%02d-%02d %02d:%02d:%02d'", d.getYear(), d.getMonthValue(), d.getDayOfMonth(), d.getHour(), d.getMinute(), d.getSecond());
      }
      default: return "'" + v.stringValue().replace("'", "''") + "'";
    }
  }
}
