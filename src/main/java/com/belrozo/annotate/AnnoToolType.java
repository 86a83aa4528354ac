package com.belrozo.annotate;

/**
 * Annotation tools whose settings the UI changes.
 */
public enum AnnoToolType {
    ANNO_TOOL_TYPE_MULTI_FLAT_PEN
}
