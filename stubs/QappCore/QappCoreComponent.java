// Stand-in for the Qualibus platform component class QappCore.QappCoreComponent (the component handle), written from its callers.
package QappCore;

import com.progamma.IMDBObj;

public class QappCoreComponent {

	public MyWebEntryPoint MainFrm;
	public IMDBObj IMDB;

	public QappCoreComponent(MyWebEntryPoint mainFrm, IMDBObj imdb) {
		MainFrm = mainFrm;
		IMDB = imdb;
	}
}
