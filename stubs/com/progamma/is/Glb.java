// Stand-in for the Instant Developer runtime class com.progamma.is.Glb, written from its callers.
package com.progamma.is;

public class Glb {
	// the generated classes live in a package: class names are given without it
	public static boolean ClassWithPackage(Class<?> c) {
		return true;
	}
}
