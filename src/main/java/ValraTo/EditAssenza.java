/*
 * Implements a command for editing an absence record. initialize registers the command's display
 * settings with the base command: destination, supported app, captions, icon and a list of style
 * ids. execute takes the main id from the runtime parameters and passes it to performCommand.
 * performCommand either shows a message form and stops, or loads the record by that id and opens
 * the absence form on it. The rest of the class binds the object to its entry point and database,
 * caches one metadata descriptor shared by all instances, and provides a factory that can build a
 * configured replacement class.
 */
package ValraTo;

import QappCore.QappCommand;
import QappCore.QappCommandParameters;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

public class EditAssenza extends QappCommand
{
  /**
   * MainFrm and IMDB stay null until SetMainFrm binds them, so the getters below return null
   * before binding.
   */
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * Set through SetClassName; when it is non-null, CreateEditAssenza goes through the
   * application's document factory instead of calling the constructor.
   */
  private static String ClassName = null;




static public int MAX_VARS = 0;
/**
 * Together with MAX_VARS this sizes aVars, giving 0 + 17 = 17 slots, which matches BaseProps in
 * the metadata.
 */
static public int BASE_VARS = 17;
static public int BASE_COLLS = 0;

  /**
   * Built lazily by GetDOMD_EditAssenza and then reused by every instance.
   */
  private static DOMDObj MDOEditAssenza;



public static void ImdbInit(IMDBObj IMDB)
{
}

public EditAssenza ()
{
   super();
}


/**
 * With a null frame the object stays unbound, and SetMainFrm must be called before the
 * frame-dependent methods are used.
 */
public EditAssenza (MyWebEntryPoint w, IMDBObj imdb)
{
  super();
  if (w != null)
   SetMainFrm(w, imdb);
}

public void SetMainFrm(Object mainfrm, Object imdb)
{
  // A rebind happens only when a new imdb is supplied and either none is held or the new one
  // reports a larger DBSize. For example, with a held DBSize of 10, a new value of 12 rebinds but
  // 8 is ignored.
  boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize()));

  if (MainFrm == null || IMDBChanged)
  {
    // The first frame is kept; later rebinds replace only IMDB.
    if (MainFrm == null)
      MainFrm = (MyWebEntryPoint) mainfrm;

    IMDB = (IMDBObj) imdb;

    // aVars is allocated only on the first binding, before MyMDOInit.Initialize populates the
    // object.
    if (aVars == null)
    {
      aVars = new IDVariant[MAX_VARS + BASE_VARS];
      MyMDOInit.Initialize(this);
    }

    DOMDObj MD = GetMD();
    // Collections are numbered from 1, so the loop runs through GetNumColl inclusive.
    for (int i = 1; i <= MD.GetNumColl (); i++)
    {
      IDCollection c = GetCollByIndex(i);
      c.set_MainFrm(MainFrm);
      c.set_imdb (imdb);
    }
    // The base class is bound to the core object's frame and database, not to the arguments passed
    // in.
    mainfrm = MainFrm.QappCoreObject.MainFrm;
    imdb = MainFrm.QappCoreObject.IMDB;
    super.SetMainFrm(mainfrm, imdb);
  }
}

public Object GetMainFrm()
{
  return MainFrm;
}

public com.progamma.doc.IDDocHelper GetDocHelper()
{
  if (MainFrm != null) return MainFrm.DocHelper;
  return null;
}

public Object GetIMDB()
{
  return IMDB;
}

public void RefreshUI()
{
  if (MainFrm != null) MainFrm.set_RefreshUI(true);
}

public java.util.LinkedList GetModifiedList()
{
  if (MainFrm != null) return MainFrm.DOModifiedList;
  return null;
}

public java.util.HashMap GetSchemaCache()
{
  if (MainFrm != null) return MainFrm.SchemaCache;
  return null;
}



public IDConnection GetDBObj(boolean Open)
{
  return super.GetDBObj(Open);
}

