// Stand-in for the host IDE's interface: binds page text to resources or data.
package com.m7.wide.mldoc;

import com.m7.wide.webapp.ValueReference;

public interface DocumentBinder
{
    String getPluginType();

    boolean canBindToRsrc(DocumentElement elem);

    DocumentElement createResourceElem(String baseName, String key, Document document,
                                       DocumentElement element);

    boolean canBindToValRef(DocumentElement elem, ValueReference valRef);

    DocumentElement createValRefElem(ValueReference valRef, Document document,
                                     DocumentElement element);
}
