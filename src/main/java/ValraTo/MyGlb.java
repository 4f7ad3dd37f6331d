package ValraTo;

// Application globals of the Assenze Qapp: the ids of its forms, for MyWebEntryPoint.GetForm(id, 0)
public class MyGlb {

	public static final int FRM_USCITA         = 1;
	public static final int FRM_ASSENZEFORM    = 2;
	public static final int FRM_CRUSCOASSENZ   = 3;
	public static final int FRM_ASSENZE        = 4;

}
