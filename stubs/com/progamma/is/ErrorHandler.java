// Stand-in for the Instant Developer runtime's error handler (type of WebEntryPoint.ErrObj), written from its callers.
package com.progamma.is;

import java.util.ArrayList;
import java.util.List;

public class ErrorHandler {
	public List<String> Errors = new ArrayList<>();

	// records and prints the error; does not rethrow
	public void ProcError(String cls, String method, Exception e) {
		String msg = cls + "." + method + ": " + e.getMessage();
		Errors.add(msg);
		System.err.println(msg);
		StackTraceElement[] st = e.getStackTrace();
		for (int i = 0; i < Math.min(5, st.length); i++) System.err.println("\tat " + st[i]);
	}
}
