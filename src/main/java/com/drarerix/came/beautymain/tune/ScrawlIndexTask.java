/*
 * Runnable that calls bindTextures with the stored index on its scrawl group.
 */
package com.drarerix.came.beautymain.tune;

class ScrawlIndexTask implements Runnable {

    final AbsBaseScrawlGroup group;

    final int index;

    ScrawlIndexTask(AbsBaseScrawlGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override public void run() {
        group.bindTextures(index);
    }
}
