/*
 * Stand-in for the UML2 1.x metamodel (org.eclipse.uml2) of the host program: an element with a name,
 * "" until one is set, and a visibility, public until one is set.
 */
package org.eclipse.uml2;

public abstract class NamedElement extends Element {

	private String name = "";
	private VisibilityKind visibility = VisibilityKind.PUBLIC_LITERAL;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public VisibilityKind getVisibility() {
		return visibility;
	}

	public void setVisibility(VisibilityKind visibility) {
		this.visibility = visibility;
	}

	public Namespace getNamespace() {
		return owner instanceof Namespace ? (Namespace) owner : null;
	}

	/** The names of the namespaces over this element and its own, joined by "::". */
	public String getQualifiedName() {
		Namespace namespace = getNamespace();
		return namespace == null ? getName() : namespace.getQualifiedName() + "::" + getName();
	}

	public String toString() {
		return getClass().getSimpleName() + " " + getQualifiedName();
	}
}
