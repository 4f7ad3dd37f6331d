package ValraTo;

import QappCore.QappDataStyle;

import com.progamma.IDConnection;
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

public class ConfigurationStyle extends QappDataStyle {
   private MyWebEntryPoint MainFrm;
   private IMDBObj IMDB;
   private static String ClassName=null;
   public static int MAX_VARS = 0;
   public static int BASE_VARS = 9;
   public static int BASE_COLLS = 0;
   private static DOMDObj MDOConfigurationStyle;


   public static void ImdbInit(IMDBObj IMDB){

   }

   public ConfigurationStyle() {
      super();
   }//ConfigurationStyle()

   public ConfigurationStyle(MyWebEntryPoint w,IMDBObj imdb){

      if(w!=null){
         this.SetMainFrm(w, imdb);
      }

   }  //ConfigurationStyle()


   public void SetMainFrm(Object mainfrm, Object imdb) {
    //Come da interfaccia IWebDocument
      boolean IMDBChanged = imdb!=null && (IMDB==null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());

   	// Rebinding runs only when no main frame is set yet, or when a non-null imdb has a larger
   	// DBSize than the current one. An imdb of equal or smaller size is ignored.
   	if (this.MainFrm == null || IMDBChanged) {
         // The main frame is taken only once. Later calls with a different main frame keep the
         // first one and only swap the IMDB.
         if (this.MainFrm==null) this.MainFrm =  (MyWebEntryPoint) mainfrm;
         IMDB = (IMDBObj) imdb;
         // The variable array is sized MAX_VARS + BASE_VARS, which is 0 + 9 = 9 slots.
         // MyMDOInit.Initialize runs only on this first allocation.
         if (aVars == null) {
            aVars = new IDVariant[MAX_VARS + BASE_VARS];
            MyMDOInit.Initialize(this);
         }//if

         //set mainfrm and IMDB for each collection.........................
         DOMDObj MD = this.GetMD();
         // Collection indexes start at 1 and run through GetNumColl inclusive.
         for (int i = 1; i <= MD.GetNumColl(); i++) {
            IDCollection c = this.GetCollByIndex(i);
            c.set_MainFrm(this.MainFrm);
            c.set_imdb(imdb);
         }//for
         //.................................................................
         //La classe base riceve MainFrm e IMDB del QappCore......
         mainfrm = this.MainFrm.QappCoreObject.MainFrm;
         imdb = this.MainFrm.QappCoreObject.IMDB;
         super.SetMainFrm(mainfrm, imdb);

      }//if

   }  //SetMainFrm


   public Object GetMainFrm(){
      return this.MainFrm;
   }


   public IDDocHelper GetDocHelper() {

       if (this.MainFrm!=null)
          return this.MainFrm.DocHelper;

       return null;
   }

   public Object GetIMDB(){
      return IMDB;
   }

   public void RefreshUI(){
      if(this.MainFrm!=null)
            this.MainFrm.set_RefreshUI(true);
   }

   public LinkedList GetModifiedList(){
      if(this.MainFrm!=null)
            return this.MainFrm.DOModifiedList;
      return null;
   }

   public HashMap GetSchemaCache(){
      if(this.MainFrm!=null)
            return this.MainFrm.SchemaCache;
      return null;
   }

   public IDConnection GetDBObj(boolean Open) {

      return super.GetDBObj(Open);

   }

   /**
    * The metadata is built once and cached in a static field. The method is synchronized so that
    * concurrent first calls share a single object. Every instance sees the same object, including
    * concepts set by SetPropertyConcept.
    */
   public synchronized static DOMDObj GetDOMD_ConfigurationStyle(){
      if(MDOConfigurationStyle!=null)return MDOConfigurationStyle;
      MDOConfigurationStyle=new DOMDObj();
      MDOConfigurationStyle.ObjTag="ConfigurationStyle";
      MDOConfigurationStyle.ObjGUID="AF52C252-D68F-4EA3-BD17-445C06B806F2";
      MDOConfigurationStyle.UIName = "Configuration Style";
      MDOConfigurationStyle. Services=0;
      MDOConfigurationStyle.BaseProps=9;
      MDOConfigurationStyle.BaseOtherProps=0;
      MDOConfigurationStyle.BaseColls=0;
      // If the QappDataStyle base metadata cannot be loaded, the exception is dropped. The object
      // is still cached and returned without BaseMD.
      try{
         MDOConfigurationStyle.BaseMD=QappCore.MyMDOInit.GetMetaData("QappDataStyle");
      }catch(Exception e){
      }
      MDOConfigurationStyle.SetNumProp(0);
      MDOConfigurationStyle.SetNumOtherProp(0);
      MDOConfigurationStyle.SetNumColl(0);
      return MDOConfigurationStyle;
   }//GetDOMD_ConfigurationStyle()

