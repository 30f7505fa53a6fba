/*
 * Moves to the next Giphy page before requesting it. After SearchTextWatcher resets the page to 1,
 * the first run asks for page 2.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.drarerix.came.util.task.NamedTask;

class LoadMoreGiphyTask extends NamedTask {
    final ArGiphyMaterialFragment fragment;

    LoadMoreGiphyTask(ArGiphyMaterialFragment fragment, String taskName) {
        super(taskName);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.page++;
        fragment.viewModel.loadMore(fragment.page, fragment.keywordBuilder.toString());
    }
}
