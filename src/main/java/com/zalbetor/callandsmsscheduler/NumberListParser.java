/*
 * Reads every Number element from an XML file and turns each one into a ContactInfo, using the
 * contacts lookup for the name. Entries come out in reverse document order, so the last number in
 * the file is first in the list. Any parse or lookup error ends the work silently and returns
 * whatever was collected before it.
 */
package com.zalbetor.callandsmsscheduler;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NumberListParser {

	public NumberListParser() {
	}

	public ArrayList parseNumbers(String filepath) {
		ArrayList<ContactInfo> result = new ArrayList<ContactInfo>();
		try {
			ContactInfo contact = new ContactInfo();
			File xmlFile = new File(filepath);

			DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
			// This setting only takes effect when the document is validated against a DTD; text is
			// still read with getTextContent below.
			df.setIgnoringElementContentWhitespace(true); // Skip whitespaces

			DocumentBuilder docbuilder = df.newDocumentBuilder();
			Document doc = docbuilder.parse(xmlFile); // Creates a Doc with the
														// xml file

			// Normalize the tree for standalone files.
			doc.getDocumentElement().normalize();
			NodeList rootNodes = doc.getElementsByTagName("Number");
			String number = "";
			int count = 0;

			// Walks backwards from the last element. count reaches 5000 on the 5000th pass and
			// breaks before that item is added, so at most 4999 numbers are returned.
			for (int s = rootNodes.getLength() - 1; s >= 0; s--) {
				count++;
				if (count == 5000) {
					break;
				}
				Node rootChild = rootNodes.item(s);
				if (rootChild.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) rootChild;
					contact = new ContactInfo();
					number = element.getTextContent();
					String name = AppUtils.lookupContactName(number);
					if (name != null & name != "")
						contact.setName(name);
					else
						contact.setName("Unknown");
					// The number is stored exactly as the element's text, including any
					// surrounding whitespace.
					contact.setNumber(number);
					result.add(contact);
				}
			}
		} catch (Exception e) {
		}

		// A missing or malformed file gives an empty list, never null.
		return result;

	}
}
