// Stand-in for the Instant Developer runtime class com.progamma.doc.IOTConnector, written from its callers.
package com.progamma.doc;

public class IOTConnector {
	public static void InitMetadata(Object mainfrm, DOMDObj md) {
		// no IoT connection in the stand-in
	}
}
