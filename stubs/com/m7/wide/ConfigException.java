// Stand-in for the host IDE's class: a configuration that can't be read.
package com.m7.wide;

public class ConfigException extends Exception
{
    public ConfigException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
