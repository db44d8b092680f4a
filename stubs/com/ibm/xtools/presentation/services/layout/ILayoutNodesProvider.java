/*
 * Stand-in for the host program's diagram layout service: the name of its default layout.
 */
package com.ibm.xtools.presentation.services.layout;

public interface ILayoutNodesProvider {

	String DEFAULT_LAYOUT = "DEFAULT";
}
