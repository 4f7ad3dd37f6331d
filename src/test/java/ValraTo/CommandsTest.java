/*
 * Runs the Qapp's commands through the test host and checks the form each one opens. OLD_ENTRIES
 * seeds old-style board entries with their per-user entries, which the later tests show are
 * converted into absences while the entry point starts. run asserts a zero result and exactly one
 * open form and returns it, so each case checks the form name, its Document or Collection, or the
 * Message of the notice form.
 */
package ValraTo;

import static org.junit.jupiter.api.Assertions.*;

import host.QualibusHost;

import QappCore.Personale;
import QappCore.QappCommand;
import QappCore.QappData;

import com.progamma.IDVariant;
import com.progamma.is.WebForm;

import org.junit.jupiter.api.Test;

// The four commands, run the way the host runs them: initialize() then execute()
class CommandsTest {

	/**
	 * B1 covers employees 1 and 2 (PRIVATE_DATA "1;2") with user entries U1 and U2, B2 covers
	 * employee 2 with U3, and B3 has no user entry.
	 */
	static final String OLD_ENTRIES = QappTestSupport.EMPLOYEES + QappTestSupport.TYPES
		+ QappTestSupport.oldEntry("B1", "AssenzeFerie", "2026-03-02", 9.0, 17.0, "1;2", "Rossi, Bianchi - Ferie - montagna")
		+ QappTestSupport.userEntry("U1", 101, "B1", "2026-03-02")
		+ QappTestSupport.userEntry("U2", 102, "B1", "2026-03-02")
		+ QappTestSupport.oldEntry("B2", "AssenzePermessi", "2026-03-05", 9.0, 11.0, "2", "Bianchi - Permesso - medico")
		+ QappTestSupport.userEntry("U3", 102, "B2", "2026-03-05")
		+ QappTestSupport.oldEntry("B3", "AssenzeMalattia", "2026-03-06", 9.0, 17.0, "1", "Rossi - Malattia - ");

	/**
	 * mainId, date and multiIds are the host's text arguments; null means not given.
	 */
	static WebForm run(MyWebEntryPoint w, String command, String mainId, String date, String multiIds) {
		QappCommand cmd = QualibusHost.initialize(w, command);
		assertEquals(0, QualibusHost.execute(cmd, mainId, date, multiIds));
		assertEquals(1, w.OpenForms.size(), "forms shown: " + w.OpenForms.size());
		return w.OpenForms.get(0);
	}

	@Test
	void newAssenzaShowsTheFormWithANewHelperForTheEmployee() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start();
		// The registered command properties and parameters are checked by index.
		QappCommand cmd = QualibusHost.initialize(w, "NewAssenza");
		assertEquals("Assenze", cmd.GetPropDirect(2).stringValue());
		assertEquals("sun.png", cmd.GetPropDirect(4).stringValue());
		assertEquals("TS", cmd.PARAMETERS.GetPropDirect(2).stringValue());
		// Run for user 101 on 2026-12-10.
		assertEquals(0, QualibusHost.execute(cmd, "101", "2026-12-10", null));

		WebForm f = w.OpenForms.get(0);
		assertEquals("AssenzeForm", f.FormName);
		AssenzaHelper h = (AssenzaHelper)f.Document;
		// The new helper holds only the employee of user 101, with the command date as its start
		// date.
		assertEquals(1, h.PERSONALLIST.Count());
		assertEquals("Rossi Mario", ((Personale)h.PERSONALLIST.GetItem(0)).getFULLNAME().stringValue());
		assertEquals("2026/12/10 00:00:00", h.getSTARTDATE().stringValue());
		// The default type, code FE, is preselected as whole-day with 8 hours.
		assertEquals("FE", TipoAssenza.getDefaultTipoAssenza(w, QappTestSupport.IMDB).getCODE().stringValue());
		assertEquals(TipoAssenza.getDefaultTipoAssenza(w, QappTestSupport.IMDB).getID(), h.getIDTIPOASSENZ());
		assertTrue(h.getWHOLEDAY().booleanValue());
		assertEquals(8.0, h.getDURATION().doubleValue());
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void newAssenzaWithoutPermissionOrBoardUser() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", false, QappTestSupport.EMPLOYEES);
		// With the permission flag off, NewAssenza opens the dashboard instead of the entry form.
		assertEquals("CruscottoAssenze", run(w, "NewAssenza", "101", "2026-12-10", null).FormName);

