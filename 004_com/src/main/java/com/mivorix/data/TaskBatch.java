/*
 * Calls updateSign on each element, cast to LocationEntry, then LocationStorage.loadLocations
 * once.
 */
package com.mivorix.data;

import java.util.List;

class TaskBatch implements Runnable{

	private final List tasks;

	TaskBatch(List t){
		tasks = t;
	}

	@Override
	public void run(){
		for (Object l : tasks)
			((LocationEntry)l).updateSign();

		LocationStorage.loadLocations();
	}
}
