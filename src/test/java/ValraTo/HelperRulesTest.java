/*
 * Checks the AssenzaHelper that the NewAssenza command opens. The tests cover its defaults on
 * init, how EndTrans recomputes the duration and the whole-day flag, how employees are added,
 * described and filtered by STATO, and which board style each type code maps to. Each test starts
 * the Qapp through QappTestSupport.start with ROWS on a database of its own.
 */
package ValraTo;

import static org.junit.jupiter.api.Assertions.*;

import host.QualibusHost;

import QappCore.Personale;
import QappCore.QappCommand;

import com.progamma.IDL;
import com.progamma.IDVariant;

import org.junit.jupiter.api.Test;

// The rules of the AssenzaHelper that AssenzeForm gets from NewAssenza
class HelperRulesTest {

	/**
	 * Adds employees 4, 5 and 6, which have no user, so the list can pass five names. Their STATO
	 * values '1', '12' and '3' are chosen so that a filter on "1" keeps Neri and Gialli ('12'
	 * contains "1") and drops Blu, just as it drops Verdi ('2').
	 */
	static final String ROWS = QappTestSupport.EMPLOYEES + QappTestSupport.TYPES
		+ "insert into PER_ANAGRAFICA (ID_DIPENDENTE, COGNOME, NOME, ID_UTENTE, STATO) values (4, 'Neri', 'Elena', null, '1');\n"
		+ "insert into PER_ANAGRAFICA (ID_DIPENDENTE, COGNOME, NOME, ID_UTENTE, STATO) values (5, 'Gialli', 'Paolo', null, '12');\n"
		+ "insert into PER_ANAGRAFICA (ID_DIPENDENTE, COGNOME, NOME, ID_UTENTE, STATO) values (6, 'Blu', 'Sara', null, '3');\n";

	/** The helper NewAssenza shows for user 101 (Rossi Mario) on the date given (null: none) */
	static AssenzaHelper newHelper(MyWebEntryPoint w, String date) {
		// Runs the command as user 101, and expects 0 as the result of execute.
		QappCommand cmd = QualibusHost.initialize(w, "NewAssenza");
		assertEquals(0, QualibusHost.execute(cmd, "101", date, null));
		// Takes the Document of the first entry in OpenForms. This relies on execute having opened
		// the form and on no earlier form being open on w.
		return (AssenzaHelper)w.OpenForms.get(0).Document;
	}

	/**
	 * Loads the employee by its key IDDIPENDENTE; tests use it to add or describe ids 2 to 6.
	 */
	static Personale employee(MyWebEntryPoint w, int id) throws Exception {
		Personale p = new Personale(w.QappCoreObject.MainFrm, w.QappCoreObject.IMDB);
		p.setIDDIPENDENTE(new IDVariant(id));
		p.LoadFromDB();
		return p;
	}

	static IDVariant time(String hhmm) {
		return new IDVariant("1899/12/30 " + hhmm + ":00", 3);
	}

