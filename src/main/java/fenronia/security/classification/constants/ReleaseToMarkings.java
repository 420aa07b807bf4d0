package fenronia.security.classification.constants;

import fenronia.data.CountryCode;
import fenronia.security.classification.ReleaseToMarking;

/** Currently supported CAPCO release markings.
 */
public interface ReleaseToMarkings 
{
	// USA, ACGU
	public static final ReleaseToMarking USA_ACGU
		= new ReleaseToMarking(new String[] { "ACGU" });

	// USA, AUS, CAN, GBR, NZL
	public static final ReleaseToMarking USA_AUS_CAN_GBR_NZL
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.AUS,
											CountryCode.CAN,
											CountryCode.GBR,
											CountryCode.NZL });
	// USA, AUS, CAN, GBR
	public static final ReleaseToMarking USA_AUS_CAN_GBR
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.AUS,
											CountryCode.CAN,
											CountryCode.GBR });

	// USA, AUS, CAN, NZL
	public static final ReleaseToMarking USA_AUS_CAN_NZL
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.AUS,
											CountryCode.CAN,
											CountryCode.NZL });

	// USA, AUS, CAN
	public static final ReleaseToMarking USA_AUS_CAN
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.AUS,
											CountryCode.CAN });

	// USA, AUS, GBR, NZL
	public static final ReleaseToMarking USA_AUS_GBR_NZL
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.AUS,
											CountryCode.GBR,
											CountryCode.NZL });

	// USA, AUS, GBR
	public static final ReleaseToMarking USA_AUS_GBR
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.AUS,
											CountryCode.GBR });

	// USA, AUS, NZL
	public static final ReleaseToMarking USA_AUS_NZL
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.AUS,
											CountryCode.NZL });
	
	// USA, AUS
	public static final ReleaseToMarking USA_AUS
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.AUS });

	// USA, CAN, GBR, NZL
	public static final ReleaseToMarking USA_CAN_GBR_NZL
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.CAN,
											CountryCode.GBR,
											CountryCode.NZL });
	// USA, CAN, GBR
	public static final ReleaseToMarking USA_CAN_GBR
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.CAN,
											CountryCode.GBR });

	// USA, CAN, NZL
	public static final ReleaseToMarking USA_CAN_NZL
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.CAN,
											CountryCode.NZL });

	// USA, CAN
	public static final ReleaseToMarking USA_CAN
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.CAN });

	// USA, FVEY
	public static final ReleaseToMarking USA_FVEY
		= new ReleaseToMarking(new String[] { "FVEY" });

	// USA, GBR, NZL
	public static final ReleaseToMarking USA_GBR_NZL
		= new ReleaseToMarking(
						new CountryCode[] { CountryCode.GBR,
											CountryCode.NZL });

	// USA, GBR
	public static final ReleaseToMarking USA_GBR
		= new ReleaseToMarking(new CountryCode[] { CountryCode.GBR });

	// USA, NZL
	public static final ReleaseToMarking USA_NZL
		= new ReleaseToMarking(new CountryCode[] { CountryCode.NZL });
	
}
