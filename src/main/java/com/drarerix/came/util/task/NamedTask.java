package com.drarerix.came.util.task;

/**
 * A background task with a name, run by TaskRunner: the pools order tasks by priority, then by
 * the sequence number given at submission. Subclasses put their work in execute(); a few
 * replace run() itself.
 */
public abstract class NamedTask implements Runnable {

    private final String name;
    private int priority;
    private long sequence;
    private long startTime;

    public NamedTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void run() {
        String oldName = Thread.currentThread().getName();
        if (name != null) {
            Thread.currentThread().setName(oldName + "-" + name);
        }
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    /**
     * The task's work, on the pool thread.
     */
    public void execute() {
    }
}
