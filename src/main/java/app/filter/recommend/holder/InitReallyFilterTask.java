/*
 * Background task that loads the FilterGroup for the owner's recommended filter into
 * owner.filterGroup and then awaits the owner's barrier.
 */
package app.filter.recommend.holder;

import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.FilterGroup;

import java.util.concurrent.BrokenBarrierException;

import com.drarerix.came.util.task.NamedTask;

class InitReallyFilterTask extends NamedTask {

    final FilterRecommendViewHolder owner;

    InitReallyFilterTask(FilterRecommendViewHolder filterRecommendViewHolder, String name) {
        super(name);
        this.owner = filterRecommendViewHolder;
    }

    @Override
    public void execute() {
        // Relies on owner.item being non-null, which the owner's constructor checks before
        // starting this task.
        if (owner.item.getRecommendFilter() != null) {
            owner.filterGroup = ArDatabaseFactory.queryById(owner.context, FilterGroup.class, Integer.valueOf(owner.item.getRecommendFilter().getGroupNumber()));
        }
        try {
            // Returns after the barrier action has run, so listeners are attached even when no
            // group was loaded.
            owner.loadBarrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }
}
