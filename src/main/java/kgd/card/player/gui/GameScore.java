package kgd.card.player.gui;

import java.util.ArrayList;
import java.util.List;

import kgd.card.player.data.Score;

/**
 * The ten best scores of a game, best first.
 */
final public class GameScore {

    private String ivGame;
    private List ivScores;

    public GameScore(String game) {
        this(game, new ArrayList(10));
    }

    public GameScore(String game, List scores) {
        ivGame = game;
        ivScores = scores;
    }

    /**
     * @return the place, from 0, a total would take, or -1 when it is not
     *         among the ten best.
     */
    public int acceptScore(int total) {
        for (int i = 0; i < ivScores.size(); i++) {
            if (total > ((Score) ivScores.get(i)).getTotal()) {
                return i;
            }
        }
        return ivScores.size() < 10 ? ivScores.size() : -1;
    }

    public String getGame() {
        return ivGame;
    }

    public List getScores() {
        return ivScores;
    }

    /**
     * Puts the score at its place, if it is among the ten best.
     */
    public void insertScore(Score score) {
        int place = acceptScore(score.getTotal());
        if (place == -1) {
            return;
        }
        ivScores.add(place, score);
        if (ivScores.size() > 10) {
            ivScores.remove(10);
        }
    }

}