   public DOMDObj GetMD(){
      DOMDObj md=GetDOMD_ConfigurationStyle();
      // InitMetadata runs again on the shared cached object at every call.
      IOTConnector.InitMetadata(this.GetMainFrm(), md);
      return md;
   }//GetMD()

   /**
    * The ClassName parameter hides the static factory field of the same name.
    */
   public DOMDObj GetMD(String ClassName){
   //Versione "statica" di GetMD, con la differenza che non avendo il documento non
   //e' possibile caricare i formati.....
   //Per ora torna solo i metadati del documento "base"
      try{
         return MyMDOInit.GetMetaData(ClassName);
      }catch(Exception e){
         System.err.println("[ConfigurationStyle.GetMD] Exception while computing MetaData: "+e);
         return null;
      }
   }//GetMD()

   public IDDocument CreateDocument(String ClassName){
      try{
         IDDocument d = MyMDOInit.CreateDocument(ClassName);
         // The main frame is asked only when the local initializer returns no document for this
         // class name.
         if(d==null && this.MainFrm!=null){
            d=this.MainFrm.CreateDocument(ClassName);
         }
         d.SetMainFrm(this.MainFrm, this.IMDB);
         return d;
      }catch (Exception e){
         System.err.println("[ConfigurationStyle.CreateDocument] Exception while creating document: "+e);
         return null;
      }
   }//CreateDocument(String ClassName)



   public void InitDefaults() {
      super.InitDefaults();

   }//InitDefaults()


   public void Init() throws Exception{
      this.InitDefaults();
      MDOInit.Init(this);

   }

   public void SetPropByIndex(int Idx, IDVariant NewValue) {
      super.SetPropByIndex(Idx, NewValue);
    }


   public Object GetOtherPropByIndex(int Idx) {
    return super.GetOtherPropByIndex(Idx);
   }//GetOtherPropByIndex


   public void SetOtherPropByIndex(int Idx, Object NewValue) {
      super.SetOtherPropByIndex(Idx, NewValue);
   }//SetOtherPropByIndex()


   public IDCollection GetCollByIndex(int Idx) {
      return super.GetCollByIndex(Idx);
   }//GetCollByIndex()


