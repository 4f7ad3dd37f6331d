/*
 * Maps one row of table QASS_TIPIASSENZA onto a document object with seven indexed properties,
 * each read and written through GetPropDirect and ChangePropDirect under its TIPOASSENZA_* index.
 * Static metadata is built once by GetDOMD_TipoAssenza and shared by every instance; it describes
 * the columns, the primary key and two existence queries. An instance must be attached to a
 * MyWebEntryPoint through SetMainFrm, which allocates the value array and runs
 * MyMDOInit.Initialize, before its database, helper or error-handling members can be used.
 * Lifecycle hooks fill flag defaults, rebuild CODE from DESCRIPTION when a transaction ends, and
 * answer lookups with a LIKE query over active rows. Static helpers load the record coded "FE" and
 * insert that record when the table is empty.
 */
package ValraTo;

import NESToolbox.SH;

import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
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

import java.util.HashMap;
import java.util.LinkedList;

public class TipoAssenza extends IDDocument {

  /**
   * Assigned only while it is still null, so later SetMainFrm calls keep the first frame even when
   * they pass another one.
   */
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * When null, CreateTipoAssenza constructs this class directly. Otherwise it holds the name of a
   * replacement document class, optionally prefixed with a dotted component namespace.
   */
  private static String ClassName = null;

  /**
   * One-based property indices used by the accessors, by SetPropByIndex and as metadata slots;
   * MAX_VARS is the highest of them and, with BASE_VARS, sizes aVars.
   */
  static public int TIPOASSENZA_ID = 1;
  static public int TIPOASSENZA_DESCRIPTION = 2;
  static public int TIPOASSENZA_MANDATDESCRI = 3;
  static public int TIPOASSENZA_DEFAUWHOLDAY = 4;
  static public int TIPOASSENZA_ACTIVE = 5;
  static public int TIPOASSENZA_CODE = 6;
  static public int TIPOASSENZA_REQUWITHEMPL = 7;
  static public int MAX_VARS = 7;
  static public int BASE_VARS = 0;
  static public int BASE_COLLS = 0;



  /**
   * Each getter and setter pair reads or writes one slot by its index; SetPropByIndex routes to
   * these same setters.
   */
  public IDVariant getID() {
    return GetPropDirect(TIPOASSENZA_ID);
  }
  public void setID(IDVariant NewValue) {
    ChangePropDirect(TIPOASSENZA_ID, NewValue, false);
  }
  public IDVariant getDESCRIPTION() {
    return GetPropDirect(TIPOASSENZA_DESCRIPTION);
  }
  public void setDESCRIPTION(IDVariant NewValue) {
    ChangePropDirect(TIPOASSENZA_DESCRIPTION, NewValue, false);
  }
  public IDVariant getMANDATDESCRI() {
    return GetPropDirect(TIPOASSENZA_MANDATDESCRI);
  }
  public void setMANDATDESCRI(IDVariant NewValue) {
    ChangePropDirect(TIPOASSENZA_MANDATDESCRI, NewValue, false);
  }
  public IDVariant getDEFAUWHOLDAY() {
    return GetPropDirect(TIPOASSENZA_DEFAUWHOLDAY);
  }
  public void setDEFAUWHOLDAY(IDVariant NewValue) {
    ChangePropDirect(TIPOASSENZA_DEFAUWHOLDAY, NewValue, false);
  }
  public IDVariant getACTIVE() {
    return GetPropDirect(TIPOASSENZA_ACTIVE);
  }
  public void setACTIVE(IDVariant NewValue) {
    ChangePropDirect(TIPOASSENZA_ACTIVE, NewValue, false);
  }
  public IDVariant getCODE() {
    return GetPropDirect(TIPOASSENZA_CODE);
  }
  public void setCODE(IDVariant NewValue) {
    ChangePropDirect(TIPOASSENZA_CODE, NewValue, false);
  }
  public IDVariant getREQUWITHEMPL() {
    return GetPropDirect(TIPOASSENZA_REQUWITHEMPL);
  }
  public void setREQUWITHEMPL(IDVariant NewValue) {
    ChangePropDirect(TIPOASSENZA_REQUWITHEMPL, NewValue, false);
  }


  public static void ImdbInit(IMDBObj IMDB) {
  }

  public TipoAssenza() {
  }