public static synchronized DOMDObj GetDOMD_EditAssenza()
{
  // Returns the cached descriptor; the method is synchronized so that concurrent first calls build
  // only one.
  if (MDOEditAssenza != null) return MDOEditAssenza;

  MDOEditAssenza = new DOMDObj(); 
  MDOEditAssenza.ObjTag = "EditAssenza";
  MDOEditAssenza.ObjGUID = "21A00051-94FB-496A-A3B6-6F0BC4FBB50A";
  MDOEditAssenza.UIName = "Edit Assenza";
  MDOEditAssenza.Services = 0;
  MDOEditAssenza.BaseProps = 17;
  MDOEditAssenza.BaseOtherProps = 2;
  MDOEditAssenza.BaseColls = 0;


  // A failure to load the QappCommand metadata is swallowed, which leaves BaseMD unset.
  try
  {
    MDOEditAssenza.BaseMD = QappCore.MyMDOInit.GetMetaData("QappCommand");
  }
  catch (Exception e)
  {
  }

  MDOEditAssenza.SetNumProp(0); // Defined properties
  MDOEditAssenza.SetNumOtherProp(0); // Defined other properties
  MDOEditAssenza.SetNumColl(0); // Defined Collections here

  return MDOEditAssenza;
}

public DOMDObj GetMD()
{
  DOMDObj md = GetDOMD_EditAssenza ();
  // Every call runs the shared descriptor through IOTConnector.InitMetadata with the current
  // frame.
  com.progamma.doc.IOTConnector.InitMetadata (GetMainFrm(), md);
  return md;
}


public DOMDObj GetMD(String ClassName)
{
  try
  {
    return MyMDOInit.GetMetaData(ClassName);
  }
  catch(Exception e)
  {
      System.err.println("[EditAssenza.GetMD] Exception while computing MetaData: " + e);
      return null;
  }
}

public IDDocument  CreateDocument(String ClassName)
{
  try
  {
   IDDocument d = MyMDOInit.CreateDocument(ClassName);
   // The local factory is tried first, then the frame's factory. If both yield null, the call on d
   // throws, and the catch reports it and returns null.
   if(d == null && MainFrm != null) d = MainFrm.CreateDocument(ClassName);

   d.SetMainFrm(MainFrm, IMDB);
   return d;
  }
  catch(Exception e)
  {
    System.err.println("[EditAssenza.CreateDocument] Exception while creating document: " + e);
    return null;
  }
}

public void InitDefaults()
{
  super.InitDefaults();
}

  public void Init() throws Exception
{
  // Defaults are applied before MDOInit.Init runs.
  InitDefaults();
  MDOInit.Init(this);
}


  public void SetPropByIndex(int Idx, IDVariant NewValue)
{
  super.SetPropByIndex(Idx, NewValue);
  return;
}

public Object GetOtherPropByIndex(int Idx)
{
  return super.GetOtherPropByIndex(Idx);
}

public void SetOtherPropByIndex(int Idx, Object NewValue)
{
  super.SetOtherPropByIndex(Idx, NewValue);
}

public IDCollection GetCollByIndex(int Idx)
{
  return super.GetCollByIndex(Idx);
}

  public void GetMasterQuery(String[] SqlText, 
                                IDVariant MasterTableAlias,
                                java.util.LinkedList ColAssignment) 
{
  super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
}

