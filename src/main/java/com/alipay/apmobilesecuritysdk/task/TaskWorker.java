/*
 * Runs a TaskQueue's tasks in order on one thread. When the queue is empty it clears the queue's
 * worker and ends. A task that throws is printed and then skipped.
 */
package com.alipay.apmobilesecuritysdk.task;

final class TaskWorker implements Runnable {
	
	  final TaskQueue queue;
	  
	  TaskWorker(TaskQueue queue) 
	  {
	    this.queue = queue;
	  }
	  
	  public final void run() 
	  {
	    while (true) {
	      Runnable task;
	      // The empty check and the clearing of worker happen under the same lock, so other code
	      // holding that lock sees either a live worker or null.
	      synchronized (this.queue) {
	        if (this.queue.tasks.isEmpty()) {
	          this.queue.worker = null;
	          return;
	        }
	        task = (Runnable) this.queue.tasks.removeFirst();
	      }
	      try {
	        task.run();
	      } catch (Throwable t) {
	        t.printStackTrace();
	      }
	    }
	  }
}
