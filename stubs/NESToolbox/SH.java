// Stand-in for the Qualibus platform component class NESToolbox.SH (string helpers), written from its callers.
package NESToolbox;

import com.progamma.IDArray;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;

import java.util.UUID;

public class SH {

	// a + sep + b, leaving out an empty or NULL part and its separator
	public static IDVariant Concat(IDVariant a, IDVariant b, IDVariant sep, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		String x = text(a), y = text(b);
		if (x.isEmpty()) return new IDVariant(y);
		if (y.isEmpty()) return new IDVariant(x);
		return new IDVariant(x + text(sep) + y);
	}

	// how many times sub occurs in s (not overlapping)
	public static IDVariant countRecurrences(IDVariant s, IDVariant sub, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		String x = text(s), y = text(sub);
		long n = 0;
		if (!y.isEmpty()) for (int i = x.indexOf(y); i >= 0; i = x.indexOf(y, i + y.length())) n++;
		return new IDVariant(n);
	}

	// the text after the n-th delimiter counted from the right ("A - B - c", "-", 1 -> " c"); the whole text when it has fewer delimiters
	public static IDVariant rightUpToDelimiter(IDVariant s, IDVariant delim, IDVariant n, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		if (s == null || s.isNull()) return new IDVariant();
		String x = s.stringValue(), d = text(delim);
		if (d.isEmpty()) return new IDVariant(x);
		int end = x.length(), p = end;
		for (int i = 0; i < n.intValue(); i++) {
			p = x.lastIndexOf(d, end - d.length());
			if (p < 0) return new IDVariant(x);
			end = p;
		}
		return new IDVariant(p >= x.length() ? "" : x.substring(p + d.length()));
	}

	// the parts of s between the delimiters, trimmed, leaving out empty parts (the callers pass "" as the third argument)
	public static IDArray tokenizeToArray(IDVariant s, IDVariant delim, IDVariant x, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		IDArray a = new IDArray();
		String t = text(s), d = text(delim);
		if (t.isEmpty()) return a;
		if (d.isEmpty()) { a.add_Value(new IDVariant(t)); return a; }
		int from = 0;
		while (from <= t.length()) {
			int p = t.indexOf(d, from);
			if (p < 0) p = t.length();
			String part = t.substring(from, p).trim();
			if (!part.isEmpty()) a.add_Value(new IDVariant(part));
			from = p + d.length();
		}
		return a;
	}

	// s cut to at most max characters, ending in "..." when cut (the callers pass 0 as the third argument)
	public static IDVariant ShortenWithEllipsis(IDVariant s, IDVariant max, IDVariant x, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		if (s == null || s.isNull()) return new IDVariant();
		String t = s.stringValue();
		int m = Math.max(0, max.intValue());
		if (t.length() <= m) return new IDVariant(t);
		return new IDVariant(m <= 3 ? "...".substring(0, m) : t.substring(0, m - 3) + "...");
	}

	// a new unique id: 36 characters, upper case
	public static IDVariant createGUID(MyWebEntryPoint mainfrm, IMDBObj imdb) {
		return new IDVariant(UUID.randomUUID().toString().toUpperCase());
	}

	private static String text(IDVariant v) {
		return v == null ? "" : v.stringValue();
	}
}