  /**
   * With a null frame the object stays unattached and aVars stays null until SetMainFrm is called.
   */
  public TipoAssenza(MyWebEntryPoint w, IMDBObj imdb) {
    super();
    if (w != null) {
      SetMainFrm(w, imdb);
    }
  }

  @Override
  public void SetMainFrm(Object mainfrm, Object imdb) {
    // Counts as a change only for a non-null imdb when none is held yet or the new one reports a
    // larger DBSize. For example, held size 3 and new size 5 gives true; equal sizes give false.
    boolean IMDBChanged = (imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize()));

    // An attached document ignores a repeated or smaller imdb, so the base class is not
    // re-notified.
    if ((MainFrm != null) && !IMDBChanged) {
      return;
    }

    if (MainFrm == null) {
      MainFrm = (MyWebEntryPoint)mainfrm;
    }

    // Replaced even with null when the frame was still unset on entry.
    IMDB = (IMDBObj)imdb;


    // Allocated and initialised only once, so property values survive later re-attachments.
    if (aVars == null) {
      aVars = new IDVariant[MAX_VARS+BASE_VARS];
      MyMDOInit.Initialize(this);
    }

    //Set Main Frame and Imdb in collections
    DOMDObj MD = GetMD();
    // Collections are numbered from 1; the metadata built here registers BASE_COLLS of them
    // through SetNumColl.
    for (int i = 1; i <= MD.GetNumColl(); i++) {
      IDCollection c = GetCollByIndex(i);
      c.set_MainFrm(MainFrm);
      c.set_imdb(imdb);
    }

