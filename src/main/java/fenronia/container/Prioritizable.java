package fenronia.container;

/**
 * Elements which support an prioritization are Prioritizable.
 *
 */
public interface Prioritizable
{
	/**
	 * Set the priority of this object to that specified.
	 *
	 * @param priority Set this object's priority to be equal to this priority.
	 */
	public void setPriority(int priority);

	/**
	 * Gets the priority of this object.  The higher the priority
	 * the higher it is in the prioritization scheme.
	 *
	 * @return The priority set on this object.
	 */
	public int getPriority();
}
