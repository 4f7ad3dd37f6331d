// Stand-in for the Qualibus platform component class QappCore.Utente (the signed-in user), written from its callers: it answers what the host set at sign-in.
package QappCore;

import com.progamma.IMDBObj;

public class Utente {

	private final boolean pers1;

	public Utente(MyWebEntryPoint w, IMDBObj imdb, String userName, boolean pers1) {
		this.pers1 = pers1;
	}

	// the user has the first personalised permission on the current Qapp
	public boolean hasPers1OnCurrentQapp() { return pers1; }
}
