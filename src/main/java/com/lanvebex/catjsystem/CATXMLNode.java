/*
 * Holds an XML element tree in memory and moves it to and from files. read parses a file with the
 * JDK DOM parser, then fromElement copies each element recursively into nodes, keeping attributes
 * in document order and dropping text, comments and every other non-element node. streamNode goes
 * the other way: toElement rebuilds a DOM tree from the nodes, and a Transformer writes it with
 * indentation. Each node owns its own attribute map and child vector, and setAttr with a null
 * value removes the attribute, so it is never written.
 */
package com.lanvebex.catjsystem;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * An XML element: its tag, its attributes and its child elements, in order.
 */
public class CATXMLNode {

	private final String _tag;
	/**
	 * LinkedHashMap keeps insertion order, so attributes are written back in the order they were
	 * read or set.
	 */
	private final Map<String, String> _attributes = new LinkedHashMap<String, String>();
	/**
	 * Children keep the order of the file or of the addNode calls, and getChildren hands them out
	 * as an Enumeration.
	 */
	private final Vector<CATXMLNode> _children = new Vector<CATXMLNode>();

	public CATXMLNode(String tag){
		_tag = tag;
	}

	/**
	 * Reads an XML file into nodes and returns the node of its document element. Tags are kept as
	 * the JDK's parser gives them, interned, so they may be compared with ==.
	 */
	public static CATXMLNode read(File file) throws IOException {
		try {
			// A malformed file raises SAXException, which is rethrown below as IOException; an
			// IOException from opening or reading the file passes through unchanged.
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			return fromElement(document.getDocumentElement());
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Cannot read " + file + ": " + e.getMessage(), e);
		}
	}

	private static CATXMLNode fromElement(Element element){
		CATXMLNode node = new CATXMLNode(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++){
			node.setAttr(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++){
			// Only element nodes become children, so whitespace, text and comments between tags
			// are lost, and a child's position counts elements only.
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE){
				node.addNode(fromElement((Element) children.item(i)));
			}
		}
		return node;
	}

	public String getTag(){
		return _tag;
	}

	/**
	 * The Enumeration is raw, so callers cast each element to CATXMLNode.
	 */
	public Enumeration getChildren(){
		return _children.elements();
	}

	/** Returns null when the attribute is absent. */
	public String getAttributeValue(String name){
		return _attributes.get(name);
	}

	/** A null value leaves the attribute out. */
	public void setAttr(String name, String value){
		// Because null removes the entry, a later null overrides an earlier value: setting
		// MaxLength to "3" and then to null leaves no MaxLength.
		if (value == null){
			_attributes.remove(name);
		} else {
			_attributes.put(name, value);
		}
	}

	public void addNode(CATXMLNode node){
		_children.add(node);
	}

	/**
	 * Same as addNode: the node goes at the end of the children.
	 */
	public void addChild(CATXMLNode node){
		addNode(node);
	}

	/**
	 * Writes this node and its children as an XML document, attribute values escaped.
	 */
	public void streamNode(File file){
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(toElement(document));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The indent width is set through the Apache serializer's extension property, which
			// the JDK's built-in transformer reads.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(document), new StreamResult(file));
		} catch (ParserConfigurationException | TransformerException e) {
			// streamNode declares no checked exception, so parser-configuration and transform
			// failures leave it unchecked, with an IOException as the cause.
			throw new UncheckedIOException(new IOException("Cannot write " + file + ": " + e.getMessage(), e));
		}
	}

	private Element toElement(Document document){
		Element element = document.createElement(_tag);
		for (Map.Entry<String, String> attribute : _attributes.entrySet()){
			// The raw value is stored here; the serializer escapes &, <, > and quotes on output,
			// which the round-trip test relies on.
			element.setAttribute(attribute.getKey(), attribute.getValue());
		}
		for (CATXMLNode child : _children){
			element.appendChild(child.toElement(document));
		}
		return element;
	}
}
