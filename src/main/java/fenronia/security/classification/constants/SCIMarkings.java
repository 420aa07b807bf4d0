/*
 * Exposes four SCI control markings. Each is fetched from the MarkingLoader singleton by lowercase
 * key and cast to SCIMarking when the interface initializes. VRKMarking values are built through
 * their own parser, not listed here.
 */
package fenronia.security.classification.constants;

import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.SCIMarking;

/** Currently supported CAPCO SCI controls.
 */
public interface SCIMarkings 
{
	public static final SCIMarking COMINT
		= (SCIMarking)
				MarkingLoader.getInstance().getMarking(
								"comint");

	public static final SCIMarking GAMMA
		= (SCIMarking)
				MarkingLoader.getInstance().getMarking(
								"gamma");

	public static final SCIMarking HCS
		= (SCIMarking)
				MarkingLoader.getInstance().getMarking(
								"hcs");

	public static final SCIMarking TK
		= (SCIMarking)
				MarkingLoader.getInstance().getMarking(
								"tk");
}
