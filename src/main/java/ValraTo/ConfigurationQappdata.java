/*
 * Gives the ValraTo application a concrete QappCore.QappData document that adds no properties or
 * collections of its own and reuses the 30 inherited ones. Attaching a main frame and IMDB through
 * SetMainFrm must come before most other calls, since OnInit, getConfiguration and the helper
 * accessors read the stored MainFrm. Metadata lives in one lazily built static DOMDObj that all
 * instances share. CreateConfigurationQappdata acts as a class factory that a registered class
 * name can redirect. OnInit fills default header values, and getConfiguration turns the XML held
 * in PRIVATEDATA into a ConfigurationAssenze object.
 */
package ValraTo;

import QappCore.QappWeb;

import com.progamma.IDVariant;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.MDOInit;

public class ConfigurationQappdata extends  QappCore.QappData {
  private MyWebEntryPoint MainFrm;
  private com.progamma.IMDBObj IMDB;
  private static String ClassName = null;
  public static int MAX_VARS = 0; // Number of properties added by this class
  public static int BASE_VARS = 30; // Number of properties inherited from QappData
  public static int BASE_COLLS = 0; // Number of collections inherited from QappData

public static void ImdbInit(com.progamma.IMDBObj IMDB ) {
}

  public ConfigurationQappdata() {
    super();
  }
  public ConfigurationQappdata(MyWebEntryPoint w, com.progamma.IMDBObj imdb) {
    if (w != null) {

      SetMainFrm(w, imdb);
    }
  }
  // Initialize class pointers on first use or on IMDB change
public void SetMainFrm(Object mainfrm, Object imdb) {
  // A change counts only when a new IMDB is supplied and either none is stored yet or the new one
  // reports a larger DBSize; with a stored size of 10, passing 12 counts as a change and passing 8
  // does not.
  boolean IMDBChanged = imdb != null && (IMDB == null || ((com.progamma.IMDBObj)imdb).DBSize() > IMDB.DBSize());
  if (MainFrm == null || IMDBChanged) {
    // MainFrm is assigned only once, so later calls can swap the IMDB but never the main frame.
    if (MainFrm == null) MainFrm = (MyWebEntryPoint)mainfrm;
    IMDB = (com.progamma.IMDBObj)imdb;
    if (aVars == null) {
      // The array is allocated only on first setup and is sized 0 + 30 = 30 slots, matching the
      // inherited properties.
      aVars = new com.progamma.IDVariant[MAX_VARS + BASE_VARS];
      // Allocate metadata nested collections
      MyMDOInit.Initialize(this);
    }
    DOMDObj MD = GetMD();
    // Collection indexes run from 1 to GetNumColl inclusive, and each collection gets the same
    // main frame and IMDB as the document.
    for (int i = 1; i <= MD.GetNumColl(); i++) {
      IDCollection c = GetCollByIndex(i);
      c.set_MainFrm(MainFrm);
      c.set_imdb(imdb);
    }

    // The parameters are reassigned so that the superclass is bound to the QappCore object's main
    // frame and IMDB, not the ones the caller passed.
    mainfrm = MainFrm.QappCoreObject.MainFrm;
    imdb = MainFrm.QappCoreObject.IMDB;

    super.SetMainFrm(mainfrm, imdb);
  }
}

public Object GetMainFrm() {
  return MainFrm;
}

  public com.progamma.doc.IDDocHelper GetDocHelper() {
    if (MainFrm != null) return MainFrm.DocHelper;
    else return null;
  }

  public Object GetIMDB() {return IMDB; }

  public void RefreshUI() {
    if (MainFrm != null) MainFrm.set_RefreshUI(true);
  }

  public java.util.LinkedList GetModifiedList() {
    if (MainFrm != null) return MainFrm.DOModifiedList;
    else return null;
  }
  public java.util.HashMap GetSchemaCache() {
    if (MainFrm != null) return MainFrm.SchemaCache;
    else return null;
  }
    // --------------- Database Connection Method --------------
  public com.progamma.IDConnection GetDBObj(boolean Open) {
    return super.GetDBObj(Open);
  }
  // --------------- Database Metadata Caching System --------------
  private static DOMDObj MDOConfigurationQappdata = null;

