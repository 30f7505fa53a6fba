package core.task.chain;

/**
 * One step of a chain of responsibility: a step does its work in handle and then hands on to
 * next, or stops the chain by not doing so.
 */
public abstract class ChainStep {
    protected ChainStep next;

    public void setNext(ChainStep next) {
        this.next = next;
    }

    public abstract void handle();
}