	@Test
	void newAssenzaGivesTheFormAHelperWithTheDefaultsOfOnInit() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS);
		AssenzaHelper h = newHelper(w, null);
		// TFE is the type whose code is FE in TYPES, and it is whole day.
		assertEquals("TFE", h.getIDTIPOASSENZ().stringValue());
		assertTrue(h.getWHOLEDAY().booleanValue());
		assertTrue(h.getREQUWITHEMPL().booleanValue());
		assertEquals(IDL.Today().stringValue(), h.getSTARTDATE().stringValue());
		assertTrue(h.getSTARTTIME().isNull());
		assertTrue(h.getENDTIME().isNull());
		// 8.0 is 40 hours a week divided by 5 days, the configuration defaults.
		assertEquals(8.0, h.getDURATION().doubleValue());
		// The one entry is Rossi Mario, the employee whose ID_UTENTE is 101.
		assertEquals(1, h.PERSONALLIST.Count());
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void onEndTransRecomputesTheDurationAndTakesWholeDayFromTheType() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS);
		AssenzaHelper h = newHelper(w, "2026-12-10");

		// type changed: whole day from the new type (Permesso: part day; Festivita: whole day)
		h.setIDTIPOASSENZ(new IDVariant("TP"));
		h.EndTrans();
		// TP (Permesso) is part day, so WHOLEDAY turns false even though TFE was whole day.
		assertFalse(h.getWHOLEDAY().booleanValue());

		// part day: the hours between the times, whichever of them changed
		h.setSTARTTIME(time("10:00"));
		h.setENDTIME(time("13:30"));
		h.EndTrans();
		// 10:00 to 13:30 gives 3.5 hours.
		assertEquals(3.5, h.getDURATION().doubleValue(), 1e-9);
		h.setSTARTTIME(time("12:00"));
		h.EndTrans();
		// Moving the start to 12:00 gives 13:30 - 12:00 = 1.5.
		assertEquals(1.5, h.getDURATION().doubleValue(), 1e-9);
		// an end before the start becomes start + 1 hour
		h.setENDTIME(time("09:00"));
		h.EndTrans();
		// The end 09:00 lies before the start 12:00, so it becomes 12:00 + 1 = 13:00, and the
		// duration becomes 1.0.
		assertEquals(time("13:00"), h.getENDTIME());
		assertEquals(1.0, h.getDURATION().doubleValue(), 1e-9);

		// nothing changed: nothing recomputed
		h.setDURATION(new IDVariant(5.0));
		h.EndTrans();
		// The 5.0 set by hand survives, because neither the type nor the times changed before this
		// EndTrans.
		assertEquals(5.0, h.getDURATION().doubleValue(), 1e-9);

		h.setIDTIPOASSENZ(new IDVariant("TFE"));
		h.EndTrans();
		assertTrue(h.getWHOLEDAY().booleanValue());

		// whole day: duration from the configuration (40 / 5), times cleared
		h.setSTARTTIME(time("10:00"));
		// Changing STARTTIME on a whole-day type is what triggers the recomputation.
		h.EndTrans();
		assertEquals(8.0, h.getDURATION().doubleValue(), 1e-9);
		assertTrue(h.getSTARTTIME().isNull());
		assertTrue(h.getENDTIME().isNull());
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void personaleIsAddedFilteredByStatoAndDescribed() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS);
		AssenzaHelper h = newHelper(w, "2026-12-10");
		// A null employee returns 0 and adds nothing.
		assertEquals(0, h.AddPersonale(null));
		assertEquals(1, h.PERSONALLIST.Count());
		// Adds ids 2 to 5, which with Rossi makes exactly five.
		for (int id = 2; id <= 5; id++) h.AddPersonale(employee(w, id));

		// up to five: the names joined by ","
		h.computeInvolvedPersonaleDescription(null);
		assertEquals("Rossi Mario,Bianchi Anna,Verdi Luca,Neri Elena,Gialli Paolo", h.getPERSONDESCRI().stringValue());
		// over five: how many
		h.AddPersonale(employee(w, 6));
		h.computeInvolvedPersonaleDescription(null);
		// The sixth employee switches the description from the names to a count.
		assertEquals("6 membri del personale", h.getPERSONDESCRI().stringValue());
		// one employee given: his full name
		h.computeInvolvedPersonaleDescription(employee(w, 3));
		assertEquals("Verdi Luca", h.getPERSONDESCRI().stringValue());

		// employees whose STATO does not contain the text are dropped
		assertEquals(0, h.filterPersonaleByStato(new IDVariant("1")));
		StringBuilder kept = new StringBuilder();
		// The list keeps its insertion order, which is why the expected text follows ids 1, 2, 4,
		// 5.
		for (Object p : h.PERSONALLIST.GetLoopCollection()) kept.append(((Personale)p).getFULLNAME().stringValue()).append(';');
		assertEquals("Rossi Mario;Bianchi Anna;Neri Elena;Gialli Paolo;", kept.toString());
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void eachTypeCodeGivesItsBoardStyle() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS);
		// Pairs of type code and expected style; the unknown "X" falls back to AssenzeAltro, the
		// same style as "A".
		String[][] styles = { { "FE", "AssenzeFestivit\u00e0" }, { "FA", "AssenzeFerieAziendali" }, { "P", "AssenzePermessi" },
			{ "F", "AssenzeFerie" }, { "A", "AssenzeAltro" }, { "M", "AssenzeMalattia" }, { "I", "AssenzeInfortunio" },
			{ "R", "AssenzeRemoto" }, { "X", "AssenzeAltro" } };
		for (String[] s : styles)
			assertEquals(s[1], AssenzaHelper.getQappDataStyleFromType(new IDVariant(s[0]), w, QappTestSupport.IMDB).stringValue(), s[0]);
	}

}