  static public synchronized DOMDObj GetDOMD_ConfigurationQappdata() {
    // The first caller builds the shared metadata and every later caller gets that same object;
    // the synchronized modifier stops two threads from building it at once.
    if (MDOConfigurationQappdata != null) return MDOConfigurationQappdata;
    MDOConfigurationQappdata = new DOMDObj();
    MDOConfigurationQappdata.ObjTag = "ConfigurationQappdata";
    MDOConfigurationQappdata.ObjGUID = "A36E6BF8-2DC4-4B7E-B6C4-5B84051173CA";
    MDOConfigurationQappdata.UIName = "Configuration Qappdata";
    MDOConfigurationQappdata.Services = 0;
        MDOConfigurationQappdata.BaseProps = 30;
        MDOConfigurationQappdata.BaseOtherProps = 0;
        MDOConfigurationQappdata.BaseColls = 0;
        try {
            // If the QappData metadata lookup throws, the exception is swallowed and BaseMD keeps
            // whatever value it had.
            MDOConfigurationQappdata.BaseMD = QappCore.MyMDOInit.GetMetaData("QappData");
        } catch (Exception _e) {
        }
    MDOConfigurationQappdata.SetNumProp(0);
    MDOConfigurationQappdata.SetNumOtherProp(0);
    MDOConfigurationQappdata.SetNumColl(0);
    return MDOConfigurationQappdata;
  }

  public DOMDObj GetMD() {
    DOMDObj md = GetDOMD_ConfigurationQappdata();
    // InitMetadata runs on every call, against the current main frame, before the shared metadata
    // is returned.
    com.progamma.doc.IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }
  public com.progamma.doc.DOMDObj GetMD(String ClassName) {
    try {
      return MyMDOInit.GetMetaData(ClassName);
    } catch (Exception _e) {
      System.err.println("[ConfigurationQappdata.GetMD] Exception while computing MetaData: " + _e);
      return null;
    }
  }
  public IDDocument CreateDocument(String ClassName) {
    try {
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      // The local factory is tried first, and the main frame is used only when that returns null;
      // if both yield null, the SetMainFrm call below throws, and the catch returns null.
      if (d == null && MainFrm != null) d = MainFrm.CreateDocument(ClassName);
      d.SetMainFrm(MainFrm, IMDB);
    return d;
  } catch (Exception _e) {
    System.err.println("[ConfigurationQappdata.CreateDocument] Exception while creating document: " + _e);
    return null;
  }
  }

  // Initialize object properties
  public void InitDefaults() {
    super.InitDefaults();
  }

  // Calls InitDefaults and initializes nested documents
  public void Init() throws Exception {
    InitDefaults();
    MDOInit.Init(this);
  }
  public void SetPropByIndex(int Idx, com.progamma.IDVariant NewValue) {
    super.SetPropByIndex(Idx, NewValue);
  }

