/*
 * A command that looks up a date for the record identified by its runtime parameters and opens the
 * Assenze form on that date. Before opening it, it may instead show the Uscita form when several
 * ids are selected or when readUtenteBacheca reports false. SetMainFrm must run first: it stores
 * the entry point and memory database, creates the property array and passes the QappCore frame
 * and database to the base class. initialize fills fixed display data, and execute runs the query
 * and then calls the static performCommand. Metadata is built once and cached in a static field
 * that every instance shares.
 */
package ValraTo;

import QappCore.QappCommand;
import QappCore.QappCommandParameters;

import com.progamma.IDArray;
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

/// <MetaDataID>{2aa13de4-00ce-4289-889d-396f15408aed}</MetaDataID>
public class DettaglioAssenzaPopup extends QappCommand
{
  
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  
  private static String ClassName = null;

  // properties added by this class, and those inherited from QappCommand
  public static int MAX_VARS  = 0;
  public static int BASE_VARS = 17;
  public static int BASE_COLLS = 0;

  

  /**
   * Cached class metadata, built lazily by GetDOMD_DettaglioAssenzaPopup and then returned to
   * every caller.
   */
  private static DOMDObj MDODettaglioAssenzaPopup = null;

  public static void ImdbInit(IMDBObj IMDB) 
  {
    
  }

  public DettaglioAssenzaPopup()
  {
    
  } 
  
  public DettaglioAssenzaPopup(MyWebEntryPoint w, IMDBObj imdb)
  {
    if (w != null)
    {
      SetMainFrm(w, imdb);
    }
  } 


  public void SetMainFrm(Object mainfrm, Object imdb)      // Collections Assignment
  {
    // True only when a database is passed and none is held yet, or when the new one reports a
    // larger DBSize. For example, with a held size of 10, a new size of 12 gives true and a new
    // size of 8 gives false, so a call on an already wired object then does nothing.
    boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());

