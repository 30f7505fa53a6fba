/*
 * A named task that, when executed, passes its stored bean and callback to the processor's
 * applyBlurEffect with the flag true, repeating that same call on every run.
 */
package com.elrovio.camera.beauty;

import com.drarerix.came.util.task.NamedTask;

class MovieApplyTask extends NamedTask {

    final MovieProcessor processor;
    final MovieBean bean;
    final MovieProcessor.EffectCallback callback;

    MovieApplyTask(MovieProcessor processor, String name, MovieBean bean, MovieProcessor.EffectCallback callback) {
            super(name);
            this.processor = processor;
            this.bean = bean;
            this.callback = callback;
        }

    @Override
    public void execute() {
        processor.applyBlurEffect(bean, callback, true);
    }
}
