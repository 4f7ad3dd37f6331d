// Stand-in for the Qualibus platform component class NESToolbox.NESToolboxComponent (the component handle), written from its callers.
package NESToolbox;

import com.progamma.IMDBObj;

public class NESToolboxComponent {

	public MyWebEntryPoint MainFrm;
	public IMDBObj IMDB;

	public NESToolboxComponent(MyWebEntryPoint mainFrm, IMDBObj imdb) {
		MainFrm = mainFrm;
		IMDB = imdb;
	}
}