    if (MainFrm == null || IMDBChanged)
    {
      // The entry point is kept from the first call, so later calls with a larger database replace
      // only IMDB.
      if (MainFrm == null)
        MainFrm = (MyWebEntryPoint) mainfrm;
      IMDB = (IMDBObj) imdb;

      // create the array of property values
      if (aVars == null)
      {
        // The size is MAX_VARS + BASE_VARS = 0 + 17 = 17 slots. The array is created once, and
        // MyMDOInit fills it right after.
        aVars = new IDVariant[MAX_VARS + BASE_VARS];

        MyMDOInit.Initialize(this);
      }

      DOMDObj MD = GetMD();
      IDCollection c;

      // Collection indices run from 1 to GetNumColl inclusive, and each collection gets the new
      // frame and database.
      for(int i=1; i<=MD.GetNumColl(); i++)
      {
        c = GetCollByIndex(i);
        c.set_MainFrm(MainFrm);
        c.set_imdb(imdb);
      }
      
      // The arguments are replaced with the QappCore object's frame and database, so the base
      // class is wired to those rather than to the caller's values. This needs MainFrm to be
      // non-null here.
      mainfrm = MainFrm.QappCoreObject.MainFrm;
      imdb = MainFrm.QappCoreObject.IMDB;
      
      super.SetMainFrm(mainfrm, imdb);
    }
  }

  public Object GetMainFrm()
  {
    return MainFrm;
  }

  public IDDocHelper GetDocHelper()
  {
    if (MainFrm != null)
      return MainFrm.DocHelper;
    return null;
  }

  public Object GetIMDB()
  {
    return IMDB;
  }

  public void RefreshUI()
  {
    if (MainFrm != null)
      MainFrm.set_RefreshUI(true);
  }

  public LinkedList GetModifiedList() 
  {
    if (MainFrm != null)
      return MainFrm.DOModifiedList;
    return null;
  }
  
  public HashMap GetSchemaCache()
  {
    if (MainFrm != null)
      return MainFrm.SchemaCache;
    return null;
  }

  public IDConnection  GetDBObj(boolean Open)
  {
    return super.GetDBObj(Open);
  }


  public static synchronized DOMDObj GetDOMD_DettaglioAssenzaPopup() 
  {
    // The method is synchronized, so concurrent first calls build the metadata only once.
    if (MDODettaglioAssenzaPopup != null)
      return MDODettaglioAssenzaPopup;

	MDODettaglioAssenzaPopup = new DOMDObj();
    MDODettaglioAssenzaPopup.ObjTag = "DettaglioAssenzaPopup";
    MDODettaglioAssenzaPopup.ObjGUID = "2AA13DE4-00CE-4289-889D-396F15408AED";
    MDODettaglioAssenzaPopup.UIName = "Dettaglio Assenza Popup";
    MDODettaglioAssenzaPopup.Services = 0;
    MDODettaglioAssenzaPopup.BaseProps = 17;
    MDODettaglioAssenzaPopup.BaseOtherProps = 2;
    MDODettaglioAssenzaPopup.BaseColls = 0;
    try
    {
      // A failed base lookup is swallowed, and BaseMD is then left unset.
      MDODettaglioAssenzaPopup.BaseMD = QappCore.MyMDOInit.GetMetaData("QappCommand");
    }
    catch(Exception e) { }

    // No properties, other properties or collections of its own are declared. The 17 base
    // properties and 2 other properties come from the QappCommand base.
    MDODettaglioAssenzaPopup.SetNumProp(0);
    MDODettaglioAssenzaPopup.SetNumOtherProp(0);
    MDODettaglioAssenzaPopup.SetNumColl(0);

    return MDODettaglioAssenzaPopup;
  }

  public DOMDObj GetMD() 
  {
	DOMDObj md = GetDOMD_DettaglioAssenzaPopup();
	// Each call passes the shared metadata through IOTConnector.InitMetadata with the current
	// frame before returning it.
	IOTConnector.InitMetadata(GetMainFrm(), md);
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
      System.err.println("[DettaglioAssenzaPopup.GetMD] Exception while computing MetaData: "+e);
      return null; 
    }
  }

  
  public IDDocument CreateDocument(String ClassName) 
  {
     try
     {
       // The local factory is tried first, then the entry point's. If both give null, d.SetMainFrm
       // throws, and the catch below logs the error and returns null.
       IDDocument d = MyMDOInit.CreateDocument(ClassName);
       if (d==null && MainFrm!=null)
         d = MainFrm.CreateDocument(ClassName);
       
       d.SetMainFrm(MainFrm, IMDB);
       return d;
     }
     catch(Exception e) 
     { 
       System.err.println("[DettaglioAssenzaPopup.CreateDocument] Exception while creating document: "+e);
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

  public void SetPropByIndex(int Idx, IDVariant NewValue)    // Property Assignment
  {
	super.SetPropByIndex(Idx, NewValue);
  }

  public Object GetOtherPropByIndex(int Idx)
  {
	return super.GetOtherPropByIndex(Idx);
  }

  public void SetOtherPropByIndex(int Idx, Object NewValue)    // Property Assignment
  {
	super.SetOtherPropByIndex(Idx, NewValue);
  }

  public IDCollection GetCollByIndex(int Idx)
  {
	return super.GetCollByIndex(Idx);
  }

  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
  {
	super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
  }


  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
  {
	String[] SqlText = new String[6];

	// A null first fragment means there is no query text of its own, so the base class builds the
	// value source.
	if (SqlText[0]==null)
	{
	  super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
	  return;
	}
	
	StringBuffer SQL = new StringBuffer(); 

	// The six fragments are joined in order, skipping nulls.
	for(int i=0; i<6; i++)
	  if (SqlText[i]!=null)
	  {
	    SQL.append(SqlText[i]);

        // After fragment 2, the document may add a condition through OnSQLQuery with stage 2. The
        // condition is joined with "where" if that fragment is empty, or with "and" otherwise.
        if(i==2)
	    {
		  IDVariant AddWC = new IDVariant();
	      DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
		  if (AddWC.stringValue().length() > 0)
		  {
		    if (SqlText[i].length() == 0)
			{
		      SQL.append(" where " );
			} 
			else
	          SQL.append(" and ");

		  SQL.append(AddWC);
	    }
	      }
	  }

	SQLStmt.set(new IDVariant(SQL.toString()));
  }


  public void InternalValidate(int Reason, IDVariant bError)
  {
	MDOInit.InternalValidate(this, Reason, bError);
  }


  public String GetDBExpr(int PropIdx)
  {
	  return super.GetDBExpr(PropIdx);
  }

  public static DettaglioAssenzaPopup CreateDettaglioAssenzaPopup()
  {
    return CreateDettaglioAssenzaPopup(null, null);
  }

  public static DettaglioAssenzaPopup CreateDettaglioAssenzaPopup(Object mainfrm, Object imdb) 
  {
    return CreateDettaglioAssenzaPopup(mainfrm, imdb, null);
  }


  public static DettaglioAssenzaPopup CreateDettaglioAssenzaPopup(Object mainfrm, Object imdb, Object mainfrmCF)
  {
      DettaglioAssenzaPopup newobj = null;

      // Without a class-name override the object is built directly. With one, it comes from the
      // application's factory.
      if (ClassName == null)
        newobj = new DettaglioAssenzaPopup((MyWebEntryPoint)mainfrm, (IMDBObj) imdb);
      else
      {
        if (mainfrm == null)
          mainfrm = mainfrmCF;
        // If both mainfrm and mainfrmCF are null, no object is created and null is returned.
        if (mainfrm != null)
        {
          IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
              
          // A name containing a dot is split at its last dot. For "A.B.C", the component namespace
          // is "A.B" and the class "C" is created in that component.
          if (ClassName.lastIndexOf('.') == -1)
            newobj = (DettaglioAssenzaPopup) app.CreateDocument(ClassName);
          else
          {
            // find component
            String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
            
            WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
            if (cmp != null)
              newobj = (DettaglioAssenzaPopup) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
            else
            {
                // When the component is missing, an error message with the ClassName parameter is
                // logged and null is returned.
                app.getDTTObj().AddMsg( 1,
                         "",
                         191, 
                         "CreateDettaglioAssenzaPopup",
                         "Can't find component "+CompNameSpace+" while handling DettaglioAssenzaPopup class factory");
                  app.getDTTObj().AddParameter("", "", "ClassName", ClassName); 
            }
          }
        }
      }
      
      return newobj;
  }
  
  /**
   * Changes the factory target for all later CreateDettaglioAssenzaPopup calls in the process.
   */
  public static synchronized void SetClassName(String cn)
  {
	ClassName = cn;
  }
  
  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
  {
    DOMDObj MD = GetDOMD_DettaglioAssenzaPopup();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
  
    // The property metadata object is shared by every instance, so the write is done under its
    // lock.
    synchronized(MPR)
    {
      MPR.Concept = Concept.stringValue();
    }
  }
  
  
  public WebForm Show(int OpenAs) 
  {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    
    // OnShow may change the form name. An empty name means no form is opened and null is returned.
    OnShow(ClassName);
    
    if (ClassName.stringValue().length() > 0)
      return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), 
                                                  ClassName.stringValue(), OpenAs, this);
    else
        return null;
  }
  
  
  public static boolean IsMyInstance(Object obj)
  {
    return obj instanceof DettaglioAssenzaPopup;
  }
  
  public static String GetClassName(boolean FullName)
  {
    // The short name drops the package and the dot only when Glb.ClassWithPackage is true. For
    // example, "ValraTo.DettaglioAssenzaPopup" becomes "DettaglioAssenzaPopup".
    return FullName ? DettaglioAssenzaPopup.class.getName() : (Glb.ClassWithPackage(DettaglioAssenzaPopup.class) ? 
        DettaglioAssenzaPopup.class.getName().substring(DettaglioAssenzaPopup.class.getPackage().getName().length()+1) : DettaglioAssenzaPopup.class.getName());
  }

  // QApp Methods

  public int initialize()
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
      TransCount = 0;
      QappCommandParameters v_QCP = null;
      // The parameters are bound to the QappCore object's frame and database, not to this
      // object's.
      v_QCP = new QappCommandParameters(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
      v_QCP.setREFRESH(new IDVariant(-1L));
      v_QCP.setDESTINATION(new IDVariant("IC"));
      v_QCP.setSHOWINTOOLS(new IDVariant(0L));
      v_QCP.setSUPPORTEDAPP(new IDVariant("qualibus"));
      v_QCP.setPOPUP(new IDVariant(-1L));
      v_QCP.setMODAL(new IDVariant(0L));
      v_QCP.setWIDTH(new IDVariant(1400L));
      v_QCP.setHEIGHT(new IDVariant(500L));
      v_QCP.addStyleId(new IDVariant("AssenzeAssenza"));
      // The parameters and display values go to the base SetData. The method returns 0 on success,
      // or -1 after ProcError reports an exception.
      super.SetData(v_QCP, 
        new IDVariant(43L), 
        new IDVariant("Dettaglio assenza"), 
        new IDVariant("View absence"), 
        new IDVariant("editdx.png"), 
        new IDVariant(""), 
        new IDVariant("N"), 
        new IDVariant(1L), 
        new IDVariant(""), 
        new IDVariant(-1L));
      return 0;
    }
    catch(Exception e)
    {
      MainFrm.ErrObj.ProcError("DettaglioAssenzaPopup", "initialize", e);
    }
    return -1;
  }

  public int execute()
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
      TransCount = 0;
      // The command type is set on the inner frame before the date lookup.
      MainFrm.MainFrm.CURRCOMMTYPE = new IDVariant("popupCommand");
      IDVariant v_MAINID = null;
      v_MAINID = super.RUNTIMPARAME.getMAINID();
      IDVariant v_VQAPPDATADAT = null;
      // The default uses the same type code 3 as the column read below, so it keeps that type when
      // no row is read.
      v_VQAPPDATADAT = new IDVariant(0, 3);
      IDCachedRowSet QV = null;
      SQL = new StringBuffer();
      SQL.append("select ");
      SQL.append("  A.DATE as DATNGTQAPDAT ");
      SQL.append("from ");
      SQL.append("  dbo.NGT_QAPPS_DATA A ");
      SQL.append("where (A.GUID = ");
      // MAINID is formatted by IDL.CSql for the same connection that runs the query.
      SQL.append(IDL.CSql(v_MAINID, 0, MainFrm.QualibusDBObject.DBO()));
      SQL.append(") ");
      QV = MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
      
      // The row set is advanced once before reading. The date is taken only if a row is still
      // current after that; otherwise the default is kept.
      if (!QV.EOF())
        QV.MoveNext();
      
      if (!QV.EOF())
      {
        v_VQAPPDATADAT = QV.Get("DATNGTQAPDAT", 3);
      }
      QV.Close();
      MainFrm.set_Widget(new IDVariant(-1L).booleanValue());
      IDArray v_MULTIIDS = null;
      v_MULTIIDS = super.RUNTIMPARAME.MULTIIDS;
      IDVariant v_MULTIWASPERF = null;
      // True when more than one id is selected. A size of 3 compared with 1 gives a positive
      // result, so true; a size of 1 gives false.
      v_MULTIWASPERF = new IDVariant(new IDVariant(v_MULTIIDS.Size()).compareTo(new IDVariant(1L), true) > 0);
      performCommand(v_VQAPPDATADAT, v_MULTIWASPERF, MainFrm, IMDB);
      return 0;
    }
    catch(Exception e)
    {
      MainFrm.ErrObj.ProcError("DettaglioAssenzaPopup", "execute", e);
    }
    return -1;
  }

  public static int performCommand(IDVariant date, IDVariant giveErrorForMultiSelectionNonSupported, MyWebEntryPoint MainFrm, IMDBObj IMDB)
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
      TransCount = 0;
      // A multiple selection shows the Uscita form with code "MSNS" and stops here.
      if (giveErrorForMultiSelectionNonSupported.booleanValue())
      {
        ((Uscita)MainFrm.GetForm(MyGlb.FRM_USCITA, 0)).ShowForm(new IDVariant("MSNS"));
        return 0;
      }
      IDVariant v_UTENBACISCON = null;
      v_UTENBACISCON = new IDVariant(MainFrm.readUtenteBacheca());
      // When readUtenteBacheca returns false, the Uscita form is shown with code "UBND" instead.
      if (!v_UTENBACISCON.booleanValue())
      {
        ((Uscita)MainFrm.GetForm(MyGlb.FRM_USCITA, 0)).ShowForm(new IDVariant("UBND"));
        return 0;
      }
      Assenze v_FRM = null;
      v_FRM = (Assenze)MainFrm.GetForm(MyGlb.FRM_ASSENZE, 0);
      v_FRM.showForm(date);
      // Early exits also return 0. Only an exception, reported through ProcError, yields -1.
      return 0;
    }
    catch(Exception e)
    {
      MainFrm.ErrObj.ProcError("DettaglioAssenzaPopup", "performCommand", e);
    }
    return -1;
  }
}
