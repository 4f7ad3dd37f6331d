package ValraTo;

import QappCore.QappData;
import QappCore.QappWeb;

import com.progamma.IDArray;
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

/**
 * The ConfigurationOrderBy object extends QappData.<br>
 * It adds any specific implementation (generated
 * from current Meta Data Editor settings) to its ancestor
 */
public class ConfigurationOrderBy extends QappData {

//  Internal references to application objects
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  /**
   * When set, CreateConfigurationOrderBy creates instances through that class name instead of this
   * class.
   */
  private static String ClassName = null;    // non null if a CLASS is define in MDOs
  
// ConfigurationOrderBy (NOT Using Inheritance) properties

//  Property Indexes
  public static int CONFIORDERBY_ORDINAPER = 31;   // needed for read/write access through indexed getters/setters
  /**
   * MAX_VARS + BASE_VARS sizes aVars; changing the property count needs both these and the
   * metadata updated.
   */
  public static int MAX_VARS = 1;                 // number of properties added by this class
  public static int BASE_VARS = 30;              // actually this number of properties comes from QappData MOD
  public static int BASE_COLLS = 0;   // and this number of collections
  
// End of Property Indexes

//  Property Accessors (CAN access directly ONLY if not in recalc queue)

//  Property "ORDINAPER"
/**
 * Use this method to get value of "ORDINAPER" property
 * @return Dynamic Property "ORDINAPER" (5) - Ordina Per
 */
  public IDVariant getORDINAPER() {
     // Reads the value directly, bypassing any recalc queue.
     return GetPropDirect(CONFIORDERBY_ORDINAPER);
  }

/**
 * Use this method to set value of "ORDINAPER" property
 * <p>Note: if you want to use a Recalc refresh queue
 * use setPropByIndex(PropertyIndex, Value) instead
 * @param NewValue Dynamic Property "ORDINAPER" (5) - Ordina Per
 */
  public void setORDINAPER(IDVariant NewValue) {
     // Writes directly; setPropByIndex is the way through a recalc refresh queue.
     ChangePropDirect(CONFIORDERBY_ORDINAPER, NewValue, false);
  }
// End of property accessors

// Immediate initialization hook: nothing to do
  public static void ImdbInit(IMDBObj IMDB)
  {
  }


  /**
 * This is the ConfigurationOrderBy default constructor.<br>
 * Application references are not set here.
 */
  public ConfigurationOrderBy() {
     super();
  }

  /**
 * This is the ConfigurationOrderBy secondary constructor.<br>
 * @param w Reference to Application Main Form, used by
 *                Generated Code to exec Transactions and/or manipulate UI
 * @param imdb Reference to Application Meta Data Object Module
 */
  public ConfigurationOrderBy(MyWebEntryPoint w, IMDBObj imdb) {
     this();
     if(w != null)
        SetMainFrm(w, imdb);
  }

  /**
   * Set the application context references this object
   * handles: currently MAIN FRAME and IMDB.<br>
   * Note that the object reference is stored into its parent(s)
   * so that any change to the this.instance knows about it.<br>
   * @param mainfrm - generic reference to actual MainFrm instance
   * @param imdb - generic reference to actual MainFrm.IMDB instance
   */
  @Override
  public void SetMainFrm(Object mainfrm, Object imdb)
  {
    // Only a non-null imdb that is larger (by DBSize) than the stored one replaces it; a smaller
    // or equal one leaves IMDB as is.
    boolean IMDBChanged = imdb!=null && (IMDB==null || ((IMDBObj)imdb).DBSize()>IMDB.DBSize());
    if(MainFrm == null || IMDBChanged) 
    {
       // The main frame is kept from the first call; later calls can refresh IMDB but never
       // replace MainFrm.
       if(MainFrm == null)
          MainFrm = (MyWebEntryPoint) mainfrm;
       IMDB = (IMDBObj) imdb;
       // By definition this is a new MainFrm, so we have to
       // establish the Tag to Index relations here...
       if(aVars == null)
       {
          // The property array is allocated once for 30 base plus 1 own property, 31 entries in
          // all, before MDOInit maps tags to indexes.
          aVars = new IDVariant[MAX_VARS + BASE_VARS];
          MyMDOInit.Initialize(this);
       }
       // then scans and prepare all sub-collections
       DOMDObj MD = GetMD();
       // Collection indexes are 1-based and the upper bound is inclusive; with SetNumColl(0) in
       // the metadata this loop does not run.
       for(int i = 1; i <= MD.GetNumColl(); i++)
       {
          IDCollection c = GetCollByIndex(i);
          c.set_MainFrm(MainFrm);
          c.set_imdb(imdb);
       }
       // Then propagate to ancestor(s)
       mainfrm = MainFrm.QappCoreObject.MainFrm;
       imdb = MainFrm.QappCoreObject.IMDB;
       super.SetMainFrm(mainfrm, imdb);
    }
  }

