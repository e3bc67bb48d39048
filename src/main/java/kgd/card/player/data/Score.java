package kgd.card.player.data;

/**
 * Score data.
 */
public final class Score
{

  public static final String DEFAULT_PLAYER = "Quid";

  private String ivPlayer = DEFAULT_PLAYER;

  private int ivDecks = 1;

  private int ivFoundation = 0;

  private int ivTableau = 0;

  private int ivUndo = 0;

  private int ivAutoMove = 0;

  private int ivRedeal = 0;

  private int ivTime = 0;

  public Score()
  {
  }

  public Score(final int pDecks)
  {

    ivDecks = pDecks;
  }

  public int getAutoMove()
  {

    return ivAutoMove;
  }

  /**
   * Get board clear bonus score.
   * 
   * @return score adjusted for size of game
   */
  public int getBonus()
  {

    // Uses integer division: 1 deck costs 4 per time unit, 2 decks cost 2, 3 or 4 decks cost 1,
    // and more than 4 cost nothing. For example, 1 deck at time 100 gives 5200 - 400 = 4800. The
    // result never drops below 0, and 0 decks throws ArithmeticException.
    return Math.max(0, 5200 - (ivTime * (4 / ivDecks)));
  }

  /**
   * Get sum of foundation and Tableau.
   */
  public int getBuilding()
  {

    return ivTableau + ivFoundation;
  }

  /**
   * Card decks in the game.
   */
  public int getDecks()
  {

    return ivDecks;
  }

  public int getFoundation()
  {

    return ivFoundation;
  }

  /**
   * Get player's name.
   */
  public String getPlayer()
  {

    return ivPlayer;
  }

  public int getRedeal()
  {

    return ivRedeal;
  }

  public int getTableau()
  {

    return ivTableau;
  }

  public int getTime()
  {

    return ivTime;
  }

  public int getTotal()
  {

    int vScore =
        ivFoundation + ivTableau + ivUndo +
                  ivAutoMove + ivRedeal;

    // Bonus for clearing board.
    if (isComplete())
    {
      // The undo, auto-move and redeal values are added to the total exactly as stored.
      vScore = vScore + getBonus();
    }
    return vScore;
  }

  public int getUndo()
  {

    return ivUndo;
  }

  /**
   * Has the game been complete?
   */
  public boolean isComplete()
  {

    // Requires exactly 5200; the bonus is added to the total only then.
    return (ivFoundation + ivTableau) == 5200;
  }

  public void setAutoMove(final int pScore)
  {

    ivAutoMove = pScore;
  }

  /**
   * Set decks in the deck forming the game.
   */
  public void setDecks(final int pDecks)
  {

    ivDecks = pDecks;
  }

  public void setFoundation(final int pScore)
  {

    ivFoundation = pScore;
  }

  /**
   * Set player's name.
   */
  public void setPlayer(final String pName)
  {

    ivPlayer = pName;
  }

  public void setRedeal(final int pScore)
  {

    ivRedeal = pScore;
  }

  public void setTableau(final int pScore)
  {

    ivTableau = pScore;
  }

  public void setTime(final int pTime)
  {

    ivTime = pTime;
  }

  public void setUndo(final int pScore)
  {

    ivUndo = pScore;
  }
}