    // The base class is notified last, after the fields and collections already point at the new
    // frame and imdb.
    super.SetMainFrm(mainfrm, imdb);
  }

  public Object GetMainFrm() {
    return MainFrm;
  }

  /**
   * Like the next three getters, returns an object owned by the attached frame, or null while
   * unattached.
   */
  public IDDocHelper GetDocHelper() {
    if (MainFrm!= null) {
      return MainFrm.DocHelper;
    } else {
      return null;
    }
  }

  public Object GetIMDB() {
    return IMDB;
  }

  public void RefreshUI() {
    if (MainFrm!= null) {
      MainFrm.set_RefreshUI(true);
    }
  }

  public LinkedList GetModifiedList() {
    if (MainFrm!= null) {
      return MainFrm.DOModifiedList;
    } else {
      return null;
    }
  }

  public HashMap GetSchemaCache() {
    if (MainFrm!= null) {
      return MainFrm.SchemaCache;
    } else {
      return null;
    }
  }

  /**
   * Open selects DBO() over GetDB(). Any exception, including one from an unset MainFrm, falls
   * back to the base implementation.
   */
  @Override
  public IDConnection GetDBObj(boolean Open) {
    try {
      return (Open ? MainFrm.CustomQualibusObject.DBO() : MainFrm.CustomQualibusObject.GetDB());
    } catch (Exception _e) {
      return super.GetDBObj(Open);
    }
  }

  /**
   * Lazily built metadata, shared by all instances and mutated in place by SetPropertyConcept.
   */
  static private DOMDObj MDOTipoAssenza = null;

  /**
   * Synchronized so that only one thread builds the metadata; every later call returns the same
   * cached object.
   */
  static public synchronized DOMDObj GetDOMD_TipoAssenza() {
    DOMDObj MDO;
    DOMDProp MDP;
    if (MDOTipoAssenza != null) {
      return MDOTipoAssenza;
    }
    MDOTipoAssenza = new DOMDObj();
    MDO = MDOTipoAssenza;
    MDO.ObjTag = "TipoAssenza";
    MDO.ObjGUID = "01166D7B-2021-4AB4-93DD-A0F4E25B2127";
    MDO.UIName = "Tipo Assenza";
    MDO.Services = 1;
    MDO.BaseProps = TipoAssenza.BASE_VARS;
    MDO.BaseOtherProps = 0;
    MDO.BaseColls = TipoAssenza.BASE_COLLS;

    //Database
    MDO.DBCode = "QASS_TIPIASSENZA";
    MDO.DBSchema = "..";
    MDO.SequenceCode = "QASS_TIPIASSENZA_$F";
    MDO.DBType = 256;
    // Both queries select rows keyed on IDTIPOASSENZA: the first in this table, the second in
    // QASS_ASSENZE, where absences reference their type.
    MDO.AddQuery("807128C9-6D9B-4973-9703-2A4B2E7BCF3D", "TipiAssenza_PK", "select 1 from QASS_TIPIASSENZA where IDTIPOASSENZA=~~ID~~", "", 1);
    MDO.AddQuery("AD9B57E0-B9EC-4A0C-BD4E-1AD64B5A9009", "Assenze_TipoAssenza", "select 1 from QASS_ASSENZE where IDTIPOASSENZA=~~ID~~", "Assenza§", 4);


    //Property
    MDO.SetNumProp(MAX_VARS);
    MDO.SetNumOtherProp(0);

    // ID is the primary key and non-nullable, stored in column IDTIPOASSENZA with a maximum length
    // of 20.
    MDP = new DOMDProp();
    MDO.SetProp(TIPOASSENZA_ID, MDP);
    MDP.Index = TIPOASSENZA_ID;
    MDP.ObjTag = "ID";
    MDP.Name = "ID";
    MDP.UIName = "ID";
    MDP.GUID = "7580EA55-8248-41DA-9421-60DC45EC496D";
    MDP.Visible = true;
    MDP.Concept = "DO_ID";
    MDP.DataType = 12;
    MDP.MaxLength = 20;
    MDP.vScale = 0;
    MDP.DBCode = "IDTIPOASSENZA";
    MDP.PK = true;
    MDP.Nullable = false;

    MDP = new DOMDProp();
    MDO.SetProp(TIPOASSENZA_DESCRIPTION, MDP);
    MDP.Index = TIPOASSENZA_DESCRIPTION;
    MDP.ObjTag = "DESCRIPTION";
    MDP.Name = "Description";
    MDP.UIName = "Description";
    MDP.GUID = "9509766A-7854-4119-A329-EA00851E746C";
    MDP.Visible = true;
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;
    MDP.DBCode = "DESCRIPTIONTIPOASSENZA";
    MDP.Nullable = false;
    // DESCRIPTION is the property marked to describe the row.
    MDP.DescribeRow = true;

    MDP = new DOMDProp();
    MDO.SetProp(TIPOASSENZA_MANDATDESCRI, MDP);
    MDP.Index = TIPOASSENZA_MANDATDESCRI;
    MDP.ObjTag = "MANDATDESCRI";
    MDP.Name = "MandatoryDescription";
    MDP.UIName = "Mandatory Description";
    MDP.GUID = "C2C2B5A5-7416-4225-BF60-927470606C57";
    MDP.Visible = true;
    MDP.Concept = "BOOLDEFAFALS";
    // The domain pairs "true" with -1 and "false" with 0, matching the -1 and 0 values this class
    // writes into its four flag properties; HasDefault marks the flags that InitDefaults fills.
    MDP.Domain = "\"true\",\"-1\",\"false\",\"0\"";
    MDP.DataType = 1;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP.DBCode = "MANDATORYDESCRIPTIOTIPOASSENZA";
    MDP.HasDefault = true;

    MDP = new DOMDProp();
    MDO.SetProp(TIPOASSENZA_DEFAUWHOLDAY, MDP);
    MDP.Index = TIPOASSENZA_DEFAUWHOLDAY;
    MDP.ObjTag = "DEFAUWHOLDAY";
    MDP.Name = "DefaultWholeDay";
    MDP.UIName = "Default Whole Day";
    MDP.GUID = "2C2D3AE8-4664-4899-AC2A-310BC38DFF89";
    MDP.Visible = true;
    MDP.Concept = "BOOLDEFAFALS";
    MDP.Domain = "\"true\",\"-1\",\"false\",\"0\"";
    MDP.DataType = 1;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP.DBCode = "DEFAULTWHOLEDAYTIPOASSENZA";
    MDP.HasDefault = true;

    MDP = new DOMDProp();
    MDO.SetProp(TIPOASSENZA_ACTIVE, MDP);
    MDP.Index = TIPOASSENZA_ACTIVE;
    MDP.ObjTag = "ACTIVE";
    MDP.Name = "Active";
    MDP.UIName = "Active";
    MDP.GUID = "DE813EB5-3CF6-43B8-A4E9-8F5CBF5244BC";
    MDP.Visible = true;
    MDP.Concept = "BOOLDEFAFALS";
    MDP.Domain = "\"true\",\"-1\",\"false\",\"0\"";
    MDP.DataType = 1;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP.DBCode = "ACTIVETIPOASSENZA";
    MDP.HasDefault = true;

    MDP = new DOMDProp();
    MDO.SetProp(TIPOASSENZA_CODE, MDP);
    MDP.Index = TIPOASSENZA_CODE;
    MDP.ObjTag = "CODE";
    MDP.Name = "Code";
    MDP.UIName = "Code";
    MDP.GUID = "8663FAC2-494F-41FD-B038-F1DA5B17F5C7";
    MDP.Visible = true;
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;
    MDP.DBCode = "CODETIPOASSENZA";
    MDP.Nullable = false;

    MDP = new DOMDProp();
    MDO.SetProp(TIPOASSENZA_REQUWITHEMPL, MDP);
    MDP.Index = TIPOASSENZA_REQUWITHEMPL;
    MDP.ObjTag = "REQUWITHEMPL";
    MDP.Name = "RequiredWithEmployees";
    MDP.UIName = "inserimento senza personale";
    MDP.Description = "consente di creare una assenza senza collegare del personale";
    MDP.GUID = "F0CB2583-B303-46AE-BC7A-5DF6849E822D";
    MDP.Visible = true;
    MDP.Concept = "BOOLDEFAFALS";
    MDP.Domain = "\"true\",\"-1\",\"false\",\"0\"";
    MDP.DataType = 1;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP.DBCode = "REQUIREDWITHEMPLOYEESTIPOASSENZA";
    MDP.HasDefault = true;

    //Collections
    MDO.SetNumColl(TipoAssenza.BASE_COLLS);


    //Adjust the references
    MDO.DocIDIdx = TIPOASSENZA_ID;

    return MDOTipoAssenza;
  }

  /**
   * Runs IOTConnector.InitMetadata on the shared metadata at every call, passing the current
   * frame.
   */
  public DOMDObj GetMD() {
    DOMDObj md = GetDOMD_TipoAssenza();
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
  }

  /**
   * The parameter shadows the static ClassName field. Failures are written to standard error and
   * yield null.
   */
  public DOMDObj GetMD(String ClassName) {
    try {
      return MyMDOInit.GetMetaData(ClassName);
    } catch (Exception _e) {
      System.err.println("[TipoAssenza.GetMD] Exception while computing MetaData: " + _e);
      return null;
    }
  }


  /**
   * Falls back to the frame when MyMDOInit creates nothing. If both yield null, the SetMainFrm
   * call throws, and the handler logs and returns null.
   */
  public IDDocument CreateDocument(String ClassName) {
    try {
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      if ((d == null) && (MainFrm != null)) {
        d = MainFrm.CreateDocument(ClassName);
      }
      d.SetMainFrm(MainFrm, IMDB);
      return d;
    } catch (Exception _e) {
      System.err.println("[TipoAssenza.CreateDocument] Exception while creating document: " + _e);
      return null;
    }
  }


  /**
   * Sets the four boolean flags to 0, meaning false, before the base class applies its own
   * defaults.
   */
  @Override
  public void InitDefaults() {
    setMANDATDESCRI(new IDVariant(0L));
    setDEFAUWHOLDAY(new IDVariant(0L));
    setACTIVE(new IDVariant(0L));
    setREQUWITHEMPL(new IDVariant(0L));
    super.InitDefaults();
  }

  @Override
  public void Init() throws Exception {
    InitDefaults();
    MDOInit.Init(this);
  }

  /**
   * An index outside 1 to 7 is passed to the base class unchanged.
   */
  @Override
  public void SetPropByIndex(int Idx, IDVariant NewValue) {
    if (Idx == TIPOASSENZA_ID) {
      setID(NewValue);
    }
    else if (Idx == TIPOASSENZA_DESCRIPTION) {
      setDESCRIPTION(NewValue);
    }
    else if (Idx == TIPOASSENZA_MANDATDESCRI) {
      setMANDATDESCRI(NewValue);
    }
    else if (Idx == TIPOASSENZA_DEFAUWHOLDAY) {
      setDEFAUWHOLDAY(NewValue);
    }
    else if (Idx == TIPOASSENZA_ACTIVE) {
      setACTIVE(NewValue);
    }
    else if (Idx == TIPOASSENZA_CODE) {
      setCODE(NewValue);
    }
    else if (Idx == TIPOASSENZA_REQUWITHEMPL) {
      setREQUWITHEMPL(NewValue);
    }
    else {
      super.SetPropByIndex(Idx, NewValue);
    }
  }

  @Override
  public Object GetOtherPropByIndex(int Idx) {
    return super.GetOtherPropByIndex(Idx);
  }

  @Override
  public void SetOtherPropByIndex(int Idx, Object NewValue) {
    super.SetOtherPropByIndex(Idx, NewValue);
  }

  @Override
  public IDCollection GetCollByIndex(int Idx) {
    return super.GetCollByIndex(Idx);
  }

  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
  }

  @Override
  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
    String[] SqlText = new String[6];
    if (SqlText[0] == null) {
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
    }
    StringBuffer SQL = new StringBuffer();
    for (int i=0; i<6; i++) {
      if (SqlText[i] != null) {
        SQL.append(SqlText[i]);
        if (i == 2) {
          IDVariant AddWC = new IDVariant();
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
          if (AddWC.stringValue().length()> 0) {
            if (SqlText[i].length()== 0)
              SQL.append(" where ");
            else
              SQL.append(" and ");
            SQL.append(AddWC);
          }
        }
      }
    }
    SQLStmt.set(new IDVariant(SQL.toString()));
  }

  public void InternalValidate(int Reason, IDVariant bError) {
    MDOInit.InternalValidate(this, Reason, bError);
  }

  public String GetDBExpr(int PropIdx) {
    return "";
  }

  //Use below methods from client code, so the correct object will be created
  //(taking into account user objects)
  public static TipoAssenza CreateTipoAssenza() {
    return CreateTipoAssenza(null, null);
  }

  /**
   * Both overloads delegate to the three-argument factory with the missing arguments set to null.
   */
  public static TipoAssenza CreateTipoAssenza(Object mainfrm, Object imdb) {
    return CreateTipoAssenza(mainfrm, imdb, null);
  }

  public static TipoAssenza CreateTipoAssenza(Object mainfrm, Object imdb, Object mainfrmCF) {
    TipoAssenza newobj = null;
    // Without a registered class name the factory builds a plain TipoAssenza attached to mainfrm,
    // if one is given.
    if (ClassName == null)
      newobj = new TipoAssenza((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
    else {
      // The fallback frame mainfrmCF is consulted only when mainfrm is null; with both null the
      // result is null.
      if (mainfrm == null) {
        mainfrm = mainfrmCF;
      }
      if (mainfrm != null) {
        IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
        // A name without a dot is created by the application itself. Otherwise the text before the
        // last dot selects a component: "A.B.Doc" gives namespace "A.B" and document "Doc".
        if (ClassName.lastIndexOf('.') == -1)
          newobj = (TipoAssenza)app.CreateDocument(ClassName);
        else {
          String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if (cmp != null)
            newobj = (TipoAssenza)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
          else {
            // A missing component is reported through the application's message object, and the
            // factory then returns null.
            app.getDTTObj().AddMsg(1, "", 191, "CreateTipoAssenza", "Can't find component " + CompNameSpace + " while handling TipoAssenza class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
          }
        }
      }
    }
    return newobj;
  }

  /**
   * Synchronized setter; it affects all later CreateTipoAssenza calls.
   */
  public static synchronized void SetClassName(String cn) {
    ClassName = cn;
  }

  /**
   * Changes the concept on the shared metadata, so every instance sees it; PropIdx must be one of
   * the property indices 1 to 7.
   */
  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
    DOMDObj MD = GetDOMD_TipoAssenza();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized (MPR) {
      MPR.Concept = Concept.stringValue();
    }
  }

  /**
   * OnShow receives the form name in a mutable IDVariant and may replace it; an empty name means
   * no form is opened and null is returned.
   */
  public WebForm Show(int OpenAs) {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0)
      return WebForm.NewInstance((WebEntryPoint)this.GetMainFrm(), (IMDBObj)this.GetIMDB(), ClassName.stringValue(), OpenAs, this);
    else
      return null;
  }

  public static boolean IsMyInstance(Object obj) {
    return (obj instanceof TipoAssenza);
  }

  /**
   * FullName true gives "ValraTo.TipoAssenza". Otherwise, when Glb.ClassWithPackage reports true,
   * the package and its dot are stripped to give "TipoAssenza"; when false, the full name is
   * returned.
   */
  public static String GetClassName(boolean FullName) {
    return (FullName ? TipoAssenza.class.getName() : (Glb.ClassWithPackage(TipoAssenza.class) ? TipoAssenza.class.getName().substring(TipoAssenza.class.getPackage().getName().length() + 1) : TipoAssenza.class.getName()));
  }

  public void BeforeSave(IDVariant Skip, IDVariant Cancel, IDVariant Phase) {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    TransCount = 0;
  }

  /**
   * Sets the starting values for a new record, with ACTIVE on (-1) and the other flags off (0).
   * Any exception is passed to the frame's ErrObj.
   */
  public void OnInit() {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;
      setACTIVE(new IDVariant(-1L));
      setDEFAUWHOLDAY(new IDVariant(0L));
      setMANDATDESCRI(new IDVariant(0L));
      setDESCRIPTION(new IDVariant("Nuovo tipo assenza"));
      setCODE(new IDVariant("Nu"));
      setREQUWITHEMPL(new IDVariant(0L));
    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("TipoAssenza","OnInit", _e);
    }

  }

  /**
   * CODE is rebuilt only when DESCRIPTION, index 2, was modified.
   */
  public void OnEndTrans() {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;
      if (WasModified(new IDVariant(TIPOASSENZA_DESCRIPTION).intValue()))
      {
        computeCode();
      }
    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("TipoAssenza","OnEndTransaction", _e);
    }

  }

  /**
   * A Level above 0 sets Cancel; Skip is always set. The query then loads active rows, ACTIVE =
   * -1, whose description contains the current DESCRIPTION, ordered by description.
   */
  public void OnGetLKE(IDCachedRowSet RecordSet, IDVariant Level, IDVariant NullValue, IDVariant Skip, IDVariant Cancel, IDDocument CallerDocument) {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;
      if (Level.compareTo(new IDVariant(0L), true) > 0)
      {
        Cancel.set(new IDVariant(-1L));
      }
      Skip.set(new IDVariant(-1L));
      IDVariant v_SEARCHSTRING = null;
      // A lone "*" matches everything through "%"; otherwise the text is wrapped in wildcards, so
      // "Fer" becomes "%Fer%".
      v_SEARCHSTRING = (getDESCRIPTION().equals(new IDVariant("*"), true) ? new IDVariant("%") : IDL.Add(IDL.Add(new IDVariant("%"), getDESCRIPTION()), new IDVariant("%")));
      IDCachedRowSet v_RUNTIMERESCO = new IDCachedRowSet();
      SQL = new StringBuffer();
      SQL.append("select ");
      SQL.append("  A.IDTIPOASSENZA as ID, ");
      SQL.append("  A.DESCRIPTIONTIPOASSENZA as DESCRIPTION ");
      SQL.append("from ");
      SQL.append("  QASS_TIPIASSENZA A ");
      SQL.append("where (A.ACTIVETIPOASSENZA = -1) ");
      // IDL.CSql turns the search value into an SQL literal for the open connection.
      SQL.append("and   (A.DESCRIPTIONTIPOASSENZA LIKE " + IDL.CSql(v_SEARCHSTRING, 0, MainFrm.CustomQualibusObject.DBO()) + ") ");
      SQL.append("order by ");
      SQL.append("  A.DESCRIPTIONTIPOASSENZA ");
      v_RUNTIMERESCO = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
      // Unless the result is empty, the cursor is advanced once before the rows are copied into
      // the caller's RecordSet, the same call that the count queries below make before reading.
      if (!v_RUNTIMERESCO.EOF()){
        v_RUNTIMERESCO.MoveNext();
      }
      
      RecordSet.CopyFrom(v_RUNTIMERESCO);
    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("TipoAssenza","OnGetSmartLookup", _e);
    }

  }

  /**
   * Builds an attached object, sets CODE to "FE", then calls LoadFromDB with 0 and returns the
   * object. On an exception the error goes to the frame's ErrObj and null is returned.
   */
  public static TipoAssenza getDefaultTipoAssenza(MyWebEntryPoint MainFrm, IMDBObj IMDB)
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;
      TipoAssenza v_TA = null;
      v_TA = new TipoAssenza(MainFrm, IMDB);
      v_TA.setCODE(new IDVariant("FE"));
      v_TA.LoadFromDB(new IDVariant(0L).intValue());
      return v_TA;
    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("TipoAssenza","getDefaultTipoAssenza", _e);
      return null;
    }
  }

  /**
   * Returns 0 when the check, and the insert if one is needed, completes, and -1 after reporting
   * an exception.
   */
  public static int makeSureAtLeastOneAssenzaTypeIsInDb(MyWebEntryPoint MainFrm, IMDBObj IMDB)
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;
      IDVariant v_TIPIASSECOUN = new IDVariant(0, 1);
      SQL = new StringBuffer();
      SQL.append("select ");
      SQL.append("  COUNT(*) as COUNT1 ");
      SQL.append("from ");
      SQL.append("  QASS_TIPIASSENZA A ");
      IDCachedRowSet QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
      if (!QV.EOF()){
        QV.MoveNext();
      } 
      // When no row comes back, the count stays at its initial value.
      if (!QV.EOF()){
        v_TIPIASSECOUN = QV.Get("COUNT1", 1);
      }
      QV.Close();
      // An empty table gets a single "FE" record: whole day by default, active, and with
      // REQUWITHEMPL set.
      if (v_TIPIASSECOUN.equals(new IDVariant(0L), true))
      {
        TipoAssenza v_TA = null;
        v_TA = new TipoAssenza(MainFrm, IMDB);
        // Init runs before the setters, so the default values it applies are overwritten by the
        // explicit ones that follow.
        v_TA.Init();
        v_TA.setCODE(new IDVariant("FE"));
        v_TA.setDESCRIPTION(new IDVariant("Festivit\u00e0"));
        v_TA.setMANDATDESCRI(new IDVariant(0L));
        v_TA.setDEFAUWHOLDAY(new IDVariant(-1L));
        v_TA.setACTIVE(new IDVariant(-1L));
        v_TA.setREQUWITHEMPL(new IDVariant(-1L));
        v_TA.SaveToDB();
      }
      return 0;
    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("TipoAssenza","makeSureAtLeastOneAssenzaTypeIsInDb", _e);
      return -1;
    }
  }

  /**
   * Derives CODE from the first two letters of the upper-cased description, and uses a generated
   * GUID instead when another record already has that code. Returns 0, or -1 after reporting an
   * error.
   */
  private int computeCode()
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      TransCount = 0;
      IDVariant v_COMPUTEDCODE = new IDVariant(0, 5);
      // For example, the description "Ferie" gives "FE".
      v_COMPUTEDCODE = IDL.Left(IDL.Upper(getDESCRIPTION()), new IDVariant(2L));
      IDVariant v_ASSWITSAMCOU = new IDVariant(0, 1);
      SQL = new StringBuffer();
      SQL.append("select ");
      SQL.append("  COUNT(*) as COUNT1 ");
      SQL.append("from ");
      SQL.append("  QASS_TIPIASSENZA A ");
      SQL.append("where (A.CODETIPOASSENZA = " + IDL.CSql(v_COMPUTEDCODE, 0, MainFrm.CustomQualibusObject.DBO()) + ") ");
      // Excludes this record from the count so that keeping its own code is not treated as a
      // clash; a null ID is first replaced through IDL.NullValue.
      SQL.append("and   (A.IDTIPOASSENZA <> " + IDL.CSql(IDL.NullValue(getID(), new IDVariant("")), 0, MainFrm.CustomQualibusObject.DBO()) + ") ");
      IDCachedRowSet QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
      if (!QV.EOF()){
        QV.MoveNext();
      } 
      if (!QV.EOF()){
        v_ASSWITSAMCOU = QV.Get("COUNT1", 1);
      }
      QV.Close();
      // Code already in use: fall back to a unique GUID
      if (v_ASSWITSAMCOU.compareTo(new IDVariant(0L), true) > 0)
      {
        v_COMPUTEDCODE = SH.createGUID(MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB);
      }
      // The code is written back through setCODE, marking CODE as changed.
      setCODE(new IDVariant(v_COMPUTEDCODE));
      return 0;
    } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("TipoAssenza","computeCode", _e);
      return -1;
    }
  }


}
