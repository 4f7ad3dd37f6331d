// Stand-in for the Instant Developer runtime's debug tracer (type of WebEntryPoint.DTTObj), written from its callers.
package com.progamma.is;

import java.util.ArrayList;
import java.util.List;

public class DTTTracer {
	public List<String> Messages = new ArrayList<>();

	public void Add(String msg, int a, int b) {
		Messages.add(msg);
	}

	public void AddMsg(int kind, String s, int code, String where, String msg) {
		Messages.add(where + ": " + msg);
	}

	public void AddParameter(String s1, String s2, String name, String value) {
		Messages.add(name + " = " + value);
	}
}
