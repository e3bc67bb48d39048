/*
 * Accumulates played, won and lost counts, with total won and lost scores, for one game, and
 * derives averages and a success rate from them. Each addWon or addLost call counts one more
 * played game. The setters assign each counter on its own, so played equals won plus lost only
 * while callers keep them in step.
 */
package kgd.card.player.gui;

/**
 * Game statistics.
 */
final public class Stat {

    private String ivGame;
    private long ivPlayed = 0L;
    private long ivWon = 0L;
    private long ivWonScore = 0L;
    private long ivLost = 0L;
    private long ivLostScore = 0L;

    public Stat() {}

    public Stat(String game) {
        ivGame = game;
    }

    protected void addLost(final int lostScore) {
        ivPlayed++;
        ivLost++;
        ivLostScore += lostScore;
    }

    protected void addWon(final int wonScore) {
        ivPlayed++;
        ivWon++;
        ivWonScore += wonScore;
    }

    /**
     * @return lost score average.
     */
    public long getAverageLostScore() {
        // Integer division truncates: 3 losses scoring 100 in total give 33. Zero losses return 0
        // instead of dividing by zero.
        if (ivLost == 0L) {
            return 0L;
        }
        return ivLostScore / ivLost;
    }

    /**
     * @return average score.
     */
    public long getAverageScore() {
        if (ivPlayed == 0L) {
            return 0L;
        }
        // Averages won and lost scores together over all played games, again truncated.
        return (ivLostScore + ivWonScore) / ivPlayed;
    }

    /**
     * @return won score average.
     */
    public long getAverageWonScore() {
        if (ivWon == 0L) {
            return 0L;
        }
        return ivWonScore / ivWon;
    }

    public String getGame() {
        return ivGame;
    }

    public long getLost() {
        return ivLost;
    }

    public long getLostScore() {
        return ivLostScore;
    }

    public long getPlayed() {
        return ivPlayed;
    }

    /**
     * @return success rate in percents.
     */
    public long getSuccessRate() {
        if (ivPlayed == 0L) {
            return 0L;
        }
        // Truncates toward zero: 2 wins out of 3 games give 66.67, returned as 66.
        return (long) (((double) ivWon / ivPlayed) * 100.0);
    }

    public long getWon() {
        return ivWon;
    }

    public long getWonScore() {
        return ivWonScore;
    }

    public void setGame(String game) {
        ivGame = game;
    }

    public void setLost(long lost) {
        ivLost = lost;
    }

    public void setLostScore(long lostScore) {
        ivLostScore = lostScore;
    }

    public void setPlayed(long played) {
        ivPlayed = played;
    }

    public void setWon(long won) {
        ivWon = won;
    }

    public void setWonScore(long wonScore) {
        ivWonScore = wonScore;
    }

}
