/*
 * Publishes dissemination-control markings as constants. Each is read from the MarkingLoader
 * singleton by a lowercase key and cast to DisseminationMarking. The lookups run in declaration
 * order when the interface initializes, so the loader must be ready to answer every key at that
 * point. An exception from any single lookup becomes an ExceptionInInitializerError, and the whole
 * interface is then unusable, not just that constant. The constants hold whatever objects
 * getMarking returns.
 */
package fenronia.security.classification.constants;

import fenronia.security.classification.DisseminationMarking;
import fenronia.security.classification.MarkingLoader;

/** Currently supported CAPCO dissemination controls.
 */
public interface DisseminationMarkings 
{
	/**
	 * Each key is the constant name lower-cased, except in the SIGMA group below.
	 */
	public static final DisseminationMarking RSEN
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("rsen");
	
	/**
	 * This FOUO is a DisseminationMarking, a different type from Classifications.FOUO, which is a
	 * whole parsed classification string.
	 */
	public static final DisseminationMarking FOUO
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("fouo");

	public static final DisseminationMarking ORCON
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("orcon");

	public static final DisseminationMarking IMCON
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("imcon");

	public static final DisseminationMarking SAMI
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sami");

	public static final DisseminationMarking NOFORN
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("noforn");

	public static final DisseminationMarking PROPIN
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("propin");

	public static final DisseminationMarking RELIDO
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("relido");

	public static final DisseminationMarking RD
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("rd");

	public static final DisseminationMarking FRD
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("frd");

	public static final DisseminationMarking CNWDI
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("cnwdi");

	/**
	 * The SIGMA_1 to SIGMA_15 constant names carry an underscore that their keys, "sigma1" to
	 * "sigma15", lack.
	 */
	public static final DisseminationMarking SIGMA_1
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma1");

	public static final DisseminationMarking SIGMA_2
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma2");

	public static final DisseminationMarking SIGMA_3
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma3");

	public static final DisseminationMarking SIGMA_4
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma4");

	public static final DisseminationMarking SIGMA_5
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma5");

	public static final DisseminationMarking SIGMA_6
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma6");

	public static final DisseminationMarking SIGMA_7
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma7");

	public static final DisseminationMarking SIGMA_8
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma8");

	public static final DisseminationMarking SIGMA_9
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma9");

	public static final DisseminationMarking SIGMA_10
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma10");

	public static final DisseminationMarking SIGMA_11
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma11");

	public static final DisseminationMarking SIGMA_12
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma12");

	public static final DisseminationMarking SIGMA_13
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma13");

	public static final DisseminationMarking SIGMA_14
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma14");

	public static final DisseminationMarking SIGMA_15
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("sigma15");

	/**
	 * From here the keys again match the lower-cased constant names, down to FISA.
	 */
	public static final DisseminationMarking DCNI
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("dcni");

	public static final DisseminationMarking ECNI
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("ecni");

	/**
	 * Single-word keys continue through SETTEE. Any of them that the loader maps to a
	 * non-dissemination class throws ClassCastException during initialization.
	 */
	public static final DisseminationMarking LACONIC
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("laconic");

	public static final DisseminationMarking FRONTO
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("fronto");

	public static final DisseminationMarking KEYRUT
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("keyrut");

	public static final DisseminationMarking SEABOOT
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("seaboot");

	public static final DisseminationMarking SETTEE
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("settee");

	/**
	 * DSEN and FISA sit last, so a failure in an earlier lookup stops initialization before they
	 * are read.
	 */
	public static final DisseminationMarking DSEN
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("dsen");
	
	public static final DisseminationMarking FISA
		= (DisseminationMarking)
				MarkingLoader.getInstance().getMarking("fisa");

}
