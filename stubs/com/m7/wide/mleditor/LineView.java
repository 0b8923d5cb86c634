// Stand-in for the host IDE's class: a line of the design view.
package com.m7.wide.mleditor;

public class LineView
{
}
