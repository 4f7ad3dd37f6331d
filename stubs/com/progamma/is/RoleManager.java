// Stand-in for the Instant Developer runtime's role manager (type of WebEntryPoint.RolObj), written from its callers.
package com.progamma.is;

public class RoleManager {
	// authorization level of the session: 0 sees the rows written with level 0
	public int glbAutLevel = 0;
}
