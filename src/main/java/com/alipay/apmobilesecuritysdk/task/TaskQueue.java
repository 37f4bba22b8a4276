/*
 * Holds one shared queue of Runnables; the first enqueue starts a single TaskWorker thread, and
 * synchronization keeps later calls from starting another while the worker field is set.
 */
package com.alipay.apmobilesecuritysdk.task;

import java.util.LinkedList;

public final class TaskQueue {
	
	  private static TaskQueue instance = new TaskQueue();
	  
	  Thread worker = null;
	  
	  LinkedList tasks = new LinkedList();
	  
	  public static TaskQueue getInstance() 
	  {
	    return instance;
	  }
	  
	  public final synchronized void enqueue(Runnable runnable) 
	  {
	    this.tasks.add(runnable);
	    if (this.worker == null) {
	      this.worker = new Thread(new TaskWorker(this));
	      this.worker.start();
	    }
	  }
}
