// Stand-in for the host IDE's class: a modal dialog with OK and Cancel.
package com.m7.wide.jstudio.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OkDialog extends JDialog
{
    private boolean mCancelled = true;

    public OkDialog(String title)
    {
        super((Frame)null, title, true);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            mCancelled = false;
            dispose();
        });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** The help topic that the dialog's help opens. */
    public void setHelpId(String helpId)
    {
        getRootPane().putClientProperty("helpId", helpId);
    }

    public void addCenter(Component center)
    {
        getContentPane().add(center, BorderLayout.CENTER);
    }

    public boolean isCancelled()
    {
        return mCancelled;
    }
}