  /**
 * Return Application Main Form object currently associated to
 * this document
 * @return Typed normally as MyWebEntryPoint, returned as generic Object
 */
  public Object GetMainFrm() {
     return MainFrm;
  }

    /**
 * Return Application DocHelper object for the current document.<br>
 * @return IDDocHelper instance
 */
  public IDDocHelper GetDocHelper()
  {
    // Null until a main frame is set; the same holds for the modified list and schema cache.
    if(MainFrm!=null)
      return MainFrm.DocHelper;
    else
      return null;
  }

  /**
 * Return Application Meta Data Base object (IMDB) currently associated
 * to this document
 * @return Typed normally as IMDBObj, returned as generic Object
 */
  public Object GetIMDB() {
     return IMDB;
  }

  /**
 * Set RefreshUI flag - this will be processed at the end of current transaction
 */
  public void RefreshUI() {
     if(MainFrm != null)
       MainFrm.set_RefreshUI(true);
  }

  /**
 * Get the list of current ModifiedList (used by Refresh mechanism to store non-incremental
 * changes to MetaData. Only valid during transaction execution
 * @return ModifiedList entries (contain Document + Source Event + Property Index)
 */
  public LinkedList GetModifiedList() {
     if(MainFrm != null)
         return MainFrm.DOModifiedList;
     else
         return null;
  }
  
  // Cache of used Schemas
  public HashMap GetSchemaCache() {
    if(MainFrm != null)
        return MainFrm.SchemaCache;
    else
        return null;
  }

  /**
 * Returns the database connection object
 * @param Open passed to the ancestor
 * @return Database connection object
 */
  @Override
  public IDConnection GetDBObj(boolean Open)
  {
    return super.GetDBObj(Open);
  }

  /**
 * Returns a reference to Domain Metadata Obj (like a type definition)
 * which describes this class
 * @return DOMDObj describing meta-data for this object
 */
  private static DOMDObj MDOConfigurationOrderBy;
  /**
   * The metadata object is built lazily once and shared by every instance; synchronized so
   * concurrent first calls build it only once.
   */
  public static synchronized DOMDObj GetDOMD_ConfigurationOrderBy()
  {
    if(MDOConfigurationOrderBy != null)
      return MDOConfigurationOrderBy;
     MDOConfigurationOrderBy = new DOMDObj();
    // Initialize dummy Metadata
    MDOConfigurationOrderBy.ObjTag = "ConfigurationOrderBy";
    MDOConfigurationOrderBy.ObjGUID = "B6557E37-68E8-4FFE-87DB-C91F665E1F61";
    MDOConfigurationOrderBy.UIName = "Configuration Order By";
    MDOConfigurationOrderBy.Services = 0;
    MDOConfigurationOrderBy.BaseProps = 30;
    MDOConfigurationOrderBy.BaseOtherProps = 0;
    MDOConfigurationOrderBy.BaseColls = 0;
    // If the QappData metadata cannot be found, the exception is swallowed and BaseMD stays unset.
    try { MDOConfigurationOrderBy.BaseMD = QappCore.MyMDOInit.GetMetaData("QappData"); }
    catch(Exception bE) {}

      MDOConfigurationOrderBy.SetNumProp(1);
      MDOConfigurationOrderBy.SetNumOtherProp(0);
      DOMDProp MDP;

         // Property "ORDINAPER"
         MDP = new DOMDProp();
         MDOConfigurationOrderBy.SetProp(1,MDP);
         // Must equal CONFIORDERBY_ORDINAPER: 30 base properties plus this one gives 31.
         MDP.Index = 31;
         MDP.ObjTag = "ORDINAPER";
         MDP.Name = "OrdinaPer";
         MDP.UIName = "Ordina Per";
         MDP.GUID = "811BE15A-A0AA-42D8-8E2E-DA5102B29D81";
         MDP.Visible = true;
         // Three allowed values, each written twice; the OnInit default "Alfabetico" is among
         // them.
         MDP.Domain = "\"Alfabetico\",\"Alfabetico\",\"Matricola\",\"Matricola\",\"Per Data Inserimento\",\"Per Data Inserimento\"";
         MDP.DataType = 5;
         MDP.MaxLength = 50;
         MDP.vScale = 0;
    MDOConfigurationOrderBy.SetNumColl(0);
    return MDOConfigurationOrderBy;
  }
  