		// An empty board user stops the command on the UBND notice.
		w = QappTestSupport.start("", true, QappTestSupport.EMPLOYEES);
		WebForm f = run(w, "NewAssenza", "101", "2026-12-10", null);
		assertEquals("Uscita", f.FormName);
		assertTrue(f.Message.startsWith("UBND"));
	}

	@Test
	void editAssenzaShowsTheHelperOfTheBoardEntry() throws Exception {
		// Passing the board entry B1 or its user entry U2 leads to the same helper bound to B1.
		for (String guid : new String[] { "B1", "U2" }) {
			MyWebEntryPoint w = QappTestSupport.start("900", true, OLD_ENTRIES);
			WebForm f = run(w, "EditAssenza", guid, null, null);
			assertEquals("AssenzeForm", f.FormName);
			AssenzaHelper h = (AssenzaHelper)f.Document;
			assertEquals("B1", h.IMPEGNBACHEC.getGUID().stringValue());
			assertEquals("F", h.getIDTIPOASSENZ().stringValue());
			assertEquals("2026/03/02 00:00:00", h.getSTARTDATE().stringValue());
			// Both employees of B1 are listed, employee 2 first.
			assertEquals("Bianchi Anna", ((Personale)h.PERSONALLIST.GetItem(0)).getFULLNAME().stringValue());
			assertEquals("Rossi Mario", ((Personale)h.PERSONALLIST.GetItem(1)).getFULLNAME().stringValue());
			assertEquals("montagna", h.getCOMMONDESCRI().stringValue());
			assertEquals("Assenza creata da Rossi Mario il 01/03/2026", h.getCREATIDETAIL().stringValue());
			// IMPEGNUTENTE holds B1's two user entries.
			assertEquals(2, h.IMPEGNUTENTE.Count());
		}
		// an entry without times, the default type not whole-day: the default times
		String noTimes = OLD_ENTRIES.replace("'Festivit\u00e0', 0, -1", "'Festivit\u00e0', 0, 0") + QappTestSupport.oldEntry("B4", "AssenzePermessi", "2026-03-09", 0.0, 0.0, "1", "Rossi - Permesso - ");
		// B4 has start and end 0.0, and the fixture change makes the default type not whole-day.
		AssenzaHelper h = (AssenzaHelper)run(QappTestSupport.start("900", true, noTimes), "EditAssenza", "B4", null, null).Document;
		// The expected times are the working-day start and, through getDefaultEndTime, one hour
		// later.
		assertEquals("1899/12/30 09:00:00 - 1899/12/30 10:00:00", h.getSTARTTIME().stringValue() + " - " + h.getENDTIME().stringValue(), "no times: the default ones");
		MyWebEntryPoint w = QappTestSupport.start("", true, OLD_ENTRIES);
		// Without a board user EditAssenza also stops on UBND.
		assertTrue(run(w, "EditAssenza", "B1", null, null).Message.startsWith("UBND"));
	}

	@Test
	void deleteAssenzaRemovesTheBoardEntriesAndTheirUsersEntries() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, OLD_ENTRIES);
		QappCommand cmd = QualibusHost.initialize(w, "DeleteAssenza");
		// multiIds "B1,B2" deletes both entries together with their user entries U1, U2 and U3.
		assertEquals(0, QualibusHost.execute(cmd, null, null, "B1,B2"));
		assertEquals(0, QappTestSupport.count(w, "select count(*) as V from dbo.NGT_QAPPS_DATA where GUID in ('B1','U1','U2','B2','U3')"));
		// B3, not selected, stays.
		assertEquals(1, QappTestSupport.count(w, "select count(*) as V from dbo.NGT_QAPPS_DATA where GUID = 'B3'"));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void dettaglioAssenzaShowsTheAbsencesOfTheEntrysDate() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, OLD_ENTRIES);
		// The board user's AssenzeAssenza entry on 03-02, written during start-up, picks the date
		// to show.
		String guid = QappTestSupport.value(w, "select GUID as V from dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeAssenza' and MAIN_ID = 900 and DATE = '2026-03-02 00:00:00'").stringValue();
		WebForm f = run(w, "DettaglioAssenzaPopup", guid, null, null);
		assertEquals("Assenze", f.FormName);
		// The two absences converted from B1 are listed, employee 2 first.
		assertEquals(2, f.Collection.Count());
		assertEquals("Bianchi Anna", ((Assenza)f.Collection.GetItem(0)).getPERSONALE().stringValue());
		assertEquals("Rossi Mario", ((Assenza)f.Collection.GetItem(1)).getPERSONALE().stringValue());

		w = QappTestSupport.start("900", true, OLD_ENTRIES);
		// The same guid given twice as a selection stops on the MSNS notice.
		assertTrue(run(w, "DettaglioAssenzaPopup", guid, null, guid + "," + guid).Message.startsWith("MSNS"));
		w = QappTestSupport.start("", true, OLD_ENTRIES);
		// Without a board user the popup stops on UBND.
		assertTrue(run(w, "DettaglioAssenzaPopup", guid, null, null).Message.startsWith("UBND"));
	}

}
