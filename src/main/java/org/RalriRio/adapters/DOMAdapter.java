/*
 * Abstracts how a W3C DOM Document is obtained, either parsed from a file or stream or created
 * empty, optionally with a JDOM DocType, with failures reported as JDOMException.
 */
package org.RalriRio.adapters;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.DocType;
import org.jdom.JDOMException;
import org.w3c.dom.Document;

/**
 * Returns org.w3c.dom Documents, not org.jdom.Document; validate requests validation
 * while parsing.
 */
public interface DOMAdapter {
    Document getDocument(File file, boolean validate) throws IOException, JDOMException;

    Document getDocument(InputStream in, boolean validate)
            throws IOException, JDOMException;

    Document createDocument() throws JDOMException;

    Document createDocument(DocType docType) throws JDOMException;
}
