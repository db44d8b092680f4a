/*
 * Stand-in for the host program's modeling API: makes and shows the diagrams of a model.
 */
package com.ibm.xtools.uml.diagram;

import java.util.List;

import com.ibm.xtools.notation.Diagram;
import com.ibm.xtools.notation.Node;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import org.eclipse.uml2.Element;
import org.eclipse.uml2.Namespace;

public interface IUMLDiagramHelper {

	Diagram createDiagram(Namespace namespace, UMLDiagramKind kind);

	/** The diagrams of that kind made on the namespace. */
	List getDiagrams(Namespace namespace, UMLDiagramKind kind);

	Node createNode(Diagram diagram, Element element);

	void createEdge(Node source, Node target, Element element);

	void layout(Diagram diagram, String layoutKind);

	void openDiagramEditor(Diagram diagram);
}