   public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
      super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
   }


   public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {

      // Index 2 of the six SQL segments holds the where condition.
      String[] SqlText = new String[6];

      //************************** Get Start of Virtual sql definition *****
      if(SqlText[0] == null){
         //Non esiste query Virtuale, quindi chiamo la super
         super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
         return;
      }
      //************************** Get End of Virtual sql definition *******

      StringBuffer SQL=new StringBuffer();
      //Ora costruisco la virtual  SQL ed eseguo gli OnSQLQuery

      for(int i=0;i<SqlText.length;i++){
         if(SqlText[i]!=null){
            SQL.append(SqlText[i]);
            // After segment 2, the extra condition from OnSQLQuery is joined with " where " if the
            // segment is empty, and with " and " otherwise.
            if(i==2){
               //Eseguo On SQLQuery per Where Condition
               IDVariant AddWC = new IDVariant();
               DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
               if(AddWC.stringValue().length()>0){
                  if(SqlText[i].length()==0) SQL.append(" where ");//la clausola where non c'era preventivamente, quindi la aggiungo
                  else SQL.append(" and ");//C'era il qualcosa dopo la where, quindi ci aggancio un "and "
                  SQL.append(AddWC);
               }
            }
         }
      }
      SQLStmt.set(new IDVariant(SQL.toString()));
   }

   public void InternalValidate(int Reason,IDVariant bError){
      MDOInit.InternalValidate(this, Reason, bError);
   }


   public String GetDBExpr(int PropIdx) {
      return super.GetDBExpr(PropIdx);
   }//GetDBExpr()






    public static ConfigurationStyle CreateConfigurationStyle(){
        return CreateConfigurationStyle(null,null);
    }//CreateConfigurationStyle()

    /**
     * Metodo usato dal factory document
     * @param mainfrm mainfrm/webentrypoint
     * @param imdb imdb object
     * @return oggetto creato
     */

    public static ConfigurationStyle CreateConfigurationStyle(Object mainfrm,Object imdb){
       return CreateConfigurationStyle(mainfrm, imdb, null);
    }//CreateConfigurationStyle(Object mainfrm,Object imdb)

    public static ConfigurationStyle CreateConfigurationStyle(Object mainfrm,Object imdb, Object mainfrmCF){

      ConfigurationStyle newobj = null;

      // With no class name registered, the plain constructor is used. Otherwise the document comes
      // from the application.
      if (ConfigurationStyle.ClassName == null){
         //caso di default, senza document factory
         newobj = new ConfigurationStyle((MyWebEntryPoint)mainfrm, (IMDBObj) imdb);
      } else {
         //Instanzio attraverso il factory document
         if(mainfrm==null)mainfrm=mainfrmCF;
         // mainfrmCF is used only when mainfrm is null. If both are null, the result is null.
         if(mainfrm!=null){
            IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
            // A dotted name is split at its last dot. For example, "a.b.Doc" gives the component
            // namespace "a.b" and the document name "Doc".
            if (ConfigurationStyle.ClassName.lastIndexOf('.')==-1) {
               //creazione document senza il nome del componente
               newobj = (ConfigurationStyle) app.CreateDocument(ClassName);
            } else {
               //Creazione document con il nome del componente
               String CompNameSpace = ConfigurationStyle.ClassName.substring(0, ConfigurationStyle.ClassName.lastIndexOf('.'));
               WebEntryPoint cmp  = app.GetCompFromNameSpace(CompNameSpace);
               if (cmp!=null)
                  newobj = (ConfigurationStyle) cmp.CreateDocument(ConfigurationStyle.ClassName.substring(ConfigurationStyle.ClassName.lastIndexOf('.') + 1));
               else{
                  // If the component is not found, message 191 is logged with the class name as a
                  // parameter, and null is returned.
                  app.getDTTObj().AddMsg(1,"",191,"CreateConfigurationStyle","Can't find component "+CompNameSpace+" while handling ConfigurationStyle class factory");
                  app.getDTTObj().AddParameter("","","ClassName",ClassName);
               }
            }//if
         }//if(mainfrm!=null)
      }//if (ConfigurationStyle.ClassName==null)

      return newobj;
   }//CreateConfigurationStyle()


   /**
    * The name is static, so it changes what every later CreateConfigurationStyle call builds.
    */
   public static synchronized void SetClassName(String cn){
    //Metodo usato per settare a runtime "dinamicamente" l'attributo classname, usato dal factory Documents
    ClassName=cn;
  
      }//SetClassName(String cn);



   /**
    * PropIdx must be a valid property index in the metadata. The change lands on the shared cached
    * metadata, so it affects all instances. The lock is on the single property.
    */
   public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
      /*Metodo statico in grado di settare il concept
       *Per quelle proprieta' che sono in base classes all "indietro"
       *
       * Deve essere comunque una proprieta' della classe corrente o
       * delle classi in base
       */
      DOMDObj MD=ConfigurationStyle.GetDOMD_ConfigurationStyle();
      DOMDProp MPR = MD.GetProp(PropIdx.intValue());
      synchronized(MPR){
       MPR.Concept = Concept.stringValue();
      }
   }//SetPropertyConcept()

   public WebForm Show(int OpenAs){
  //Metodo che apre la form relativa al document con il suo nome
  DOMDObj MD = GetMD();
  // OnShow may replace the form name. An empty result means no form is opened, and null is
  // returned.
  IDVariant ClassName=new IDVariant(MD.FormName);
  OnShow(ClassName);
  if(ClassName.stringValue().length()>0){
    //La onShow mi ha dato il nome della classe...lo instanzio quindi come GUIDoc
    WebForm frm=WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
    return frm;
  }
  return null;
}//Show()


      public static boolean IsMyInstance(Object obj){
   return (obj instanceof ConfigurationStyle);
      }

   /**
    * With FullName false and a packaged class, the package and its dot are removed. For example,
    * "ValraTo.ConfigurationStyle" becomes "ConfigurationStyle".
    */
   public static String GetClassName(boolean FullName){
   //Metodo per ottenere il classname....puo' esserci tutto o solo il
   //classname senza il package
   return (FullName) ? (ConfigurationStyle.class).getName() :
         (Glb.ClassWithPackage((ConfigurationStyle.class)) ?
         (ConfigurationStyle.class).getName().substring((ConfigurationStyle.class).getPackage().getName().length()+1) :
         (ConfigurationStyle.class).getName());
   }//


      public int initialize() {  
          StringBuffer SQL = new StringBuffer();  
          int TransCount = 0;  
          int ReturnStatus = 0;  
          IDVariant v_ACOLOR=null;  
          // This returns 0 on success, and -1 after the error has been passed to the main frame's
          // ProcError.
          try { 
	TransCount = 0;  
             
	v_ACOLOR=new IDVariant(0x428251L);//clr
            super.SetData(new IDVariant("AssenzeConfiguration"),v_ACOLOR,new IDVariant("festivita.png"), new IDVariant("festivitamob.png"), new IDVariant(4L));  
	return 0;  
             
          } catch (Exception _e) { 
	MainFrm.ErrObj.ProcError("ConfigurationStyle", "initialize", _e); 
	return -1; 
          } 
      } 
}//ConfigurationStyle
