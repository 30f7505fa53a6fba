/*
 * Holds two constant action strings, one for receiving feedback and one for feedback marked
 * solved.
 */
package feedback.actions;

public class FeedbackActions {
    public static final String RECEIVE_FEEDBACK_ACTION = "com.renvozo.android.RECEIVE_FEEDBACK";
    public static final String RECEIVE_FEEDBACK_SOLVED_ACTION = "com.renvozo.android.RECEIVE_FEEDBACK_SOLVED";

    public FeedbackActions() {
    }
}
