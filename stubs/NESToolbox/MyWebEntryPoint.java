// Stand-in for the Qualibus platform component class NESToolbox.MyWebEntryPoint (NESToolbox's entry point), written from its callers.
package NESToolbox;

import com.progamma.is.WebEntryPoint;

public class MyWebEntryPoint extends WebEntryPoint {
}