public void GetValueSource(IDVariant SQLStmt, 
                              java.util.LinkedList ColAssignment,
                              IDCollection Coll, IDDocument DummyDoc)
{
  String[] SqlText = new String[6];

  if (SqlText[0] == null)
  {
    super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
    return;
  }

  StringBuffer SQL = new StringBuffer();

  for (int i = 0; i < 6; i++)
  {
    if (SqlText[i] != null)
    {
      SQL.append(SqlText[i]);
      if (i == 2)
      {
        IDVariant AddWC = new IDVariant();
        DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
        if (AddWC.stringValue().length() > 0)
        {
          if (SqlText[i].length() == 0)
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


public void InternalValidate(int Reason, com.progamma.IDVariant bError)
{
  // Validation is delegated entirely to MDOInit for the given reason, and any error is signalled
  // through bError.
  MDOInit.InternalValidate(this, Reason, bError);

  return;
}


public String GetDBExpr (int PropIdx)
{
  return super.GetDBExpr(PropIdx);
}

public static EditAssenza CreateEditAssenza ()
{
  return CreateEditAssenza(null, null);
}

public static EditAssenza CreateEditAssenza (Object mainfrm, Object imdb)
{
  return CreateEditAssenza(mainfrm, imdb, null);
}

public static EditAssenza CreateEditAssenza (Object mainfrm, Object imdb, Object mainfrmCF)
{
  EditAssenza newobj = null;

//Check if a class name has been set using SetClassName
  if (ClassName == null)
    newobj = new EditAssenza((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
  else
{
  // With a class name set, a null frame falls back to mainfrmCF; if both are null, newobj stays
  // null.
  if(mainfrm == null) mainfrm = mainfrmCF;
  if (mainfrm != null)
  {
    IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
    // A name without a dot is created by the application itself. Otherwise the text before the
    // last dot is the component namespace, so "A.B.Cls" looks up namespace "A.B" and creates
    // "Cls".
    if (ClassName.lastIndexOf('.') == -1)
        newobj = (EditAssenza)app.CreateDocument(ClassName);
    else
    {
      String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
      WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
      if (cmp != null)
      {
        newobj = (EditAssenza)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
      }
      else
      {
        // When the component is missing, a message plus the class name is logged and null is
        // returned.
        app.getDTTObj().AddMsg(1, "", 191, "CreateEditAssenza", "Can't find component " + CompNameSpace + " while handling EditAssenza class factory");
        app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
      }
    }
  }
}

  return newobj;
}

public static synchronized void SetClassName(String cn)
{
  ClassName = cn;
}

public static void SetPropertyConcept(com.progamma.IDVariant PropIdx, com.progamma.IDVariant Concept)
{
  DOMDObj MD = GetDOMD_EditAssenza();
  DOMDProp MPR =MD.GetProp(PropIdx.intValue());
  // Locking the property matters because the descriptor is shared by all instances and threads.
  synchronized(MPR)
  {
    MPR.Concept = Concept.stringValue();
  }
}



public static boolean IsMyInstance (Object obj)
{
  return (obj instanceof EditAssenza);
}

public static String GetClassName (boolean FullName)
{
  // true gives the package-qualified name. false strips the package when Glb.ClassWithPackage
  // reports one, turning "ValraTo.EditAssenza" into "EditAssenza".
  return (FullName ? EditAssenza.class.getName() : Glb.ClassWithPackage(EditAssenza.class) ? EditAssenza.class.getName().substring(EditAssenza.class.getPackage().getName().length() + 1) : EditAssenza.class.getName());
}


public int initialize()
{
  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;

  try
  {

  TransCount = 0;

  QappCommandParameters v_QCP = null;
  // The parameters are built against the core object's frame and database, the same pair given to
  // the base class in SetMainFrm.
  v_QCP = new QappCommandParameters(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
  v_QCP.setREFRESH(new IDVariant (-1L));
  v_QCP.setBROWSER(new IDVariant (-1L));
  v_QCP.setDESTINATION(new IDVariant ("IC"));
  v_QCP.setSHOWINTOOLS(new IDVariant (0L));
  v_QCP.setSUPPORTEDAPP(new IDVariant ("both"));
  // Eight style ids are added in this order, one per absence kind listed.
  v_QCP.addStyleId(new IDVariant ("AssenzeFerie"));
  v_QCP.addStyleId(new IDVariant ("AssenzeFerieAziendali"));
  v_QCP.addStyleId(new IDVariant ("AssenzeFestività"));
  v_QCP.addStyleId(new IDVariant ("AssenzePermessi"));
  v_QCP.addStyleId(new IDVariant ("AssenzeAltro"));
  v_QCP.addStyleId(new IDVariant ("AssenzeMalattia"));
  v_QCP.addStyleId(new IDVariant ("AssenzeInfortunio"));
  v_QCP.addStyleId(new IDVariant ("AssenzeRemoto"));
  // The command parameters are passed along with fixed values, including an Italian and an English
  // caption and an icon file name.
  super.SetData(v_QCP,
                new IDVariant (43L),
                new IDVariant ("Modifica assenza"),
                new IDVariant ("Edit absence"),
                new IDVariant ("editdx.png"),
                new IDVariant (""),
                new IDVariant ("1"),
                new IDVariant (1L),
                new IDVariant (""),
                new IDVariant (-1L)); 

  }
  catch(Exception _e)
  {
    // Failures are reported through ErrObj and return -1; success returns 0.
    MainFrm.ErrObj.ProcError("EditAssenza", "initialize", _e);
    return -1;
  }
  return 0;
 } 

public int execute()
{
  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;

  try
  {

  TransCount = 0;

  // The command type is recorded on the frame before the command runs.
  MainFrm.MainFrm.CURRCOMMTYPE = new IDVariant ("browserCommand");
  IDVariant v_MAINID = null;
  v_MAINID = super.RUNTIMPARAME.getMAINID();
  // Passing 0 means the multi-selection branch is never taken when running from execute.
  performCommand(v_MAINID,
                new IDVariant (0L),
                MainFrm, IMDB);

  }
  catch(Exception _e)
  {
    MainFrm.ErrObj.ProcError("EditAssenza", "execute", _e);
    return -1;
  }
  return 0;
 } 

public static int performCommand(IDVariant mainId,
            IDVariant giveErrorForMultiSelectionNonSupported,
            MyWebEntryPoint MainFrm, IMDBObj IMDB)
{
  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;

  try
  {

  TransCount = 0;

  IDVariant v_MAINID = null;
  v_MAINID = new IDVariant(mainId);
  // A true flag shows the Uscita form with code "MSNS" and returns 0, so the caller sees no error.
  if (giveErrorForMultiSelectionNonSupported.booleanValue())
  {
    ((Uscita)MainFrm.GetForm (MyGlb.FRM_USCITA, 0)).ShowForm(new IDVariant ("MSNS"));
    return 0;
  } //-end IF- 
  IDVariant v_UTENBACISCON = null;
  v_UTENBACISCON = new IDVariant(MainFrm.readUtenteBacheca());
  // When readUtenteBacheca yields false, the Uscita form shows code "UBND" instead and the absence
  // form is not opened.
  if (!v_UTENBACISCON.booleanValue())
  {
    ((Uscita)MainFrm.GetForm (MyGlb.FRM_USCITA, 0)).ShowForm(new IDVariant ("UBND"));
    return 0;
  } //-end IF- 
  AssenzaHelper v_RECEASSEHELP = null;
  // The record is looked up by the main id, and the absence form opens on the resulting helper
  // with a null second argument and an empty variant.
  v_RECEASSEHELP = AssenzaHelper.GetByGuid(v_MAINID, MainFrm, IMDB);
  ((AssenzeForm)MainFrm.GetForm (MyGlb.FRM_ASSENZEFORM, 0)).ShowForm(v_RECEASSEHELP,
            null,
            new IDVariant ());

  }
  catch(Exception _e)
  {
    // Any exception from the lookup or from opening a form is reported under "performCommand" and
    // yields -1.
    MainFrm.ErrObj.ProcError("EditAssenza", "performCommand", _e);
    return -1;
  }
  return 0;
 } 


public WebForm Show(int OpenAs)
{
  DOMDObj MD = GetMD();
  // The form name comes from the metadata, and OnShow may change it. An empty name means no form
  // is opened and null is returned.
  IDVariant FormToShow = new IDVariant(MD.FormName);

  OnShow(FormToShow);

  if (FormToShow.stringValue().length() > 0)
  {
    return WebForm.NewInstance ((WebEntryPoint)GetMainFrm(), 
                                (IMDBObj)GetIMDB(), 
                                FormToShow.stringValue(), OpenAs, this);
  }

  return null; 
}


}