  public Object GetOtherPropByIndex(int Idx) {
    return super.GetOtherPropByIndex(Idx);
  }
  public void SetOtherPropByIndex(int Idx, Object NewValue) {
    super.SetOtherPropByIndex(Idx, NewValue);
  }
  public IDCollection GetCollByIndex(int Idx) {
    return super.GetCollByIndex(Idx);
  }
  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, java.util.LinkedList ColAssignment){
    super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
  }
  public void GetValueSource(IDVariant SQLStmt, java.util.LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc){
    // The array is freshly allocated, so slot 0 is null at this point and the superclass path is
    // taken.
    String SqlText[] = new String[6];
    if (SqlText[0] == null) {
      // Query not assigned by application, get it from MD Row
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
    }
    StringBuffer SQL = new StringBuffer();
    for (int i = 0; i < 6; i++) {
      if (SqlText[i] != null) {
        SQL.append(SqlText[i]);
        // After segment 2 is appended, the document may add conditions, joined with " where " when
        // that segment is empty and with " and " otherwise.
        if (i == 2) { // Let the document add its own where conditions
          IDVariant AddWC = new IDVariant();
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
          if (AddWC.stringValue().length() > 0) {
            if (SqlText[i].length() == 0) {
              SQL.append(" where ");
            }
            else {
              SQL.append(" and ");
            }
            SQL.append(AddWC);
          }
        }
      }
    }
    SQLStmt.set(new IDVariant(SQL.toString()));
  }

  // Validation is delegated to MDOInit
  public void InternalValidate(int Reason, com.progamma.IDVariant bError) {
    MDOInit.InternalValidate(this, Reason, bError);
  }
  public String GetDBExpr(int PropIdx) {
    return super.GetDBExpr(PropIdx);
  }
  static public ConfigurationQappdata CreateConfigurationQappdata() {
    return CreateConfigurationQappdata(null, null);
  }
  static public ConfigurationQappdata CreateConfigurationQappdata(Object mainfrm, Object imdb) {
    return CreateConfigurationQappdata(mainfrm, imdb, null);
  }
  static public ConfigurationQappdata CreateConfigurationQappdata(Object mainfrm, Object imdb, Object mainfrmCF) {
    ConfigurationQappdata newobj = null;
    // With no registered class name, the object is built directly with the given main frame and
    // IMDB.
    if (ClassName == null) newobj = new ConfigurationQappdata((MyWebEntryPoint)mainfrm, (com.progamma.IMDBObj)imdb);
    else {
      // When mainfrm is null, mainfrmCF is used instead; if both are null the factory returns
      // null.
      if (mainfrm == null) mainfrm = mainfrmCF;
      if (mainfrm != null) {
        com.progamma.IWebEntryPoint app = ((com.progamma.IWebEntryPoint)mainfrm).GetApplication();
        if(ClassName.lastIndexOf('.') ==  -1) newobj = (ConfigurationQappdata)app.CreateDocument(ClassName);
        else {
          // A dotted name is split at its last dot, so "a.b.Cls" looks up component "a.b" and asks
          // it to create "Cls".
          String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
          com.progamma.is.WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if (cmp != null) newobj = (ConfigurationQappdata)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
          else {
            // When the component cannot be found, a message plus a ClassName parameter is logged,
            // and null is returned.
            app.getDTTObj().AddMsg(1, "", 191, "CreateConfigurationQappdata", "Can\'t find component " + CompNameSpace
              + " while handling ConfigurationQappdata class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
          }
        }
      }
    }
    return newobj;
  }
  synchronized static public void SetClassName(String cn) {
    ClassName = cn;
  }
  static public void SetPropertyConcept(com.progamma.IDVariant PropIdx, com.progamma.IDVariant Concept) {
    DOMDObj MD = GetDOMD_ConfigurationQappdata();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    // The change is written into the shared static metadata, so it affects every instance; locking
    // the property object keeps concurrent writers to the same property apart.
    synchronized (MPR) {
      MPR.Concept = Concept.stringValue();
    }
  }
  public com.progamma.is.WebForm Show(int OpenAs) {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    // OnShow may replace the form name; an empty result means no form is opened and null is
    // returned.
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0)
      return com.progamma.is.WebForm.NewInstance((com.progamma.is.WebEntryPoint)GetMainFrm(), (com.progamma.IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
    return null;
  }
  public static boolean IsMyInstance(Object obj) {
    return (obj instanceof ConfigurationQappdata);
  }
  public static String GetClassName(boolean  FullName) {
    // For the short name the package prefix and dot are cut off, so
    // "ValraTo.ConfigurationQappdata" drops 7 + 1 = 8 characters and becomes
    // "ConfigurationQappdata".
    return  FullName ?  ConfigurationQappdata.class.getName() : com.progamma.is.Glb.ClassWithPackage( ConfigurationQappdata.class) ?  ConfigurationQappdata.class.getName().substring( ConfigurationQappdata.class.getPackage().getName().length() + 1):  ConfigurationQappdata.class.getName();
  }

  public void OnInit() {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try {

      TransCount = 0;
      super.OnInit();
      // These fixed header values mark the record as the absence-configuration entry.
      setSTYLEID(new IDVariant("AssenzeConfiguration"));
      setDATE(com.progamma.IDL.Today());
      setKORDID(new IDVariant(7L));
      setMAINID(new IDVariant(999L));
      setDESCRIPTION(new IDVariant("Configurazione QApp Assenze"));
      
      QappWeb v_QW = null;
      // MainFrm must already be set, since the QappWeb record is looked up by the name held on the
      // core main frame and its ID becomes IDAPPLICAZIO.
      v_QW = QappWeb.getQappWeb(MainFrm.QappCoreObject.MainFrm.QAPPWEB.getNAME(), MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
      setIDAPPLICAZIO(v_QW.getID());

    } catch (Exception _e) {

      // Any failure, the lookup included, is passed to the application's error handler instead of
      // being thrown to the caller.
      MainFrm.ErrObj.ProcError("ConfigurationQappdata", "OnInit", _e);

    }

  }
  
  public ConfigurationAssenze getConfiguration(){
    ConfigurationAssenze v_CA = null;
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    
    try{
      
      TransCount = 0;
      v_CA = new ConfigurationAssenze(this.MainFrm, this.IMDB);
      // The configuration object is rebuilt from the XML text stored in PRIVATEDATA each time this
      // method is called, so every call returns a new object.
      v_CA.LoadFromXML(super.getPRIVATEDATA().stringValue(), false, 1, true);
      // The back-reference ties the loaded configuration to this record, and SetOriginal is called
      // only after the load and the link are both done.
      v_CA.QAPPDATA = this;
      v_CA.SetOriginal();
      return v_CA;

    } catch (Exception _e) {

      // On failure the error is reported and null is returned, so callers must handle a missing
      // configuration.
      MainFrm.ErrObj.ProcError("ConfigurationQappdata", "getConfiguration", _e);
      return null;

    }    
  
  }

  
}
