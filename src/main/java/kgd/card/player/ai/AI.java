package kgd.card.player.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kgd.card.player.data.Card;
import kgd.card.player.data.Drag;
import kgd.card.player.data.Game;
import kgd.card.player.data.Pile;
import kgd.card.player.data.Stock;
import kgd.card.player.data.Tableau;

/**
 * Class implements the artificial intelligence that searches a card game for a winning sequence.
 */
public final class AI {

    /**
     * Keyed by game state id, so reaching the same position by another move order counts as a
     * duplicate and is not searched again.
     */
    private Map ivStates;
    private long ivStartTime;
    private long ivMaxTime;
    private boolean ivBreak;
    private Game ivGame;
    private List ivGamePiles;
    private State ivWonState;
    private boolean ivWon;
    private boolean ivBlocked;
    private int ivDuplicates;
    private int ivDepth;
    private int ivBestDuplicates;

    /**
     * A game state has ended. Determine states which branch from this one.
     *
     * @param _state State
     */
    private void analyse(State _state) {
        // Once the time budget is spent, ivBreak makes every enclosing level stop its loops and
        // unwind, leaving the best answer found so far.
        if ((System.currentTimeMillis() - ivStartTime) > ivMaxTime) {
            System.out.println("AI break time...");
            ivBreak = true;
            return;
        }
        // The depth cap is the number of cards in the game. Hitting it does not set ivBreak, so a
        // search that stops only here still ends up reported as blocked.
        if (ivDepth >= ivGame.getCards().size()) {
            // A longer way is too long to play: go no deeper, the stack would overflow
            return;
        }
        // This is balanced by the decrement at the end. Both early returns above come before it,
        // so they need no decrement.
        ivDepth++;
        List piles = ivGame.getOrderedSourcePiles();
        for (int p = 0; p < piles.size(); p++) {
            Pile source = (Pile)piles.get(p);
            if (source instanceof Stock) {
                if (ivGame.eventDealStock()) {
                    // Store resulting game state
                    State state = new State(ivGame.getId(), null, -1, _state);
                    // The win is recorded before updateStates, so it counts even if this position
                    // was already stored.
                    if (ivGame.isWon()) {
                        ivWonState = state;
                        ivBreak = true;
                    }
                    if (updateStates(state) && !ivGame.isWon()) {
                        // Found new state which was not won so continue
                        analyse(state);
                    }
                    // Each trial move is undone before the next one is tried, even when breaking
                    // out. This leaves the game back at _state for the caller.
                    ivGame.eventUndo();
                    if (ivBreak) {
                        break;
                    }
                }
            } else {
                if (!(ivGame.isFan() && source instanceof Tableau && (((Tableau)source).isComplete()))) {
                    // Skip completed tableau piles in fan games; try every card from the top down
                    for (int c = source.getCards().size() - 1; c > -1; c--) {
                        Card card = (Card)source.getCards().get(c);
                        Drag drag = ivGame.eventStartMove(card);
                        if (drag == null) {
                            // Cannot move card - but maybe another in this pile can
                            continue;
                        }
                        // One drag can offer several target piles, and each target is played,
                        // explored and undone as a separate branch.
                        for (int w = 0; w < drag.getTargetWidgets().size(); w++) {
                            // Create a game state for each target pile
                            drag.setTargetIndex(w);
                            ivGame.eventStopMove(drag);
                            // Store resulting game state
                            State state = new State(ivGame.getId(), drag, w, _state);
                            if (ivGame.isWon()) {
                                ivWonState = state;
                                ivBreak = true;
                            }
                            if (updateStates(state) && !ivGame.isWon()) {
                                // Found new state which was not won so continue
                                analyse(state);
                            }
                            ivGame.eventUndo();
                            if (ivBreak) {
                                break;
                            }
                        }
                        if (ivBreak) {
                            break;
                        }
                    }
                    if (ivBreak) {
                        break;
                    }
                }
            }
        }
        ivDepth--;
    }

    /**
     * Return moves to a game state which has been won, or else the first
     * state found that follows the given state.
     *
     * @param _state State
     * @return List
     */
    private List findBestMoves(State _state) {
        if (ivStates.isEmpty()) {
            return null;
        }
        List moves = new ArrayList(101);
        // With no win, only one state that follows the start is returned, taken in HashMap order.
        // The list is empty when no move was stored.
        if (ivWonState == null) {
            Iterator iter = ivStates.values().iterator();
            while (iter.hasNext()) {
                State state = (State)iter.next();
                if (state.getPrevState() == _state) {
                    moves.add(state);
                    break;
                }
            }
        } else {
            // This walks back from the win to the start and leaves the start out, so moves come
            // out last first. For start, then A, then B (won), it gives [B, A].
            State state = ivWonState;
            while (state.getPrevState() != null) {
                moves.add(state);
                state = state.getPrevState();
            }
        }
        return moves;
    }

    /**
     * @return boolean
     */
    public boolean isBlocked() {
        return ivBlocked;
    }

    /**
     * @return boolean
     */
    public boolean isWon() {
        return ivWon;
    }

    /**
     * Attempt to process the entire game tree exhaustively and find a winning
     * sequence.
     *
     * @param game Game
     * @param _maxTime long
     * @return List
     */
    public List searchStates(Game game, long _maxTime) {
        ivGame = game;
        ivGame.setAIControlled(true);
        // A value of -1 selects the default budget of 3000 ms.
        if (_maxTime == -1) {
            _maxTime = 3000;
        }
        ivMaxTime = _maxTime;
        ivStartTime = System.currentTimeMillis();
        ivWonState = null;
        ivBreak = false;

        ivStates = new HashMap(1000, 1.0F);
        ivDuplicates = 0;
        ivDepth = 0;
        ivBestDuplicates = 0;

        // Store starting game state
        State startingState = new State(ivGame.getId(), null, -1, null);
        ivStates.put(startingState.getId(), startingState);

        analyse(startingState);

        // Process states
        if (ivWonState != null) {
            ivWon = true;
            ivBlocked = false;
        } else {
            ivWon = false;
            // Blocked is reported only when the search ended without a win and without hitting the
            // time limit.
            ivBlocked = !ivBreak;
        }

        System.out.println("AI completed. Found " + ivStates.size() + " ... Duplicates = " + ivDuplicates + " Best = " + ivBestDuplicates);

        ivGame.setAIControlled(false);

        // Return moves to win the game
        return findBestMoves(startingState);
    }

    /**
     * Update container with a game state.
     * If it exists already with a greater depth than the current one, update its previous state.
     * Returns true if it does not already exist.
     * @param _state State
     * @return boolean
     */
    private boolean updateStates(State _state) {
        if (!ivStates.containsKey(_state.getId())) {
            // State not found so appended to states
            ivStates.put(_state.getId(), _state);
            return true;
        } else {
            ivDuplicates++;
            State state = (State)ivStates.get(_state.getId());
            // The stored state takes the current predecessor when its depth exceeds the current
            // depth. It is never searched again, so this returns false either way.
            if (state.getDepth() > ivDepth) {
                // Found a new best way to reach an existing state
                state.setPrevState(_state.getPrevState());
                ivBestDuplicates++;
            }
            return false;
        }
    }
}