  public DOMDObj GetMD()
  {
    DOMDObj md = GetDOMD_ConfigurationOrderBy();
    // Runs on every call, with a main frame that may still be null.
    IOTConnector.InitMetadata(this.GetMainFrm(), md);
    return md;
  }
  
  // Class with this name can't be loaded in this scope, thus its metadata object is unavailable
  public DOMDObj GetMD(String ClassName){
  	try {
  		// Returns null after logging to stderr if the class metadata cannot be loaded.
  		return MyMDOInit.GetMetaData(ClassName);
		}
		catch(Exception E) {
			//Not found
			System.err.println("[ConfigurationOrderBy.GetMD] Exception while computing MetaData: " + E);
		}
		return null;
	}
	
	// Class with this name can't be loaded in this scope, thus its metadata object is unavailable, have a look if there is a proxy ....
  public IDDocument CreateDocument(String ClassName){
  	try {
  		IDDocument d = MyMDOInit.CreateDocument(ClassName);
			// The main frame is only asked when the local factory returns null; if both return
			// null, the next line throws, which is logged, and null is returned.
			if( d==null && MainFrm != null )
				d=MainFrm.CreateDocument(ClassName);//Look for proxy user components with that class name previously created
			d.SetMainFrm(MainFrm, IMDB);
 			return d;
		}
		catch(Exception E) {
			//Not found
			System.err.println("[ConfigurationOrderBy.CreateDocument] Exception while creating document: " + E);
		}
		return null;
	}
	
	
  
  @Override
  public void InitDefaults()
  {
    super.InitDefaults();
  }

  /**
 * If the parent SILO engine is not initialized,
 * we have to call full properties Init method: this is
 * to make possible to have a document without an enclosed SILO manager
 */
  @Override
  public void Init() throws Exception
  {
    // Defaults are set before MDOInit.Init so its initialization runs on top of them.
    InitDefaults();
    MDOInit.Init(this);
  }

  @Override
  public void SetPropByIndex(int Idx, IDVariant NewValue)
  {
    // Only index 31 is handled here; every other index goes to the ancestor.
    if(Idx == CONFIORDERBY_ORDINAPER)
      setORDINAPER(NewValue);
    else
      super.SetPropByIndex(Idx, NewValue);
  }

  @Override
  public Object GetOtherPropByIndex(int Idx)
  {
    return super.GetOtherPropByIndex(Idx);
  }
  
  @Override
  public void SetOtherPropByIndex(int Idx, Object NewValue)
  {
     super.SetOtherPropByIndex(Idx, NewValue);
  }

  @Override
  public IDCollection GetCollByIndex(int Idx)
  {
    return super.GetCollByIndex(Idx);
  }

  /**
* Builds up the SQL statement for retrieving master table.<br>
* @param SqlText String array with SQL statement.<br>
*/
  @Override
  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
  {
     super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
  }

