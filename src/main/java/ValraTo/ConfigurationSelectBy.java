/*
 * Defines a data document with one string property, SELECTBY, layered on the QappData base.
 * SELECTBY is kept in the inherited PRIVATEDATA field: BeforeSave copies SELECTBY into
 * PRIVATEDATA, and AfterLoad copies it back. SetMainFrm ties the web entry point and in-memory
 * database to the object and its collections, then gives the base class the QappCore entry point
 * and database instead. Property metadata is built once by a static synchronized getter and shared
 * by every instance. The static factory either constructs directly or, once a class name is
 * registered, asks the application or a named component to create the document.
 */
package ValraTo;

import QappCore.QappData;
import QappCore.QappWeb;

import com.progamma.IDArray;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.MDOInit;
import com.progamma.is.WebEntryPoint;

import java.util.HashMap;

public class ConfigurationSelectBy extends QappData
{
  // prop indexes
  public static int CONFISELECBY_SELECTBY = 31;
  /**
   * aVars is sized MAX_VARS + BASE_VARS = 31 slots; BASE_VARS matches the 30 base properties
   * declared as BaseProps in the metadata.
   */
  public static int MAX_VARS = 1;
  public static int BASE_VARS = 30;
  public static int BASE_COLLS = 0;

  public IDVariant getSELECTBY() { return GetPropDirect(CONFISELECBY_SELECTBY); }
  public void setSELECTBY(IDVariant NewValue) { ChangePropDirect(CONFISELECBY_SELECTBY, NewValue, false); }

  public static void ImdbInit(com.progamma.IMDBObj IMDB)
  {
  }

  public ConfigurationSelectBy()
  {
  }

  public ConfigurationSelectBy(MyWebEntryPoint w, com.progamma.IMDBObj imdb)
  {
    if (w!=null)
    {      
      // initialize server-side
      SetMainFrm(w,imdb);
    }
  }

