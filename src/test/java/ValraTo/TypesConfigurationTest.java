/*
 * Covers absence types, the absence configuration and its board entries. It checks the default
 * type that an empty table receives, the code a new type derives from its description, and the
 * lookup of types by text. It also checks that the configuration row (MAIN_ID 999) is created once
 * and read back, that the whole-day duration follows the saved calculation rule, and that each
 * configuration entry saves and reloads its value.
 */
package ValraTo;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDCachedRowSet;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;

import org.junit.jupiter.api.Test;

// Absence types, the absence configuration, its board entries and its style
class TypesConfigurationTest {

	static final IMDBObj IMDB = QappTestSupport.IMDB;
	/**
	 * Callers append a MAIN_ID. The whole configuration uses 999, while the select-by, order-by
	 * and registry-type entries use 0, 1 and 2 (see entries).
	 */
	static final String CONFIG = "from dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeConfiguration' and MAIN_ID = ";

	@Test
	void anEmptyTypeTableGetsFestivitaAndAFilledOneIsLeftAlone() throws Exception {
		// start() loads no types, so the table is empty before makeSure runs.
		MyWebEntryPoint w = QappTestSupport.start();
		assertEquals(0, TipoAssenza.makeSureAtLeastOneAssenzaTypeIsInDb(w, IMDB));
		assertEquals(1, QappTestSupport.count(w, "select count(*) as V from QASS_TIPIASSENZA"));
		TipoAssenza t = TipoAssenza.getDefaultTipoAssenza(w, IMDB);
		assertEquals("FE", t.getCODE().stringValue());
		assertEquals("Festivit\u00e0", t.getDESCRIPTION().stringValue());
		assertTrue(t.getDEFAUWHOLDAY().booleanValue());
		assertTrue(t.getREQUWITHEMPL().booleanValue());
		assertTrue(t.getACTIVE().booleanValue());
		assertFalse(t.getMANDATDESCRI().booleanValue());

		// A second database, this time with the four TYPES rows. Nothing is added, and the default
		// is TFE, whose code FE matches the code of the created Festività.
		w = QappTestSupport.start("900", true, QappTestSupport.EMPLOYEES + QappTestSupport.TYPES);
		assertEquals(4, QappTestSupport.count(w, "select count(*) as V from QASS_TIPIASSENZA"));
		assertEquals("TFE", TipoAssenza.getDefaultTipoAssenza(w, IMDB).getID().stringValue());
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void aNewTypeGetsItsDefaultsAndACodeFromItsDescription() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start();
		TipoAssenza t = new TipoAssenza(w, IMDB);
		// Init gives the description "Nuovo tipo assenza" and the code "Nu".
		t.Init();
		assertEquals("Nuovo tipo assenza", t.getDESCRIPTION().stringValue());
		assertEquals("Nu", t.getCODE().stringValue());
		assertTrue(t.getACTIVE().booleanValue());
		assertFalse(t.getDEFAUWHOLDAY().booleanValue() || t.getMANDATDESCRI().booleanValue() || t.getREQUWITHEMPL().booleanValue());

		// An EndTrans without a description change keeps the code.
		t.EndTrans();
		assertEquals("Nu", t.getCODE().stringValue(), "description unchanged: code kept");
		t.setDESCRIPTION(new IDVariant("congedo"));
		t.EndTrans();
		// "congedo" gives "CO", its first two letters in upper case.
		assertEquals("CO", t.getCODE().stringValue());
		t.SaveToDB();
		// The code is stored in CODETIPOASSENZA.
		assertEquals("CO", QappTestSupport.value(w, "select CODETIPOASSENZA as V from QASS_TIPIASSENZA where DESCRIPTIONTIPOASSENZA = 'congedo'").stringValue());

		TipoAssenza u = new TipoAssenza(w, IMDB);
		u.Init();
		u.setDESCRIPTION(new IDVariant("Festa patronale"));
		u.EndTrans();
		String code = u.getCODE().stringValue();
		// Here the expected code is a 36-character upper-case GUID rather than the two letters FE.
		assertTrue(code.matches("[0-9A-F]{8}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}"), "FE taken: a GUID, not " + code);
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void theLookupGivesTheActiveTypesMatchingTheText() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, QappTestSupport.EMPLOYEES + QappTestSupport.TYPES
			+ "insert into QASS_TIPIASSENZA values ('TX', 'Ferie arretrate', 0, -1, 0, 'FA', -1);\n");
		// Each case pairs a typed text with the expected descriptions in order. "MALAT" shows that
		// the match ignores case, "*" lists every listed type alphabetically, and "xyz" lists
		// none.
		String[][] cases = { { "eri", "Ferie" }, { "MALAT", "Malattia" }, { "*", "Ferie,Festivit\u00e0,Malattia,Permesso" }, { "xyz", "" } };
		for (String[] c : cases) {
			TipoAssenza t = new TipoAssenza(w, IMDB);
			t.setDESCRIPTION(new IDVariant(c[0]));
			IDCachedRowSet rs = new IDCachedRowSet();
			IDVariant skip = new IDVariant(0L), cancel = new IDVariant(0L);
			// The lookup must fill rs, set skip to true and leave cancel false.
			t.OnGetLKE(rs, new IDVariant(0L), new IDVariant(), skip, cancel, null);
			assertTrue(skip.booleanValue());
			assertFalse(cancel.booleanValue());
			StringBuilder found = new StringBuilder();
			for (; !rs.EOF(); rs.MoveNext()) found.append(found.length() == 0 ? "" : ",").append(rs.Get("DESCRIPTION").stringValue());
			assertEquals(c[1], found.toString(), "typed " + c[0]);
		}
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void theConfigurationIsCreatedOnceWithItsDefaultsThenReadBack() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start();
		// No configuration row exists before the first call.
		assertEquals(0, QappTestSupport.count(w, "select count(*) as V " + CONFIG + "999"));
		// The first call creates the row and the second reads it back; the count stays at 1 after
		// both.
		for (int call = 1; call <= 2; call++) {
			ConfigurationAssenze c = ConfigurationAssenze.getConfigurationAssenze(w, IMDB);
			assertEquals(5, c.getDAYSPERWEEK().intValue());
			assertEquals(40, c.getHOURSPERWEEK().intValue());
			assertEquals("Alfabetico", c.getORDERBY().stringValue());
			assertEquals("Standard", c.getCALCULATRULE().stringValue());
			assertEquals("1", c.getVISIEMPLSTAT().stringValue());
			assertEquals("1;2", c.getVISIEMPLTYPE().stringValue());
			assertEquals(1, QappTestSupport.count(w, "select count(*) as V " + CONFIG + "999"), "call " + call);
			// PRIVATE_DATA holds exactly the JSON of the configuration.
			assertEquals(c.toJson().stringValue(), QappTestSupport.value(w, "select PRIVATE_DATA as V " + CONFIG + "999").stringValue());
		}
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void theWholeDayDurationFollowsTheSavedCalculationRule() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start();
		ConfigurationAssenze c = ConfigurationAssenze.getConfigurationAssenze(w, IMDB);
		c.setHOURSPERWEEK(new IDVariant(36L));
		c.setDAYSPERWEEK(new IDVariant(4L));
		c.SaveToDB();
		// Saving changes the existing row instead of adding a second one.
		assertEquals(1, QappTestSupport.count(w, "select count(*) as V " + CONFIG + "999"));
		assertTrue(QappTestSupport.value(w, "select PRIVATE_DATA as V " + CONFIG + "999").stringValue().contains("\"HOURSPERWEEK\":36"));
		AssenzaHelper h = new AssenzaHelper(w, IMDB);
		h.Init();
		// Init takes the whole-day duration from the saved values: 36 / 4 = 9.0 hours.
		assertEquals(9.0, h.getDURATION().doubleValue());
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());

		c = ConfigurationAssenze.getConfigurationAssenze(w, IMDB);
		c.setCALCULATRULE(new IDVariant("Personwise"));
		c.SaveToDB();
		// With the rule Personwise, the helper's Init adds exactly one entry to ErrObj.Errors,
		// with the text checked below.
		new AssenzaHelper(w, IMDB).Init();
		assertEquals(1, w.ErrObj.Errors.size(), w.ErrObj.Errors.toString());
		assertTrue(w.ErrObj.Errors.get(0).contains("This rule should be implemented later"), w.ErrObj.Errors.get(0));
	}

	@Test
	void eachConfigurationEntrySavesItsValueAndLoadsItBack() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start();
		ConfigurationOrderBy o = new ConfigurationOrderBy(w, IMDB);
		ConfigurationSelectBy s = new ConfigurationSelectBy(w, IMDB);
		ConfigurationTipiAnagrafica t = new ConfigurationTipiAnagrafica(w, IMDB);
		o.Init();
		s.Init();
		t.Init();
		assertEquals("Alfabetico", o.getORDINAPER().stringValue());
		assertEquals("1", s.getSELECTBY().stringValue());
		assertEquals("1;2", t.getPRIVATEDATA().stringValue());
		// The keys of SELECTETYPES are the same "1" and "2" that make up PRIVATEDATA "1;2".
		assertTrue(t.SELECTETYPES.ContainsKey(new IDVariant("1")) && t.SELECTETYPES.ContainsKey(new IDVariant("2")));
		o.setORDINAPER(new IDVariant("Cognome"));
		s.setVisualizzaPer(new IDVariant("2"));
		// Adding key "7" makes the saved text "1;2;7".
		t.SELECTETYPES.set_Value(new IDVariant("7"), new IDVariant(-1L));
		// Each row holds the entry, the MAIN_ID it must be saved with, and the PRIVATE_DATA
		// expected in the database.
		Object[][] entries = { { o, 1L, "Cognome" }, { s, 0L, "2" }, { t, 2L, "1;2;7" } };
		for (Object[] e : entries) {
			QappCore.QappData d = (QappCore.QappData)e[0];
			d.SaveToDB();
			assertEquals(e[2], QappTestSupport.value(w, "select PRIVATE_DATA as V " + CONFIG + e[1]).stringValue());
			// Creates a blank document of the same class by its simple name, then reloads it by
			// GUID to check MAINID and the value.
			QappCore.QappData back = (QappCore.QappData)d.CreateDocument(d.getClass().getSimpleName());
			back.setGUID(d.getGUID());
			back.LoadFromDB();
			// e[1] is a boxed Long, hence the cast to Long before unboxing to long.
			assertEquals((long)(Long)e[1], back.getMAINID().longValue());
			if (back instanceof ConfigurationOrderBy) assertEquals("Cognome", ((ConfigurationOrderBy)back).getORDINAPER().stringValue());
			if (back instanceof ConfigurationSelectBy) assertEquals("2", ((ConfigurationSelectBy)back).getSELECTBY().stringValue());
			// The three keys are 1, 2 and 7.
			if (back instanceof ConfigurationTipiAnagrafica) assertEquals(3, ((ConfigurationTipiAnagrafica)back).SELECTETYPES.GetKeys().Size());
		}

		ConfigurationQappdata q = new ConfigurationQappdata(w, IMDB);
		// The JSON has no HOURSPERWEEK, and the test checks only the three keys it does contain.
		q.setPRIVATEDATA(new IDVariant("{\"CALCULATRULE\":\"Personwise\",\"DAYSPERWEEK\":6,\"ORDERBY\":\"Cognome\"}"));
		ConfigurationAssenze c = q.getConfiguration();
		assertEquals("Personwise", c.getCALCULATRULE().stringValue());
		assertEquals(6, c.getDAYSPERWEEK().intValue());
		assertEquals("Cognome", c.getORDERBY().stringValue());
		// The configuration keeps a reference to the very ConfigurationQappdata it came from.
		assertSame(q, c.QAPPDATA);
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void theConfigurationStyleIsRegistered() throws Exception {
		ConfigurationStyle s = new ConfigurationStyle(QappTestSupport.start(), IMDB);
		// initialize returns 0, and the values at indexes 1 to 5 are then checked one by one.
		assertEquals(0, s.initialize());
		assertEquals("AssenzeConfiguration", s.GetPropDirect(1).stringValue());
		assertEquals(0x428251, s.GetPropDirect(2).intValue());
		assertEquals("festivita.png", s.GetPropDirect(3).stringValue());
		assertEquals("festivitamob.png", s.GetPropDirect(4).stringValue());
		assertEquals(4, s.GetPropDirect(5).intValue());
	}

}
