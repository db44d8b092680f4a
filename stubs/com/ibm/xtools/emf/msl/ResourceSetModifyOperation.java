/*
 * Stand-in for the host program's modeling API: an operation that changes models, run by the editing
 * domain. The label names it in the host's undo history, which the stand-in does not keep.
 */
package com.ibm.xtools.emf.msl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class ResourceSetModifyOperation {

	public ResourceSetModifyOperation(String label) {
	}

	protected abstract void execute(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;
}
