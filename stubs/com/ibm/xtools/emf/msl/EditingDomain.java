/*
 * Stand-in for the host program's modeling API: the editing domain, which runs an operation that
 * changes models and lets its exceptions through.
 */
package com.ibm.xtools.emf.msl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public class EditingDomain {

	public void run(ResourceSetModifyOperation operation, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		operation.execute(monitor);
	}
}
