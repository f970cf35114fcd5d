// Stand-in for the database plugin's worker (a queue on its own thread).
package worker;

public interface TaskQueue {
    void start();

    void stop();

    void post(worker.Task task);
}
