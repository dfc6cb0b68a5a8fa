/*
 * Where a background preset's images come from; SourceParser maps text to these values.
 */
package tw.obmebex.desktop.model;

public enum IconSource {
    RESOURCE, ASSET;
}
