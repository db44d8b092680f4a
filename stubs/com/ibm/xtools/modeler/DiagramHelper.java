/*
 * Stand-in for the host program's modeling API: keeps each namespace's diagrams with their nodes and
 * edges. Layout is the host's renderer's work, which is not here; the diagram editor is stood in for by
 * printing the diagram on standard output.
 */
package com.ibm.xtools.modeler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ibm.xtools.notation.Diagram;
import com.ibm.xtools.notation.Node;
import com.ibm.xtools.uml.diagram.IUMLDiagramHelper;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import org.eclipse.uml2.Element;
import org.eclipse.uml2.NamedElement;
import org.eclipse.uml2.Namespace;

class DiagramHelper implements IUMLDiagramHelper {

	/** What a diagram shows: its kind, its nodes and its edges. */
	private static class Contents {
		final UMLDiagramKind kind;
		final List<Node> nodes = new ArrayList<Node>();
		final List<String> edges = new ArrayList<String>();

		Contents(UMLDiagramKind kind) {
			this.kind = kind;
		}
	}

	private final Map<Namespace, List<Diagram>> diagrams = new HashMap<Namespace, List<Diagram>>();
	private final Map<Diagram, Contents> contents = new HashMap<Diagram, Contents>();
	private final Map<Node, Diagram> nodeDiagrams = new HashMap<Node, Diagram>();

	public Diagram createDiagram(Namespace namespace, UMLDiagramKind kind) {
		Diagram diagram = new Diagram();
		diagrams.computeIfAbsent(namespace, n -> new ArrayList<Diagram>()).add(diagram);
		contents.put(diagram, new Contents(kind));
		return diagram;
	}

	public List getDiagrams(Namespace namespace, UMLDiagramKind kind) {
		List<Diagram> found = new ArrayList<Diagram>();
		for (Diagram diagram : diagrams.getOrDefault(namespace, new ArrayList<Diagram>())) {
			if (contents.get(diagram).kind == kind) {
				found.add(diagram);
			}
		}
		return found;
	}

	public Node createNode(Diagram diagram, Element element) {
		Node node = new Node(element);
		contents.get(diagram).nodes.add(node);
		nodeDiagrams.put(node, diagram);
		return node;
	}

	public void createEdge(Node source, Node target, Element element) {
		contents.get(nodeDiagrams.get(source)).edges.add(nameOf(source) + " -> " + nameOf(target) + " (" + element.getClass().getSimpleName() + ")");
	}

	/**
	 * The diagram is left as made and both arguments go unused, whereas the host's helper arranges
	 * the diagram's nodes by the layout kind it is given.
	 */
	public void layout(Diagram diagram, String layoutKind) {
	}

	public void openDiagramEditor(Diagram diagram) {
		StringBuilder text = new StringBuilder("Diagram " + diagram.getName() + "\n");
		for (Node node : contents.get(diagram).nodes) {
			text.append("  node ").append(nameOf(node)).append('\n');
		}
		for (String edge : contents.get(diagram).edges) {
			text.append("  edge ").append(edge).append('\n');
		}
		System.out.print(text);
	}

	private static String nameOf(Node node) {
		return node.getElement() instanceof NamedElement ? ((NamedElement) node.getElement()).getName() : "?";
	}
}
