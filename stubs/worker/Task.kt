// Stand-in for the database plugin's worker task.
package worker

class Task(val runnable: Runnable)
