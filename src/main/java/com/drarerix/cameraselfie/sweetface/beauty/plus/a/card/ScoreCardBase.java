/*
 * Base for score cards: getId reports the subclass's getAbTestCode, and subclasses implement every
 * other interface method.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card;

import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentConfig;

public abstract class ScoreCardBase implements ExperimentConfig {

    @Override
    public int getId() {
        return getAbTestCode();
    }

    protected abstract int getAbTestCode();
}
