package com.drarerix.came.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps run one after the other: start runs the first, and a step hands on to the next by
 * calling next() on the chain it is given (e.g. once a dialog closes); a step that never calls
 * next ends the chain there.
 */
public class ActionChain {

    public interface Action {
        void run(ActionChain chain);
    }

    private final List<Action> actions = new ArrayList<>();
    private int index = -1;

    public ActionChain add(Action action) {
        if (action != null) {
            actions.add(action);
        }
        return this;
    }

    public void start() {
        index = -1;
        next();
    }

    public void next() {
        index++;
        if (index < actions.size()) {
            actions.get(index).run(this);
        }
    }
}
