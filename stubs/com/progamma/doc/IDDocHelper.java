// Stand-in for the Instant Developer runtime class com.progamma.doc.IDDocHelper, written from its callers (type only).
package com.progamma.doc;

public class IDDocHelper {
}
