/*
 * Ignores calls with a null or empty list or a null context or class, so an empty list never
 * clears stored rows; otherwise submits a CheckDataTask named checkData to TaskRunner.
 */
package template.data;

import android.content.Context;

import com.drarerix.came.util.TaskRunner;

import java.util.List;

/**
 * 检查数据
 * 删除已经在列表中删除的数据
 */
public class DataChecker<T> {
    public void checkAndSave(Context context, final List<T> list, Class<T> clazz) {
        if (list == null || list.isEmpty() || context == null || clazz == null) {
            return;
        }
        TaskRunner.submit(new CheckDataTask(this, "checkData", context, clazz, list));
    }
}
