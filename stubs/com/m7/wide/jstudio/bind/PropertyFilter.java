// Stand-in for the host IDE's class: limits the bean properties that a picker offers; this one
// offers all.
package com.m7.wide.jstudio.bind;

public class PropertyFilter
{
}
