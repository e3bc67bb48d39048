package kgd.card.player.data;

/**
 * Undo/redo object.<br>
 * Subclasses describe the items to undo/redo.
 */
public class Undo
{

	// Undo modes:

	/**
	 * Undo or redo executed automatically as secondary.
	 */
	public static final int UNDO_AUTO = 0;

	/**
	 * Undo executed explicitly as primary.
	 */
	public static final int UNDO_USER = 1;

	/**
	 * Undo mode, UNDO_AUTO or UNDO_USER.
	 */
	private int ivMode;

	/**
	 * Create an automatic mode undo/redo object.
	 */
	public Undo()
	{

		// The no-argument form always means UNDO_AUTO.
		this(UNDO_AUTO);
	}

	/**
	 * Create an undo/redo object for one action with some mode.
	 */
	public Undo(final int pMode)
	{

		// The mode is stored unchecked.
		ivMode = pMode;
	}

	/**
	 * Get undo mode, manual or automatic.
	 * @return UNDO_AUTO or UNDO_USER
	 */
	public int getMode()
	{

		return ivMode;
	}
}