  public void SetMainFrm(Object mainfrm, Object imdb)
  {
    // True only when an imdb is supplied and either none is stored yet or the new one reports a
    // larger DBSize; e.g. stored size 10, new size 12 re-wires, new size 10 does not.
    boolean IMDBChanged = (imdb!=null && (IMDB==null || ((com.progamma.IMDBObj)imdb).DBSize()>IMDB.DBSize())) ;
    if (MainFrm==null || IMDBChanged)
    {        
      // The entry point is taken only on the first call; later calls with a larger IMDB replace
      // IMDB but keep the original MainFrm.
      if (MainFrm==null)
        MainFrm = (MyWebEntryPoint)mainfrm;
      
      IMDB = (com.progamma.IMDBObj)imdb;
       
      // The property array is allocated and initialized once, so re-wiring never resets property
      // values.
      if (aVars==null)
      {
        // initialize property values array
        aVars = new IDVariant[MAX_VARS + BASE_VARS];
        MyMDOInit.Initialize(this);                  
      }
      
      com.progamma.doc.DOMDObj MD = GetMD();
      
      // Collections are numbered from 1 through GetNumColl, and each one gets the same entry point
      // and imdb as this document.
      for (int i=1; i<=MD.GetNumColl(); i++)
      {
        com.progamma.doc.IDCollection c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }

      // The base class receives the QappCore entry point and its IMDB rather than the arguments,
      // so MainFrm must already carry a QappCoreObject here.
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
    if (MainFrm!=null)
      return MainFrm.DocHelper;
    else
      return null;
  }

  public Object GetIMDB()
  {
    return IMDB;
  }   

  public void RefreshUI()
  {
    if (MainFrm!=null)
      MainFrm.set_RefreshUI(true);
  }      
 
  public java.util.LinkedList GetModifiedList()
  {
    if (MainFrm!=null)
      return MainFrm.DOModifiedList;
    else
      return null;
  }

  public HashMap GetSchemaCache()
  {
    if (MainFrm!=null)
      return MainFrm.SchemaCache;
    else
      return null;
  }

  public com.progamma.IDConnection GetDBObj(boolean Open)
  {
    return super.GetDBObj(Open);
  }

  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;

  private static DOMDObj MDOConfigurationSelectBy = null;

  private static String ClassName = null;

  /**
   * The first caller builds the metadata and caches it in the static field; synchronization stops
   * two concurrent first callers from building separate copies.
   */
  public static synchronized DOMDObj GetDOMD_ConfigurationSelectBy()
  {
    if (MDOConfigurationSelectBy!=null)
      return MDOConfigurationSelectBy;
    
    MDOConfigurationSelectBy = new DOMDObj();
   
    MDOConfigurationSelectBy.ObjTag = "ConfigurationSelectBy";
    MDOConfigurationSelectBy.ObjGUID = "57CFB30F-7567-45F3-871B-9992746465F7";
    MDOConfigurationSelectBy.UIName = "Configuration Select By";

    MDOConfigurationSelectBy.Services =  0;
    MDOConfigurationSelectBy.BaseProps =  30;
    MDOConfigurationSelectBy.BaseOtherProps =  0;
    MDOConfigurationSelectBy.BaseColls =  0;

    // If the base metadata lookup throws, BaseMD is left unset and the exception is swallowed.
    try
    {
      MDOConfigurationSelectBy.BaseMD = QappCore.MyMDOInit.GetMetaData("QappData");
    }
    catch(Exception e)
    {
      // no base class
    }

    // One own property at metadata slot 1, mapped to property index 31, right after the 30 base
    // properties.
    MDOConfigurationSelectBy.SetNumProp(1);
    MDOConfigurationSelectBy.SetNumOtherProp(0);

    DOMDProp MDP;
    MDP = new DOMDProp();     
    MDOConfigurationSelectBy.SetProp(1, MDP);
    MDP.Index = 31; MDP.ObjTag = "SELECTBY"; MDP.Name = "SelectBy"; MDP.UIName = "Visualizza Per"; MDP.GUID = "5AEEA9A7-DA5B-4691-A44D-2073336FE43E"; MDP.Visible = true; MDP.DataType = 5; MDP.MaxLength = 100; MDP.vScale = 0; 

    MDOConfigurationSelectBy.SetNumColl(0);
        
    return MDOConfigurationSelectBy;
  }

  public DOMDObj GetMD()
  {
    DOMDObj md = GetDOMD_ConfigurationSelectBy();    
    // Each call runs the shared cached metadata through InitMetadata with the current entry point
    // before returning it.
    com.progamma.doc.IOTConnector.InitMetadata(GetMainFrm(), md);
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
      System.err.println("[ConfigurationSelectBy.GetMD] Exception while computing MetaData: "+e);
      return null;
    }
  }

  public IDDocument CreateDocument(String ClassName)
  {
    try
    {
      // MyMDOInit is tried first and MainFrm is the fallback; any exception is printed and null is
      // returned.
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      if (d==null && MainFrm!=null)
        d = MainFrm.CreateDocument(ClassName);
        
      d.SetMainFrm(MainFrm, IMDB);
      return d;
    }
    catch(Exception e)
    {
      System.err.println("[ConfigurationSelectBy.CreateDocument] Exception while creating document: "+e);
      return null;
    }
  }

  public void InitDefaults()
  {
    super.InitDefaults();
  }

  public void Init() throws Exception
  {
    InitDefaults();
    MDOInit.Init(this);
  }

  public void SetPropByIndex(int Idx, IDVariant NewValue)
  {
    // Only SELECTBY is handled here; every other index goes to the base class.
    if (Idx==CONFISELECBY_SELECTBY)
      this.setSELECTBY(NewValue);      
    else
      super.SetPropByIndex(Idx,NewValue);
  }

  public Object GetOtherPropByIndex(int Idx)
  {
    return super.GetOtherPropByIndex(Idx);
  }

  public void SetOtherPropByIndex(int Idx, Object NewValue)
  {
    super.SetOtherPropByIndex(Idx,NewValue);
  }

