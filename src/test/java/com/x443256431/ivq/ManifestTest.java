/*
 * Parses src/main/AndroidManifest.xml relative to the working directory and collects the names of
 * its permission elements. It then checks that each public field of Manifest.permission holds a
 * declared name, and a failure is reported under the field's name.
 */
package com.x443256431.ivq;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManifestTest {

    @Test
    public void everyPermissionNameIsDeclared() throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("permission");
        Set<String> declared = new HashSet<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            // The default factory is not namespace-aware, so the attribute is looked up by its
            // literal prefixed name.
            declared.add(((Element) nodes.item(i)).getAttribute("android:name"));
        }
        for (Field field : Manifest.permission.class.getFields()) {
            assertTrue(field.getName(), declared.contains((String) field.get(null)));
        }
    }
}
