package app.data.room.cursor;

import android.database.MatrixCursor;

/**
 * A cursor with no columns and no rows, returned in place of a query that could not run.
 */
public class EmptyCursor extends MatrixCursor {
    public EmptyCursor() {
        super(new String[0], 0);
    }
}