  public IDCollection GetCollByIndex(int Idx) 
  {
    return super.GetCollByIndex(Idx);
  }
  
  
  
  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, java.util.LinkedList ColAssignment)
  {
    super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
  }
  
  
  
  public void GetValueSource(IDVariant SQLStmt, java.util.LinkedList ColAssignment, IDCollection Coll, com.progamma.doc.IDDocument DummyDoc)
  {
    String[] SqlText = new String[6];
    
    // if Code Fragments for this document define SQL, use it (then stop)
    if (SqlText[0]!=null)
    {
      StringBuffer SQL = new StringBuffer();
      // Non-null sections are appended in array order, so section order decides the shape of the
      // final statement.
      for (int i=0; i<SqlText.length; i++)
      {
        if (SqlText[i]!=null)
        {
          SQL.append(SqlText[i]);
          
          // find Additional Where clause, when this section has just ended
          if (i==2)
          {
            IDVariant AddWC = new IDVariant();
            // After section 2 is appended, the document is asked for an extra where clause,
            // passing 2 to identify that section.
            DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new com.progamma.IDVariant(2L), AddWC);
            if (AddWC.stringValue().length()>0)
            {
              // The joining keyword depends on whether section 2 had text; e.g. an empty section 2
              // with extra clause "x=1" yields "... where x=1", otherwise "... and x=1".
              if (SqlText[i].length()==0)
                SQL.append(" where ");
              else
                SQL.append(" and ");
                
              SQL.append(AddWC);
            }
          }
        }
      }

      SQLStmt.set(new com.progamma.IDVariant(SQL.toString()));      
    }
    else
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);    
  }
  
  
  
  public void InternalValidate(int Reason, IDVariant bError)
  {
    MDOInit.InternalValidate(this, Reason, bError);    
  } 
  
  
  
  public String GetDBExpr(int PropIdx)
  {
    return super.GetDBExpr(PropIdx);
  }

  public static ConfigurationSelectBy CreateConfigurationSelectBy()
  {
    return CreateConfigurationSelectBy(null, null);
  }

  public static ConfigurationSelectBy CreateConfigurationSelectBy(Object mainfrm, Object imdb)
  {
    return CreateConfigurationSelectBy(mainfrm, imdb, null);
  }

  public static ConfigurationSelectBy CreateConfigurationSelectBy(Object mainfrm, Object imdb, Object mainfrmCF)
  {
    ConfigurationSelectBy newobj = null;
    // With no registered class name the document is constructed directly with the given entry
    // point and imdb.
    if (ClassName==null)
      newobj = new ConfigurationSelectBy((MyWebEntryPoint)mainfrm, (com.progamma.IMDBObj)imdb);
    else
    {
      // mainfrmCF is used only when mainfrm is null; if both are null, the result is null.
      if (mainfrm==null)
        mainfrm = mainfrmCF;

      if (mainfrm!=null)
      {
        IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();

        // A name without a dot is created by the application; for "Comp.Doc" the namespace is
        // "Comp" and the component creates "Doc".
        if (ClassName.lastIndexOf('.')==-1)
          newobj = (ConfigurationSelectBy)app.CreateDocument(ClassName);
        else
        {
          String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
          WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
          if (cmp!=null)
            newobj = (ConfigurationSelectBy)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
          else
          {
            // A missing component is logged with the class name as a parameter, and null is
            // returned.
            app.getDTTObj().AddMsg(1, "", 191, "CreateConfigurationSelectBy", "Can't find component "+CompNameSpace+" while handling ConfigurationSelectBy class factory");
            app.getDTTObj().AddParameter("", "", "ClassName", ClassName);            
          }
        }
      }        
    }

    return newobj;
  }

  public synchronized static void SetClassName(String cn)
  {
    // Applies to every later factory call in the process, since ClassName is static.
    ClassName = cn;
  }

  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
  {
    com.progamma.doc.DOMDObj MD = GetDOMD_ConfigurationSelectBy();
    com.progamma.doc.DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    // The lock is taken on the property metadata, which all instances share through the static
    // cache.
    synchronized (MPR)
    {
      MPR.Concept = Concept.stringValue(); 
    }    
  }  

  public com.progamma.is.WebForm Show(int OpenAs)
  {
    com.progamma.doc.DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    // OnShow may replace the form name; an empty name after it means no form is opened and null is
    // returned.
    OnShow(ClassName);

    if (ClassName.stringValue().length()>0)
      return com.progamma.is.WebForm.NewInstance((com.progamma.is.WebEntryPoint)GetMainFrm(),
                                           (IMDBObj)GetIMDB(), 
                                           ClassName.stringValue(), 
                                           OpenAs,
                                           this);                           

    return null;     
  }
  
  
  public static boolean IsMyInstance(Object obj)
  {
    return (obj instanceof ConfigurationSelectBy);
  }
  
  public static String GetClassName(boolean FullName)
  {    
    // With FullName false and a package present, the package prefix and its dot are stripped,
    // giving "ConfigurationSelectBy" instead of "ValraTo.ConfigurationSelectBy".
    return FullName ? ConfigurationSelectBy.class.getName() : 
      (com.progamma.is.Glb.ClassWithPackage(ConfigurationSelectBy.class) ? ConfigurationSelectBy.class.getName().substring(ConfigurationSelectBy.class.getPackage().getName().length()+1) : ConfigurationSelectBy.class.getName());
  }
  
  public void AfterLoad(IDVariant AlreadyLoaded, IDArray LoadedCollections)
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    
    try
    {
      TransCount = 0;
      // Restores SELECTBY from the stored PRIVATEDATA; any error is reported through the entry
      // point's error object rather than thrown.
      this.setSELECTBY(new IDVariant(super.getPRIVATEDATA()));
    }
    catch(Exception ex)
    {
      this.MainFrm.ErrObj.ProcError("ConfigurationSelectBy","AfterLoad",ex);
    }
  }
  
  public void BeforeSave(IDVariant Skip, IDVariant Cancel, IDVariant Phase)
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    
    try
    {
      TransCount = 0;
      // Stores SELECTBY in PRIVATEDATA before saving; failures are rethrown as a RuntimeException,
      // so the save sees the error.
      this.setPRIVATEDATA(new IDVariant(this.getSELECTBY()));
    }
    catch(Exception ex)
    {
      throw new RuntimeException("BeforeSave - "+ex.getMessage(),ex);
    }
  }
  
  public void OnInit()
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    
    try
    {
      TransCount = 0;
      // Base defaults are set first, and the fixed values below then overwrite them for a new
      // configuration record.
      super.OnInit();
      this.setSTYLEID(new IDVariant("AssenzeConfiguration"));
      this.setDATE(IDL.Today());
      this.setKORDID(new IDVariant(7L));
      this.setMAINID(new IDVariant(0L));
      this.setDESCRIPTION(new IDVariant("Configurazione QApp Assenze"));

      //Link alla DT QappWeb che rappresenta l'applicazione 
      QappWeb qappWeb=null;
      // The application record is found by the NAME of the QappCore entry point's QAPPWEB, and its
      // ID is stored as IDAPPLICAZIO.
      qappWeb = QappWeb.getQappWeb(MainFrm.QappCoreObject.MainFrm.QAPPWEB.getNAME(), MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
      this.setIDAPPLICAZIO(qappWeb.getID()); 
      
      // A new record starts with SELECTBY set to the string "1".
      this.setSELECTBY(IDL.ToString(new IDVariant("1")));
    }
    catch(Exception ex)
    {
      this.MainFrm.ErrObj.ProcError("ConfigurationSelectBy","OnInit",ex);
    }
  }
  
  public int setVisualizzaPer(IDVariant result)
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    
    try
    {
      TransCount = 0;
      // Returns 0 after storing the value, or -1 after reporting an exception through ErrObj.
      this.setSELECTBY(new IDVariant(result));
      return 0;
    }
    catch(Exception ex)
    {
      this.MainFrm.ErrObj.ProcError("ConfigurationSelectBy","setVisualizzaPer",ex);
      return -1;
    }
  }
}
