/*
 * Stand-in for the host program's diagram notation: the kinds of UML diagram the plug-in makes.
 */
package com.ibm.xtools.umlnotation;

public enum UMLDiagramKind {
	CLASS_LITERAL
}
