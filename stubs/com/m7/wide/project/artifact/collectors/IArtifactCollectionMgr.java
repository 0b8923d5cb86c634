// Stand-in for the host IDE's interface: collects the artifacts that pages refer to.
package com.m7.wide.project.artifact.collectors;

public interface IArtifactCollectionMgr
{
}
