// Stand-in for the host IDE's interface: a tag whose URL is rewritten for the session.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.AttributeValue;

public interface UrlRewriteElem
{
    AttributeValue getUrlValue();
}
