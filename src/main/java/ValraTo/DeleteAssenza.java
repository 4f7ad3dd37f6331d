/*
 * Defines a delete-absence command for the core command framework: the generated part wires each
 * instance to a web entry point and IMDB, serves class metadata built once and shared, and offers
 * factory methods that a class name set with SetClassName can redirect to another document class
 * or component. The custom part supplies the two entry points the command needs: initialize
 * describes the command to the base class through SetData, and execute takes the GUIDs passed at
 * run time and flags each matching absence as deleted. SetMainFrm must run before either one,
 * since both read MainFrm.
 */
package ValraTo;

import QappCore.QappCommand;
import QappCore.QappCommandParameters;

public class DeleteAssenza extends QappCommand {

/**************************/
/**  Internal Variables  **/
/**************************/

private MyWebEntryPoint MainFrm;
private com.progamma.IMDBObj IMDB;

/**************************/
/**  Factory Variables   **/
/**************************/

private static String ClassName = null;


/**
 * Static hook that takes the IMDB but does no work for this class.
 */
public static void ImdbInit(com.progamma.IMDBObj IMDB)
{
  return;
}

/*******************************/
/**  Internal Class Functions **/
/*******************************/


// Constructor
public DeleteAssenza ()
{
}

// Overloaded Constructor

public DeleteAssenza (MyWebEntryPoint w, com.progamma.IMDBObj imdb) {
  // A null entry point leaves the instance unbound until SetMainFrm is called later.
  if (w != null) SetMainFrm (w, imdb);
}


/********************************/
/**  Metadata and Constructors  */
/********************************/

private static com.progamma.doc.DOMDObj MDODeleteAssenza = null;
public static int MAX_VARS = 0;
public static int BASE_VARS = 17;
public static int BASE_COLLS = 0;

public void SetMainFrm(Object mainfrm, Object imdb)
{
  // Rebinding is needed when a new IMDB is given and either none is bound yet or the new one
  // reports a larger DBSize, e.g. a bound size of 3 and an incoming size of 5 rebinds.
  boolean IMDBChanged = imdb != null && (IMDB == null || ((com.progamma.IMDBObj)imdb).DBSize() > IMDB.DBSize());
  if (MainFrm == null || IMDBChanged)
  {
    if (MainFrm == null)
      MainFrm = (MyWebEntryPoint)mainfrm;
    IMDB = (com.progamma.IMDBObj)imdb;
    if (aVars == null)
    {
      // The variable array is allocated once with MAX_VARS + BASE_VARS = 0 + 17 slots before the
      // metadata initializer fills the instance.
      aVars = new com.progamma.IDVariant[MAX_VARS + BASE_VARS];
      MyMDOInit.Initialize(this);
    }
    com.progamma.doc.DOMDObj MD = GetMD();
    // Collection indices are 1-based, so the loop runs from 1 to GetNumColl inclusive and hands
    // each collection the same entry point and IMDB.
    for (int i = 1; i <= MD.GetNumColl(); i++)
    {
      com.progamma.doc.IDCollection c = GetCollByIndex(i);
      c.set_MainFrm(MainFrm);
      c.set_imdb(imdb);
    }
    // The base class is bound to the core component's entry point and IMDB
    mainfrm = MainFrm.QappCoreObject.MainFrm;
    imdb = MainFrm.QappCoreObject.IMDB;
    super.SetMainFrm(mainfrm, imdb);
  }
}

// Class Services
public Object GetMainFrm () {
  return MainFrm;
}


public com.progamma.doc.IDDocHelper GetDocHelper()
{
  if (MainFrm != null)
    return MainFrm.DocHelper;
  else
    return null;
}

public Object GetIMDB () {
  return IMDB;
}

public void RefreshUI()
{
  if (MainFrm != null)
    MainFrm.set_RefreshUI(true);
}

public java.util.LinkedList GetModifiedList()
{
  if (MainFrm != null)
    return MainFrm.DOModifiedList;
  else
    return null;
}

public java.util.HashMap GetSchemaCache()
{
  if (MainFrm != null)
    return MainFrm.SchemaCache;
  else
    return null;
}

public com.progamma.IDConnection GetDBObj(boolean Open)
{
  return super.GetDBObj(Open);
}


/**
 * Builds the metadata once under the class lock and returns the cached object afterwards, so all
 * instances share it.
 */
public static synchronized com.progamma.doc.DOMDObj GetDOMD_DeleteAssenza()
{
  if (MDODeleteAssenza != null)
    return MDODeleteAssenza;
  MDODeleteAssenza = new com.progamma.doc.DOMDObj();
  MDODeleteAssenza.ObjTag = "DeleteAssenza";
  MDODeleteAssenza.ObjGUID = "7D4FD376-3F98-4D0D-95F6-BB0AE2E1F638";
  MDODeleteAssenza.UIName = "Delete Assenza";
  MDODeleteAssenza.Services = 0;
  MDODeleteAssenza.BaseProps = 17;
  MDODeleteAssenza.BaseOtherProps = 2;
  MDODeleteAssenza.BaseColls = 0;
  // Inherits From Class
  try
  {
    // If the base metadata lookup throws, the exception is swallowed and BaseMD stays unset, while
    // the rest of the metadata is still built and cached.
    MDODeleteAssenza.BaseMD  = QappCore.MyMDOInit.GetMetaData ("QappCommand");
  }
  catch (Exception e)
  {
  }

  MDODeleteAssenza.SetNumProp(0);
  MDODeleteAssenza.SetNumOtherProp(0);
  MDODeleteAssenza.SetNumColl(0);
  return MDODeleteAssenza;
}
public com.progamma.doc.DOMDObj GetMD() {
  com.progamma.doc.DOMDObj md = GetDOMD_DeleteAssenza();
  // The shared metadata is initialized against this instance's entry point on every call.
  com.progamma.doc.IOTConnector.InitMetadata (GetMainFrm(), md);
  return md;
}
public com.progamma.doc.DOMDObj GetMD(String ClassName) {
  try
  {
    return MyMDOInit.GetMetaData(ClassName);
  }
  catch (Exception e) {
    System.err.println ("[DeleteAssenza.GetMD] Exception while computing MetaData: " + e);
    return null;
  }
}
public com.progamma.doc.IDDocument CreateDocument(String ClassName) {
  try
  {
    com.progamma.doc.IDDocument d = MyMDOInit.CreateDocument(ClassName);
    // The application's own factory is tried first, and the entry point is used only when it
    // returns null and MainFrm is bound.
    if ((d==null)&&(MainFrm!=null))
      d = MainFrm.CreateDocument(ClassName);
    d.SetMainFrm (MainFrm, IMDB);
    return d;
  }
  catch (Exception e) {
    System.err.println ("[DeleteAssenza.CreateDocument] Exception while creating document: " + e);
    return null;
  }
}


/**************************/
/**  Initialize Function **/
/**************************/

public void InitDefaults()
{
  super.InitDefaults();
}
public void Init() throws Exception
{
  InitDefaults();
  com.progamma.doc.MDOInit.Init (this);
}

public void SetPropByIndex(int Idx, com.progamma.IDVariant NewValue)
{
  super.SetPropByIndex(Idx, NewValue);
}

public Object GetOtherPropByIndex(int Idx)
{
  return super.GetOtherPropByIndex(Idx);
}

public void SetOtherPropByIndex(int Idx,  Object NewValue)
{
  super.SetOtherPropByIndex(Idx, NewValue);
}

public com.progamma.doc.IDCollection GetCollByIndex(int Idx)
{
  return super.GetCollByIndex(Idx);
}

public void GetMasterQuery(String[] SqlText, com.progamma.IDVariant MasterTableAlias,
   java.util.LinkedList ColAssignment)
{
  super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
}

/**
 * Builds the SQL used to compute the collection value, or defers to the base class.
 * @param SQLStmt: OUT
 * @param ColAssignment: IN Mapping for joined columns
 * @param Coll: IN contains the collection being refreshed
 * @param DummyDoc: IN Dummy Document with initialized parameters
 */
public void GetValueSource(
  com.progamma.IDVariant SQLStmt,   
  java.util.LinkedList ColAssignment,
  com.progamma.doc.IDCollection Coll,
  com.progamma.doc.IDDocument DummyDoc)
{
  String[] SqlText = new String[6];

  // Only when the first SQL fragment is present is the statement assembled here; otherwise the
  // base class supplies it.
  if (SqlText[0]== null)
  {
    super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
    return;
  }

  StringBuffer SQL = new StringBuffer();
  for (int i=0; i<6; i++)
  {
    if (SqlText[i] != null)
    {
      SQL.append (SqlText[i]);
      // After the third fragment (index 2) the document may add a where condition, which is joined
      // with " where " if that fragment is empty or " and " if it already holds a clause.
      if (i==2)
      {
        // We should ask if we should add a condition in the where clause
        com.progamma.IDVariant AddWC = new com.progamma.IDVariant();
        DummyDoc.OnSQLQuery(new com.progamma.IDVariant(SQL.toString()), new com.progamma.IDVariant(2L), AddWC);
        if (AddWC.stringValue().length() > 0)
        {
          if (SqlText[i].length() == 0)   // Is a where clause present?
            SQL.append (" where ");
          else
            SQL.append (" and ");
          SQL.append (AddWC);
        }
      }
    }
  }
  SQLStmt.set(new com.progamma.IDVariant(SQL.toString()));
}

public void InternalValidate(int Reason, com.progamma.IDVariant bError)
{
  com.progamma.doc.MDOInit.InternalValidate(this, Reason, bError);
  return;
}

public String GetDBExpr(int PropIdx)
{
  return super.GetDBExpr(PropIdx);
}



/*************************/
/**  Instance Creation  **/
/*************************/

/******************************************
* This function creates an instance of class
* DeleteAssenza .
******************************************/
public static DeleteAssenza CreateDeleteAssenza ()
{
  return CreateDeleteAssenza(null, null);
}
public static DeleteAssenza CreateDeleteAssenza (Object mainfrm, Object imdb)
{
  return CreateDeleteAssenza (mainfrm, imdb, null);
}
public static DeleteAssenza CreateDeleteAssenza (Object mainfrm, Object imdb, Object mainfrmCF)
{
  DeleteAssenza newobj = null;
  if (ClassName == null)
  {
    // With no class name registered, a plain DeleteAssenza is built and bound directly.
    newobj = new DeleteAssenza ((MyWebEntryPoint)mainfrm, (com.progamma.IMDBObj)imdb);
  }
  else
  {
    if (mainfrm == null)
      mainfrm = mainfrmCF;		
    if (mainfrm != null)
    {
      com.progamma.IWebEntryPoint app = ((com.progamma.IWebEntryPoint)mainfrm).GetApplication();
      if (ClassName.lastIndexOf('.') == -1)
        newobj = (DeleteAssenza)app.CreateDocument(ClassName);
      else
      {
        // A dotted name such as "Comp.Doc" is split at its last dot into the component namespace
        // "Comp" and the document name "Doc".
        String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
        com.progamma.is.WebEntryPoint cmp = app.GetCompFromNameSpace (CompNameSpace);
        if (cmp != null)
          newobj = (DeleteAssenza)cmp.CreateDocument (ClassName.substring(ClassName.lastIndexOf('.') + 1));
        else
        {
          // When the component is not found, a message and the class name are logged and null is
          // returned.
          app.getDTTObj().AddMsg (1, "", 191, "CreateDeleteAssenza", "Can't find component " + CompNameSpace + " while handling DeleteAssenza class factory");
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


public static void SetPropertyConcept (com.progamma.IDVariant PropIdx, com.progamma.IDVariant Concept)
{
  com.progamma.doc.DOMDObj MD = GetDOMD_DeleteAssenza();
  com.progamma.doc.DOMDProp MPR = MD.GetProp(PropIdx.intValue());
  // The property entry belongs to the shared static metadata, so the write is locked on that
  // entry.
  synchronized (MPR)
  {
    MPR.Concept = Concept.stringValue();
  }
}

/* Opens the form named in the metadata, unless OnShow clears the name. */
public com.progamma.is.WebForm Show(int OpenAs)
{
  com.progamma.doc.DOMDObj MD = GetMD();
  com.progamma.IDVariant ClassName = new com.progamma.IDVariant(MD.FormName);
  // OnShow may rewrite or clear the form name, and an empty name returns null without opening a
  // form.
  OnShow(ClassName);
  if (ClassName.stringValue().length() > 0)
  {
    return com.progamma.is.WebForm.NewInstance ((com.progamma.is.WebEntryPoint)GetMainFrm(), (com.progamma.IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
  }
  else
    return null;
}


public static boolean IsMyInstance(Object obj)
{
  return (obj instanceof DeleteAssenza);
}

public static String GetClassName(boolean FullName)
{
  // With FullName true this yields "ValraTo.DeleteAssenza"; otherwise, when the class is in a
  // package, the package name and its dot are cut off, leaving "DeleteAssenza".
  return FullName ?
    (DeleteAssenza.class.getName()) :
    (com.progamma.is.Glb.ClassWithPackage(DeleteAssenza.class) ?
      DeleteAssenza.class.getName().substring(DeleteAssenza.class.getPackage().getName().length()+1) :
      DeleteAssenza.class.getName());
}



/**************************
*  Begin of Custom Code  **
**************************/

  public int initialize()
  {
  
     int TransCount;
     java.lang.StringBuffer SQL;
     int ReturnStatus;
    SQL = new java.lang.StringBuffer();
  
    TransCount = 0;
    ReturnStatus = 0;
    try
       {
        TransCount = 0;
      
        QappCommandParameters v_QCP;
        v_QCP = null;
      
        // The parameters are bound to the core component's entry point and IMDB, the same pair
        // SetMainFrm hands to the base class.
        v_QCP = new QappCommandParameters(this.MainFrm.QappCoreObject.MainFrm, this.MainFrm.QappCoreObject.IMDB);
      
        v_QCP.setREFRESH(new com.progamma.IDVariant(-1L));
        v_QCP.setSILENT(new com.progamma.IDVariant(-1L));
        v_QCP.setDESTINATION(new com.progamma.IDVariant("IC"))
        ;
        v_QCP.setSHOWINTOOLS(new com.progamma.IDVariant(0L));
        v_QCP.setSUPPORTEDAPP(new com.progamma.IDVariant("both"))
        ;
        // Registers eight style ids, one per absence style.
        v_QCP.addStyleId(new com.progamma.IDVariant("AssenzeFerie"));
          v_QCP.addStyleId(new com.progamma.IDVariant("AssenzeFerieAziendali"));
          v_QCP.addStyleId(new com.progamma.IDVariant("AssenzeFestivit\u00e0"));
          v_QCP.addStyleId(new com.progamma.IDVariant("AssenzePermessi"));
          v_QCP.addStyleId(new com.progamma.IDVariant("AssenzeAltro"));
          v_QCP.addStyleId(new com.progamma.IDVariant("AssenzeMalattia"));
          v_QCP.addStyleId(new com.progamma.IDVariant("AssenzeInfortunio"));
          v_QCP.addStyleId(new com.progamma.IDVariant("AssenzeRemoto"));
        // Hands the parameters, two captions, an icon name and the remaining settings to the base
        // command in one call.
        super.SetData(v_QCP, new com.progamma.IDVariant(43L),
          new com.progamma.IDVariant("Elimina assenza"), new com.progamma.IDVariant("Delete absence"),
          new com.progamma.IDVariant("deletedx.png"),
          new com.progamma.IDVariant(""),
          new com.progamma.IDVariant("1"),
          new com.progamma.IDVariant(2L),
          new com.progamma.IDVariant(""),
          new com.progamma.IDVariant(-1L));
        // Returns 0 on success; an exception is reported through the error object and -1 is
        // returned.
        return ReturnStatus;
    } catch(Exception _e) {
       MainFrm.ErrObj.ProcError("DeleteAssenza", "initialize", _e);
       ReturnStatus = -1;
       return ReturnStatus;
    }
  }
  
  public int execute()
  {
  
     int TransCount;
     java.lang.StringBuffer SQL;
     int ReturnStatus;
    SQL = new java.lang.StringBuffer();
  
    TransCount = 0;
    ReturnStatus = 0;
    try
       {
        TransCount = 0;
      
        com.progamma.IDArray v_PASSEDGUIDS;
        v_PASSEDGUIDS = null;
      
        // The multi-selection GUIDs come from the runtime parameters set up by the base class.
        v_PASSEDGUIDS = super.RUNTIMPARAME.MULTIIDS;
           // Marks every selected absence as deleted and saves it
           for (com.progamma.IDVariant I = new com.progamma.IDVariant(0, 1);I.compareTo(new com.progamma.IDVariant(v_PASSEDGUIDS.Size()), true) < 0;
             I = com.progamma.IDL.Add(I, new com.progamma.IDVariant(1L)))
           {
          com.progamma.IDVariant v_CURRENTGUID;
          v_CURRENTGUID = null;
        
          v_CURRENTGUID = v_PASSEDGUIDS.get_Value(I);
        
          AssenzaHelper v_RECEASSEHELP;
          v_RECEASSEHELP = null;
        
          // Each absence is loaded by its GUID using this instance's entry point and IMDB.
          v_RECEASSEHELP = AssenzaHelper.GetByGuid(v_CURRENTGUID, this.MainFrm, this.IMDB);
        
          // The -1 variant converted to boolean is passed as the deleted flag, and SaveToDB then
          // writes the record.
          v_RECEASSEHELP.set_Deleted(new com.progamma.IDVariant(-1L).booleanValue());
        
          v_RECEASSEHELP.SaveToDB();
        }
        // An exception on any GUID ends the loop early, is reported through ErrObj, and makes the
        // method return -1.
        return ReturnStatus;
    } catch(Exception _e) {
       MainFrm.ErrObj.ProcError("DeleteAssenza", "execute", _e);
       ReturnStatus = -1;
       return ReturnStatus;
    }
  }
  

} // end class DeleteAssenza
