// Stand-in for the host IDE's class: a panel that stacks its rows.
package com.m7.swing;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class RowPanel extends JPanel
{
    public RowPanel()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
}
