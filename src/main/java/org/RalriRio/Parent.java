/*
 * Declares operations for a node holding an ordered list of JDOM Content children: lookup by index
 * or filter, removal, cloning, descendant traversal, and navigation up to its parent and owning
 * Document.
 */
package org.RalriRio;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.jdom.Content;
import org.jdom.Document;
import org.jdom.filter.Filter;

public interface Parent extends Cloneable, Serializable {
    int getContentSize();

    int indexOf(Content content);

    List cloneContent();

    Content getContent(int index);

    List getContent();

    List getContent(Filter filter);

    List removeContent();

    List removeContent(Filter filter);

    boolean removeContent(Content child);

    Content removeContent(int index);

    Object clone();

    Iterator getDescendants();

    Iterator getDescendants(Filter filter);

    Parent getParent();

    Document getDocument();
}