  @Override
  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
  {

    //******************************************************************
    //** By default, the system can generate a proper SQL statement  ***
    //** for direct access to db tables (ConnectionType = CONNTYPE_DB)
    //** Developer might want to override such statement
    //** for special situations (e.g. distinct, outer joins)
    //******************************************************************

       // *** CONN_TYPE_DB: <<BEGIN>>
      String[] SqlText = new String[6];
       {
      // SqlText starts all null here, so the statement built by the ancestor is used.
      if(SqlText[0] == null)
      {
        super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
        return;
      }
      // Ok, we do got an SQL from ConfigurationOrderBy buildup, just concatenate all the parts and return
       StringBuffer SQL = new StringBuffer();
      for(int i = 0; i < 6; i++)
      {
        if(SqlText[i] != null)
        {
          SQL.append(SqlText[i]);

            // Let the document add extra where conditions
            if(i == 2)
            {
              IDVariant AddWC = new IDVariant();
              DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
              if(AddWC.stringValue().length() > 0)
              {
                if(SqlText[i].length() == 0)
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
       // *** CONN_TYPE_DB: <<END>>
  }

  public void InternalValidate(int Reason, IDVariant bError)
  {
    MDOInit.InternalValidate(this, Reason, bError);
  }

  @Override
  public String GetDBExpr(int PropIdx)
  {
     return super.GetDBExpr(PropIdx);
  }

    /**
 * Creates a Blank ConfigurationOrderBy instance
 * @return new instance of ConfigurationOrderBy
 */
    public static ConfigurationOrderBy CreateConfigurationOrderBy()
    {
    return CreateConfigurationOrderBy(null, null);
    }

    /**
 * Creates a Blank ConfigurationOrderBy instance
 * @param mainfrm reference to MainFrm
 * @param imdb reference to Applicaton IMDB
 * @return new instance of ConfigurationOrderBy
 */
    public static ConfigurationOrderBy CreateConfigurationOrderBy(Object mainfrm, Object imdb)
    {
    return CreateConfigurationOrderBy(mainfrm, imdb, null);
    }

    /**
 * Creates a Blank ConfigurationOrderBy instance
 * @param mainfrm reference to MainFrm
 * @param imdb reference to Applicaton IMDB
 * @param mainfrmCF reference to MainFrm (for Component Factory Object Creation; only used if 1st argument is null)
 * @return new instance of ConfigurationOrderBy
 */
  public static ConfigurationOrderBy CreateConfigurationOrderBy(Object mainfrm, Object imdb, Object mainfrmCF)
  {
    ConfigurationOrderBy newobj = null;

    // Without a configured class name the object is built directly; otherwise it goes through the
    // application or component factory.
    if (ClassName == null) {
        newobj = new ConfigurationOrderBy((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
    }
    else
    {
        // mainfrmCF is only a fallback; with both null and a class name set, null is returned.
        if (mainfrm == null)
            mainfrm = mainfrmCF;
        if (mainfrm != null) {
            IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
            if (ClassName.lastIndexOf('.') == -1) {
                    newobj = (ConfigurationOrderBy)app.CreateDocument(ClassName);
            } else {
                // A dotted name is split at the last dot, e.g. "a.b.C" gives namespace "a.b" and
                // class "C".
                String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
                WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                if (cmp != null) {
                    newobj = (ConfigurationOrderBy) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
                }
                else {
                    // An unknown component is reported through the application's message object
                    // and null is returned.
                    app.getDTTObj().AddMsg(1,"",191,"CreateConfigurationOrderBy",
                      "Can't find component " + CompNameSpace + " while handling ConfigurationOrderBy class factory");
                    app.getDTTObj().AddParameter("","","ClassName",ClassName);
                }
            }
        }
    }
    return newobj;
    }

    public static synchronized void SetClassName(String cn) {ClassName=cn;}

  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
  {
    DOMDObj MD = GetDOMD_ConfigurationOrderBy();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    // Locks the property metadata because it is shared by all instances.
    synchronized(MPR)
    {
      MPR.Concept = Concept.stringValue();
    }
  }

  /**
 * Open a Form to Show current document.<br>
 * Form is associated to a new window, thus the window is
 * automatically assigned to Logical Document that is shown there.
 * @param OpenAs A constant defined in IDForm which selects how the form is presented
 */
  public WebForm Show(int OpenAs)
  {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);

    // OnShow may change the form name; an empty name opens no form and returns null.
    OnShow(ClassName);
    if(ClassName.stringValue().length() > 0)
      return WebForm.NewInstance((WebEntryPoint) this.GetMainFrm(), (IMDBObj) this.GetIMDB(), ClassName.stringValue(), OpenAs, this);
    else
      return null;
  }

  /**
 * Return true if passed-in instance is allowed
 * to manipulate this object
 * @param obj Instance to verify
 */
  public static boolean IsMyInstance(Object obj)
  {
    return obj instanceof ConfigurationOrderBy;
  }

  
  /** @return the class name of this object */
  public static String GetClassName(boolean FullName)
  {
    // FullName gives "ValraTo.ConfigurationOrderBy"; otherwise, when Glb.ClassWithPackage reports
    // true, the package prefix and dot are removed, giving "ConfigurationOrderBy".
    return FullName?ConfigurationOrderBy.class.getName():Glb.ClassWithPackage(ConfigurationOrderBy.class)?ConfigurationOrderBy.class.getName().substring(ConfigurationOrderBy.class.getPackage().getName().length() + 1):ConfigurationOrderBy.class.getName();
  }
        

   /** Called after the document is loaded from DB:
  * copies the stored private data into the ORDINAPER property.
 */
  public void AfterLoad(IDVariant AlreadyLoaded,
                    IDArray LoadedCollections)
  {


  int TransCount;
  int ReturnStatus;
  StringBuffer SQL = new StringBuffer();
  try
  {
    TransCount = ReturnStatus = 0;
    
// ORDINAPER is persisted in PRIVATEDATA; this mirrors BeforeSave.
setORDINAPER(new IDVariant(super.getPRIVATEDATA()));
  }
  catch (Exception e)
  {
    // Load errors are reported through ErrObj and not rethrown.
    this.MainFrm.ErrObj.ProcError("ConfigurationOrderBy", "AfterLoad", e);
  }



  }

           /** Called before the document is saved to DB:
  * copies the ORDINAPER property into the private data.
  * @param Skip not used
  * @param Cancel not used
  * @param Phase not used
 */
  public void BeforeSave(          IDVariant Skip,
                    IDVariant Cancel,
                    IDVariant Phase)
  {


  int TransCount;
  int ReturnStatus;
  StringBuffer SQL = new StringBuffer();
  try
  {
    TransCount = ReturnStatus = 0;
    
setPRIVATEDATA(new IDVariant(getORDINAPER()));
  }
  catch (Exception e)
  {
 	// Unlike AfterLoad, a failure here propagates to the caller as a RuntimeException.
 	throw new RuntimeException("BeforeSave - "+e.getMessage(), e);
  }



  }

           /** Initializes a new configuration document with its default values.
 */
  @Override
  public void OnInit()
  {


  int TransCount;
  int ReturnStatus;
  StringBuffer SQL = new StringBuffer();
  try
  {
    TransCount = ReturnStatus = 0;
    
// Ancestor defaults come first so the values set below override them.
super.OnInit();
    
setSTYLEID(new IDVariant("AssenzeConfiguration"));
    
setDATE(IDL.Today());
    
setKORDID(new IDVariant(7L));
    
setMAINID(new IDVariant(1L));
    
setDESCRIPTION(new IDVariant("Configurazione QApp Assenze"));
    QappWeb v_QW = null;
    
// Needs MainFrm and its core object; the application ID comes from the QappWeb looked up by the
// core main frame's name.
v_QW = QappWeb.getQappWeb(MainFrm.QappCoreObject.MainFrm.QAPPWEB.getNAME(), MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
    
setIDAPPLICAZIO(v_QW.getID());
    
// Default ordering, one of the values in the property domain.
setORDINAPER(new IDVariant("Alfabetico"));
  }
  catch (Exception e)
  {
    this.MainFrm.ErrObj.ProcError("ConfigurationOrderBy", "OnInit", e);
  }



  }

        }
