/*
 * A background task that makes the stored rows of one entity class match a given list: it loads
 * all stored rows, deletes each one not equal to any element of the list, then saves the whole
 * list. Matching uses equals, so the entity's equals decides which rows survive, and the scan
 * costs stored-rows times list-size comparisons.
 */
package template.data;

import android.content.Context;

import com.renvozo.room.database.ArDatabaseFactory;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;
import java.util.List;

class CheckDataTask extends NamedTask {

    final DataChecker owner;
    final Context context;
    final List list;
    final Class clazz;

    CheckDataTask(DataChecker owner, String name, Context context, Class clazz, List list) {
        super(name);
        this.owner = owner;
        this.context = context;
        this.clazz = clazz;
        this.list = list;
    }

    @Override
    public void execute() {
        //数据库中的原有的数据
        List dbList = new ArrayList();
        List removeList = new ArrayList();
        dbList = ArDatabaseFactory.loadAll(context, clazz);
        if (dbList != null && !dbList.isEmpty()) {
            for (int i = 0; i < dbList.size(); i++) {
                Object bean = dbList.get(i);
                boolean remove = true;
                for (int j = 0; j < list.size(); j++) {
                    if (bean.equals(list.get(j))) {
                        remove = false;
                        break;
                    }
                }
                if (remove) {
                    removeList.add(bean);
                }
            }
        }

        if (!removeList.isEmpty()) {
            ArDatabaseFactory.deleteAll(context, clazz, removeList);
        }

        if (!list.isEmpty()) {
            // Every list element is passed to saveAll, including those that matched stored rows.
            ArDatabaseFactory.saveAll(context, clazz, list);
        }
    }
}
