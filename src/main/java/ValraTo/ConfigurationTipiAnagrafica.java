/*
 * Holds a configuration record whose PRIVATEDATA field stores a list of registry type ids
 * separated by ';', and keeps the SELECTETYPES map in step with that list. On init it fills
 * PRIVATEDATA from the PER_TIPI_ANAGR table and builds the map. After a load the map is rebuilt
 * from the stored text. Before saving, the map keys are written back into PRIVATEDATA. Metadata is
 * built once and cached in a static field, and instances come either from the constructor or from
 * a class factory that can redirect creation by class name.
 */
package ValraTo;

import NESToolbox.SH;

import QappCore.QappData;
import QappCore.QappWeb;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.StringTokenizer;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

public class ConfigurationTipiAnagrafica extends QappData {
 private MyWebEntryPoint MainFrm;
private IMDBObj IMDB;
private static String ClassName = null;
public static int MAX_VARS = 0;
public static int BASE_VARS = 30;
public static int BASE_COLLS = 0;
/**
 * Keyed by type id, with each value set to -1 by createMap. Exposed to the framework as
 * other-property index 1.
 */
public IDMap	SELECTETYPES = new IDMap();
private static DOMDObj MDOConfigurationTipiAnagrafica;
public static void ImdbInit(IMDBObj IMDB) {
}


public ConfigurationTipiAnagrafica(){}

public ConfigurationTipiAnagrafica(MyWebEntryPoint w, IMDBObj imdb) { 
 
 if (w != null)
     SetMainFrm(w, imdb);
 
}

/**
 * The frame and IMDB are taken again only when there is no frame yet or the new IMDB reports a
 * larger DBSize. For example, with a current DBSize of 10, an IMDB of size 12 is accepted and one
 * of size 8 is ignored. The frame itself is stored only the first time.
 */
public void SetMainFrm(Object mainfrm, Object imdb){
    boolean IMDBChanged = (imdb != null && 
                           (IMDB == null || 
                            ((IMDBObj) imdb).DBSize() > IMDB.DBSize()));

    // Re-attach when there is no entry point yet or a larger IMDB is supplied
    if (MainFrm == null || IMDBChanged) { 
	if (MainFrm == null)
        MainFrm = (MyWebEntryPoint) mainfrm;
	
    IMDB = (IMDBObj) imdb;

	// The variant array is allocated once, with MAX_VARS+BASE_VARS (30) slots, before MyMDOInit
	// fills the instance.
	if (aVars == null) {
		aVars = new IDVariant[MAX_VARS+BASE_VARS];
                MyMDOInit.Initialize(this);
        }
        
        DOMDObj MD = GetMD();
        // Collections are indexed from 1, and every collection is linked to the same frame and the
        // raw imdb argument.
        for (int i = 1; i <= MD.GetNumColl(); i++) {
                   
			IDCollection c = GetCollByIndex(i);    
			c.set_MainFrm(MainFrm);
            c.set_imdb(imdb);
        }
 
    // The base class is attached to the QappCore entry point
    mainfrm = MainFrm.QappCoreObject.MainFrm;
    imdb = MainFrm.QappCoreObject.IMDB;
	super.SetMainFrm(mainfrm, imdb);
    }
}

public Object GetMainFrm() { return MainFrm; }

public IDDocHelper  GetDocHelper() {
	if (MainFrm != null) { 
	    return MainFrm.DocHelper; 
	} else {
	    return null; 
	} 
}

public Object GetIMDB() { return IMDB; }

public void RefreshUI() { if (MainFrm != null) MainFrm.set_RefreshUI(true); }

public java.util.LinkedList GetModifiedList() {
    if (MainFrm != null)
        return MainFrm.DOModifiedList; else return null; 
}
public java.util.HashMap GetSchemaCache() {
    if (MainFrm != null)
        return MainFrm.SchemaCache; else return null; 
}
public com.progamma.IDConnection GetDBObj(boolean Open) { return super.GetDBObj(Open); }
 
/**
 * Synchronized and cached, so concurrent callers share one metadata object built on the first
 * call. If the QappData base lookup fails, the exception is discarded and BaseMD keeps its
 * default.
 */
public static synchronized DOMDObj GetDOMD_ConfigurationTipiAnagrafica() {
 if (MDOConfigurationTipiAnagrafica != null) return MDOConfigurationTipiAnagrafica;
 MDOConfigurationTipiAnagrafica = new DOMDObj();
 MDOConfigurationTipiAnagrafica.ObjTag = "ConfigurationTipiAnagrafica";
MDOConfigurationTipiAnagrafica.ObjGUID = "62E34E76-A07B-47B5-B3D9-2CAEDD0BC3FF";
MDOConfigurationTipiAnagrafica.UIName = "Configuration Tipi Anagrafica";
MDOConfigurationTipiAnagrafica.Services = 0;
MDOConfigurationTipiAnagrafica.BaseProps = 30;
MDOConfigurationTipiAnagrafica.BaseOtherProps = 0;
MDOConfigurationTipiAnagrafica.BaseColls = 0;
try { MDOConfigurationTipiAnagrafica.BaseMD = QappCore.MyMDOInit.GetMetaData("QappData"); } catch (Exception e) { }
// The metadata declares no plain properties and one other property, whose index 1 must match the
// case in GetOtherPropByIndex and SetOtherPropByIndex.
MDOConfigurationTipiAnagrafica.SetNumProp(0);
MDOConfigurationTipiAnagrafica.SetNumOtherProp(1);
DOMDProp MDP = new DOMDProp();
MDOConfigurationTipiAnagrafica.SetOtherProp(1, MDP);
MDP.Index = 1;
MDP.ObjTag = "SELECTETYPES";
MDP.Name = "SelectedTypes";
MDP.UIName = "Selected Types";
MDP.GUID = "064D303C-8C96-4734-9907-7EE571678410";
MDP.DataType = 13;
MDP.DataTypeName = "IDMap";
MDP.MaxLength = 10;
MDP.vScale = 0;
MDOConfigurationTipiAnagrafica.SetNumColl(0);
return MDOConfigurationTipiAnagrafica; }
 
public DOMDObj GetMD() { 
	DOMDObj md = GetDOMD_ConfigurationTipiAnagrafica();
	// Each call passes the shared static metadata through IOTConnector.InitMetadata for the
	// current frame.
	IOTConnector.InitMetadata(GetMainFrm(), md);
	return md;
}

public DOMDObj GetMD(String ClassName) {
    try {
         return MyMDOInit.GetMetaData(ClassName);
    } catch (Exception e) {
        System.err.println("[ConfigurationTipiAnagrafica.GetMD] Exception while computing MetaData: " + e);
        return null;
    }
}

/**
 * Tries MyMDOInit first and falls back to the frame. If both give null, the call to SetMainFrm
 * throws, the catch prints the error, and null is returned.
 */
public com.progamma.doc.IDDocument CreateDocument(String ClassName) {
    try {
        IDDocument d = MyMDOInit.CreateDocument(ClassName);
        if(d == null && MainFrm != null) d = MainFrm.CreateDocument(ClassName);    
        d.SetMainFrm(MainFrm, IMDB);
        return d;
    } catch (Exception e) {
        System.err.println("[ConfigurationTipiAnagrafica.CreateDocument] Exception while creating document: " + e);
        return null;
    }
    
}

public void InitDefaults() { super.InitDefaults(); }
public void Init() throws Exception {InitDefaults(); MDOInit.Init(this); }

public void SetPropByIndex(int Idx, IDVariant NewValue) {  
 super.SetPropByIndex(Idx, NewValue);
 
}

public Object GetOtherPropByIndex(int Idx) {
 switch(Idx) {
 case 1: return SELECTETYPES;
 default: return super.GetOtherPropByIndex(Idx); }
}
/**
 * Case 1 stores the map and then falls out of the switch, so the base class is called for every
 * index, including 1.
 */
public void SetOtherPropByIndex( int Idx, Object NewValue ){
switch (Idx) {
 case 1: 
  SELECTETYPES = (IDMap) NewValue;
 default: break;
}
super.SetOtherPropByIndex(Idx, NewValue);}
public IDCollection GetCollByIndex(int Idx) {

 return super.GetCollByIndex(Idx);

}
public void GetMasterQuery(java.lang.String[] SqlText,IDVariant MasterTableAlias, java.util.LinkedList ColAssignment){ super.GetMasterQuery(SqlText,MasterTableAlias, ColAssignment); }
public void GetValueSource(com.progamma.IDVariant SQLStmt, java.util.LinkedList ColAssignment, com.progamma.doc.IDCollection Coll, com.progamma.doc.IDDocument DummyDoc) { 
		// A freshly created array holds only nulls, so the check below sends the request to the
		// base class.
		String[] SqlText = new String[6];
 
 if (SqlText[0] == null) {
		super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
		return;
	}
	
	StringBuffer SQL = new StringBuffer();
	for (int i = 0; i < 6; i++) {
		if (SqlText[i] != null) {
			SQL.append(SqlText[i]);
	
			// Let the document add its own where clause after the third part
			if (i == 2) {
				IDVariant AddWC = new IDVariant();
				DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
				if (AddWC.stringValue().length() > 0) {


					if (SqlText[i].length() == 0) {
						SQL.append(" where ");
					} else {
						SQL.append(" and ");
					}
					SQL.append(AddWC);
				}
			}
		}
	}
	SQLStmt.set(new IDVariant(SQL.toString()));


}


public void InternalValidate(int Reason, IDVariant bError) { MDOInit.InternalValidate(this, Reason, bError); }
public java.lang.String GetDBExpr(int PropIdx) { 
 return super.GetDBExpr(PropIdx);
}

/**
 * Both shorter overloads end in the three-argument factory with null for the missing arguments.
 */
public static ConfigurationTipiAnagrafica CreateConfigurationTipiAnagrafica() { return CreateConfigurationTipiAnagrafica(null, null); }
public static ConfigurationTipiAnagrafica CreateConfigurationTipiAnagrafica(Object mainfrm, Object imdb) {return CreateConfigurationTipiAnagrafica(mainfrm, imdb, null);} 
public static ConfigurationTipiAnagrafica CreateConfigurationTipiAnagrafica(Object mainfrm, Object imdb, Object mainfrmCF) { 
	ConfigurationTipiAnagrafica newobj = null;
	// When no override class name is set, the plain constructor is used. Otherwise the document is
	// built through the application, and the result is null if no frame is available.
	if (ClassName == null) 
		newobj = new ConfigurationTipiAnagrafica((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
	else 
	{
		
		if (mainfrm == null) 
			mainfrm = mainfrmCF;
	
		if (mainfrm != null) {
			com.progamma.is.WebEntryPoint cmp = null;
			IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();

			// For a dotted name such as "Comp.Sub.Doc", the component namespace is "Comp.Sub" and
			// the document created in it is "Doc". A name without a dot is created directly by the
			// application.
			if (ClassName.lastIndexOf('.') == -1) {
		    	newobj = (ConfigurationTipiAnagrafica)app.CreateDocument(ClassName);
			} else {
		    
				String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
				cmp = app.GetCompFromNameSpace(CompNameSpace);
				if (cmp != null)
					newobj = (ConfigurationTipiAnagrafica) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
		    	else {
					// When the component is missing, the message and the class name are logged,
					// and newobj stays null.
					app.getDTTObj().AddMsg(1, "", 191,  
						   "CreateConfigurationTipiAnagrafica", "Can't find component " + CompNameSpace + " while handling ConfigurationTipiAnagrafica class factory"); 
					
					app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
				}
			}
		}
	}
	return newobj;
}


public static synchronized void SetClassName(String cn) { ClassName = cn; }

public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) { 
       DOMDObj MD = GetDOMD_ConfigurationTipiAnagrafica();
       DOMDProp MPR = MD.GetProp(PropIdx.intValue());
       // The property metadata object is shared through the static cache, so the write happens
       // under its lock.
       synchronized (MPR) {
	       MPR.Concept = Concept.stringValue();
       }
}
public WebForm Show(int OpenAs) {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
	// OnShow may change the form name. An empty name means no form opens, and null is returned.
	OnShow(ClassName);
	
    if (ClassName.stringValue().length() > 0) {		
	    return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(),OpenAs, this); 
    }
	return null;
}

public static boolean IsMyInstance(Object obj) { return (obj instanceof ConfigurationTipiAnagrafica); }
public static String GetClassName(boolean FullName) {
        // For example, with FullName false and a packaged class, the package prefix "ValraTo." is
        // stripped by skipping its length plus the dot, which leaves
        // "ConfigurationTipiAnagrafica".
        return (FullName) ? ConfigurationTipiAnagrafica.class.getName() : 
		(Glb.ClassWithPackage(ConfigurationTipiAnagrafica.class) ? ConfigurationTipiAnagrafica.class.getName().substring(ConfigurationTipiAnagrafica.class.getPackage().getName().length()+1) : ConfigurationTipiAnagrafica.class.getName());
	}
public void AfterLoad(com.progamma.IDVariant AlreadyLoaded, com.progamma.IDArray LoadedCollections) {
    	StringBuffer SQL = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	try { 
		TransCount = 0;	
		
		// SELECTETYPES is not stored directly, so it is rebuilt from the loaded PRIVATEDATA before
		// SetOriginal runs.
		createMap();
			
			SetOriginal();
	} catch (Exception e) { 
	
		MainFrm.ErrObj.ProcError("ConfigurationTipiAnagrafica", "AfterLoad", e); 
	
	} finally {
	
	
	} 	
}
public void BeforeSave(com.progamma.IDVariant Skip, com.progamma.IDVariant Cancel, com.progamma.IDVariant Phase) {
    StringBuffer SQL = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	try { 
		TransCount = 0;	
		
		// Serialization happens only in phase 0. Unlike the other handlers, a failure here is
		// rethrown as a RuntimeException rather than reported and swallowed.
		if (Phase.equals(new IDVariant(0L), true)) { 
			
			convertMapInPrivateData();
							
		}
				
		return;
	} catch (Exception e) { 
	
		throw new RuntimeException("BeforeSave - " + e.getMessage(), e);		
	} finally {
	
	} 

}


public void OnInit() {
	StringBuffer SQL = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	try { 
		TransCount = 0;	
		
		super.OnInit();
		// Fixed defaults for this configuration record: style, today's date, kind and main ids,
		// and an Italian description.
		setSTYLEID(new IDVariant("AssenzeConfiguration"));
		setDATE(IDL.Today());
		setKORDID(new IDVariant(7L));
		setMAINID(new IDVariant(2L));
		setDESCRIPTION(new IDVariant("Configurazione QApp Assenze"));
			
		
		QappWeb qappWeb = null;
		// The application id is looked up by the QAPPWEB name of the QappCore entry point, using
		// that entry point and its IMDB.
		qappWeb = QappWeb.getQappWeb(this.MainFrm.QappCoreObject.MainFrm.QAPPWEB.getNAME(), this.MainFrm.QappCoreObject.MainFrm, this.MainFrm.QappCoreObject.IMDB);
		setIDAPPLICAZIO(qappWeb.getID());
		
		SQL = new StringBuffer();
		SQL.append("select ");
		// The id is converted to varchar in SQL so that it can be joined as text into PRIVATEDATA.
		SQL.append("  CONVERT (varchar(8000), A.ID_TIPO_ANAGR) as VID ");		
		SQL.append("from ");
		SQL.append("  PER_TIPI_ANAGR A ");
		
			
		IDCachedRowSet rs = MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
		
		rs.setColUnbound(1, true);
			
					
		// Append the registry type ids to PRIVATEDATA, separated by ';'
		if (!rs.EOF())
			rs.MoveNext();
		while (!rs.EOF())
		{			
			// SH.Concat joins the current PRIVATEDATA and the id with ';' through the NESToolbox
			// entry point, so PRIVATEDATA grows by one id per row.
			setPRIVATEDATA(SH.Concat(super.getPRIVATEDATA(), 
					                 rs.Get("VID"), 
					                 new IDVariant(";"),
					                 this.MainFrm.NESToolboxObject.MainFrm,
					                 this.MainFrm.NESToolboxObject.IMDB));
			
			rs.MoveNext();
		}
		
		rs.Close();
				
		// The map is built from the list just gathered, so the types read here are present as
		// keys.
		createMap();
	} catch (Exception e) { 	
		// Errors are reported through ErrObj and not rethrown, so initialization goes on with
		// whatever was set before the failure.
		MainFrm.ErrObj.ProcError("ConfigurationTipiAnagrafica", "OnInit", e); 
	} finally {		
	
	} 	

}

// Rebuilds SELECTETYPES from the ';'-separated PRIVATEDATA
public int createMap() {
	StringBuffer SQL = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	try { 
		TransCount = 0;	
		
		StringTokenizer tokenizer = null;
		tokenizer = new StringTokenizer();
		tokenizer.setString(super.getPRIVATEDATA(), new IDVariant(";"));
		// The map is cleared first so that keys no longer in PRIVATEDATA disappear. For example,
		// "3;7" leaves exactly keys "3" and "7", each with value -1.
		SELECTETYPES.Clear();
				
		while (tokenizer.hasNext())
		{
			 SELECTETYPES.set_Value(IDL.ToString(tokenizer.next()), new IDVariant(-1L));
		}
		
		// Returns 0 on success and -1 after reporting an error.
		return 0;
	} catch (Exception e) { 
	
		MainFrm.ErrObj.ProcError("ConfigurationTipiAnagrafica", "createMap", e); 
		return -1;
	} finally {
	
	
	} 

}

// Writes the keys of SELECTETYPES back to PRIVATEDATA, separated by ';'
public int convertMapInPrivateData() {
	StringBuffer SQL = new StringBuffer();
	int TransCount = 0;
	int ReturnStatus = 0;
	try { 
		TransCount = 0;	
		
		IDArray keys = null;
		// The order of the keys in GetKeys decides the order of the ids written back.
		keys = SELECTETYPES.GetKeys();		
		
		IDVariant concatList = new IDVariant(0,5);
		
		// The loop walks indexes 0 up to Size()-1, using IDVariant arithmetic.
		for (IDVariant i = new IDVariant(0,1); i.compareTo(new IDVariant(keys.Size()), true) < 0; i = IDL.Add(i, new IDVariant(1L)))
		{			
				concatList = SH.Concat(concatList, 
						                keys.get_Value(i), 
						                new IDVariant(";"),
						                this.MainFrm.NESToolboxObject.MainFrm,
						                this.MainFrm.NESToolboxObject.IMDB);			
		}
		
		
		// The joined list replaces PRIVATEDATA entirely, and createMap reads it back with the same
		// ';' separator.
		setPRIVATEDATA(new IDVariant(concatList));
		return 0;
	} catch (Exception e) { 
		// As in createMap, a failure is reported and -1 is returned, and PRIVATEDATA keeps its
		// earlier value.
		MainFrm.ErrObj.ProcError("ConfigurationTipiAnagrafica", "convertMapInPrivateData", e); 	
		return -1;
	} finally {	
	
		
	
	} 

}

}
