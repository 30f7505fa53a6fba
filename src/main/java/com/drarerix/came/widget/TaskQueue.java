package com.drarerix.came.widget;

import java.util.LinkedList;

/**
 * Runs tasks one after another: each task gets the queue and calls next() when it is done, which
 * starts the following task. Nothing runs before start().
 */
public class TaskQueue {

    public interface Task {
        void run(TaskQueue queue);
    }

    private final LinkedList<Task> tasks = new LinkedList<>();
    private boolean started;

    public TaskQueue add(Task task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        if (!started) {
            started = true;
            next();
        }
    }

    /** Runs the next task; once the queue is empty it may be started again. */
    public void next() {
        Task task = tasks.poll();
        if (task != null) {
            task.run(this);
        } else {
            started = false;
        }
    }
}
