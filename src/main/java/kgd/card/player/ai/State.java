package kgd.card.player.ai;

import kgd.card.player.data.Drag;

/**
 * Class holds a game state reached by the artificial intelligence: the game id,
 * the move that reached it and the state before that move.
 */
public final class State {

    private String ivId;
    private Drag ivDrag;
    private int ivDragIndex;
    private State ivPrevState;
    private int ivDepth;

    /**
     * @param _id String the game id reached
     * @param _drag Drag the move, null for a stock deal
     * @param _dragIndex int the target index of the move
     * @param _prevState State the state before the move, null for the start
     */
    public State(String _id, Drag _drag, int _dragIndex, State _prevState) {
        ivId = _id;
        ivDrag = _drag;
        ivDragIndex = _dragIndex;
        setPrevState(_prevState);
    }

    /**
     * @return int the moves from the starting state
     */
    public int getDepth() {
        return ivDepth;
    }

    /**
     * @return Drag
     */
    public Drag getDrag() {
        return ivDrag;
    }

    /**
     * @return int
     */
    public int getDragIndex() {
        return ivDragIndex;
    }

    /**
     * @return String
     */
    public String getId() {
        return ivId;
    }

    /**
     * @return State
     */
    public State getPrevState() {
        return ivPrevState;
    }

    /**
     * Set the state before this one; the depth follows it.
     *
     * @param _prevState State
     */
    public void setPrevState(State _prevState) {
        ivPrevState = _prevState;
        ivDepth = _prevState == null ? 0 : _prevState.getDepth() + 1;
    }
}
