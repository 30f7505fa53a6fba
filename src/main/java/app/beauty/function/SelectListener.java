/*
 * Callback for a chosen beauty function, given its FunctionType id.
 */
package app.beauty.function;

import com.drarerix.came.beautymain.data.FunctionType;

public interface SelectListener {

    void onSelected(@FunctionType.Id int id);
}
