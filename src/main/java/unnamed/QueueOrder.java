package unnamed;

public enum QueueOrder {

    /**
     * FIFO order, analogous to a standard queue/line
     */
    FIFO,

    /**
     * LIFO order, analogous to a stack
     */
    LIFO

}
