// Stand-in for the host IDE's interface: the resource bundles a web app's pages use.
package com.m7.wide.webapp;

import java.util.Collection;

public interface Localizer
{
    Collection<String> getBaseNames();
}
