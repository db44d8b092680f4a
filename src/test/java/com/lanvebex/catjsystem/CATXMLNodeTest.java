/*
 * Exercises CATXMLNode in both directions: read of a hand-written file, and streamNode followed by
 * read. The inputs hold the cases the node code treats specially: whitespace, text and a comment
 * between elements, an escaped ampersand, XML special characters in values, and attributes set to
 * null.
 */
package com.lanvebex.catjsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CATXMLNodeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readKeepsInternedTagsAttributesAndChildOrder() throws Exception {
		File file = folder.newFile("a.DMC");
		// The newline, the "text" run and the comment are not elements, so the package keeps only
		// the three elements CLASS, INDEX and CLASS.
		Files.write(file.toPath(), ("<?xml version='1.0'?><ROOT>\n  <DMC><PACKAGE Name='P' Alias='a &amp; b'>text"
				+ "<CLASS Name='C1'/><!-- note --><INDEX Name='I1'/><CLASS Name='C2'/></PACKAGE></DMC></ROOT>").getBytes(StandardCharsets.UTF_8));
		CATXMLNode root = CATXMLNode.read(file);
		assertEquals("ROOT", root.getTag());
		CATXMLNode pkg = (CATXMLNode) ((CATXMLNode) root.getChildren().nextElement()).getChildren().nextElement();
		// assertSame holds because the parser interns the tag string.
		assertSame("PACKAGE", pkg.getTag());
		// The parser decodes the entity &amp; to a plain ampersand.
		assertEquals("a & b", pkg.getAttributeValue("Alias"));
		assertNull(pkg.getAttributeValue("SuperName"));
		List<CATXMLNode> children = Collections.list(pkg.getChildren());
		assertEquals(3, children.size());
		assertEquals("C1", children.get(0).getAttributeValue("Name"));
		assertSame("INDEX", children.get(1).getTag());
		assertEquals("C2", children.get(2).getAttributeValue("Name"));
	}

	@Test
	public void streamNodeWritesWhatReadsBackLeavingNullValuesOut() throws Exception {
		CATXMLNode root = new CATXMLNode("ROOT");
		CATXMLNode pkg = new CATXMLNode("PACKAGE");
		pkg.setAttr("Name", "P");
		// Both kinds of quote, &, < and > must survive writing and reading back.
		pkg.setAttr("Alias", "<\"a\" & 'b'>");
		pkg.setAttr("ExpoLevel", null);
		CATXMLNode attribute = new CATXMLNode("ATTRIBUT");
		attribute.setAttr("MaxLength", "3");
		// The later null removes the earlier "3", so no MaxLength is written.
		attribute.setAttr("MaxLength", null);
		CATXMLNode cls = new CATXMLNode("CLASS");
		// addChild and addNode calls are mixed to show that both append in call order.
		cls.addChild(attribute);
		root.addNode(pkg);
		pkg.addNode(cls);
		pkg.addChild(new CATXMLNode("INDEX"));
		File file = new File(folder.getRoot(), "out.DMC");
		root.streamNode(file);

		CATXMLNode read = CATXMLNode.read(file);
		CATXMLNode readPackage = (CATXMLNode) read.getChildren().nextElement();
		assertEquals("<\"a\" & 'b'>", readPackage.getAttributeValue("Alias"));
		assertNull(readPackage.getAttributeValue("ExpoLevel"));
		List<CATXMLNode> children = Collections.list(readPackage.getChildren());
		assertEquals("CLASS", children.get(0).getTag());
		assertEquals("INDEX", children.get(1).getTag());
		CATXMLNode readAttribute = (CATXMLNode) children.get(0).getChildren().nextElement();
		assertEquals("ATTRIBUT", readAttribute.getTag());
		assertNull(readAttribute.getAttributeValue("MaxLength"));
		// A node with no children comes back with none, so an empty element adds no children on
		// reading.
		assertFalse(readAttribute.getChildren().hasMoreElements());
	}
}
